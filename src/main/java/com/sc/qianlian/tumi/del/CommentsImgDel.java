/*
 * Builds a list-cell delegate that shows a comment's picture URLs in a nine-image grid and opens a
 * full-screen preview when one is tapped. crate returns a CreateHolderDelegate that fixes the span
 * size and layout and creates a Holder per cell. On each bind the Holder wraps every URL in a
 * PhotourlBean, installs its adapter and click listener, then hands the beans to the grid. The
 * adapter sizes thumbnails from the number of beans, and on a tap the holder copies each
 * thumbnail's on-screen rectangle into its bean before starting the preview.
 */
package com.sc.qianlian.tumi.del;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;

import java.util.ArrayList;
import java.util.List;

public class CommentsImgDel {
    /**
     * The span size is captured by the returned delegate and reported unchanged for every cell it
     * creates.
     */
    public static CreateHolderDelegate<List<String>> crate(int spanSize){
        return new CreateHolderDelegate<List<String>>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_comments_img;
            }
        };
    }

    public static class Holder extends BaseViewHolder<List<String>>{

        @Bind(R.id.grid_image)
        NineGridImageView grid_image;
        /**
         * Rebuilt on every bind and read later by the adapter's image sizing and by the tap
         * handler, so both see the beans of the item bound last.
         */
        private List<PhotourlBean> photourlBeans;

        public Holder(View itemView) {
            super(itemView);

        }

        @Override
        protected void bindView(List<String> data) {
            // One bean per URL, in order, so bean i matches grid child i and the index the click
            // listener receives.
            photourlBeans=new ArrayList<>();
            for(int i=0;i<data.size();i++){
                PhotourlBean photourlBean=new PhotourlBean(data.get(i));
                photourlBeans.add(photourlBean);
            }
            // photourlBeans is filled before setImagesData is called because generateImageView
            // sizes each new view from photourlBeans.size().
            grid_image.setAdapter(mAdapterDetail);
            grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    computeBoundsBackward(photourlBeans);
                    // The listener's context is cast to Activity, so the grid must sit in an
                    // Activity's view tree or this throws ClassCastException; index picks the bean
                    // the preview opens at.
                    GPreviewBuilder.from((Activity) context)
                            .setData(photourlBeans)
                            .setCurrentIndex(index)
                            .setSingleFling(true)
                            .setUserFragment(MyPhotoViewFragment.class)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
            grid_image.setImagesData(photourlBeans);

        }

        /**
         * Walks the grid's children by position and stores each child's visible screen rectangle
         * in the bean at the same position; a null child leaves an empty Rect.
         */
        private void computeBoundsBackward(List<PhotourlBean> photourlBeans) {
            for (int i = 0; i < grid_image.getChildCount(); i++) {
                View itemView = grid_image.getChildAt(i);
                Rect bounds = new Rect();
                if (itemView != null) {
                    // The cast holds because generateImageView creates every child as a
                    // GridImageView, which it returns as an ImageView.
                    ImageView thumbView = (ImageView) itemView;
                    // Only the part of the thumbnail visible on screen is recorded.
                    thumbView.getGlobalVisibleRect(bounds);
                }
                photourlBeans.get(i).setBounds(bounds);
                photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
            }
        }
        private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail=new NineGridImageViewAdapter<PhotourlBean>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean o) {
                // Loads the bean's URL into the cell with GlideLoad's rounded-corner loader.
                GlideLoad.GlideLoadImgRadius(o.getUrl(),imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                // A lone picture gets half the screen width on each side, and two or more get a
                // ninth. On a 1080 px wide screen that is 540 x 540 px for one picture and 120 x
                // 120 px for each of several; both branches crop to fill the square.
                if(photourlBeans.size()==1){
                    GridImageView GridImageView=new GridImageView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width=ScreenUtil.getScreenWidth(context)/2;
                    layoutParams.height=ScreenUtil.getScreenWidth(context)/2;
                    GridImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GridImageView.setLayoutParams(layoutParams);
                    return GridImageView;
                }else {
                    GridImageView GridImageView=new GridImageView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width=ScreenUtil.getScreenWidth(context)/9;
                    layoutParams.height=ScreenUtil.getScreenWidth(context)/9;
                    GridImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GridImageView.setLayoutParams(layoutParams);
                    return GridImageView;
                }

            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

            }
        };
    }
}
