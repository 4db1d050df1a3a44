/*
 * Renders one entry of a comment list. The entry shows the buyer's avatar, name, score and text,
 * an optional shop reply and an optional grid of photos. bindView fills the views and rebuilds
 * photourlBeans. That list is shared by the grid adapter, the image-click listener and
 * computeBoundsBackward. Tapping a photo records each thumbnail's screen rectangle into the list,
 * then opens a full-screen preview at the tapped index.
 */
package com.sc.qianlian.tumi.del;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hedgehog.ratingbar.RatingBar;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AllCommentListBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;

import java.util.ArrayList;
import java.util.List;

public class AllCommentListDel {


    /**
     * The delegate returns the given spanSize for each row and builds a Holder on the
     * del_all_comment_item layout.
     */
    public static CreateHolderDelegate<AllCommentListBean.ListBean> crate(final int spanSize){
        return new CreateHolderDelegate<AllCommentListBean.ListBean>(){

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
                return R.layout.del_all_comment_item;
            }
        };
    }


    public static class Holder extends BaseViewHolder<AllCommentListBean.ListBean>{

        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.sentiment_ratingbar)
        RatingBar sentimentRatingbar;
        @Bind(R.id.tv_number)
        TextView tvNumber;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.grid_image)
        NineGridImageView gridImage;
        @Bind(R.id.tv_re_content)
        TextView tvReContent;
        @Bind(R.id.bubbleLayout)
        LinearLayout bubbleLayout;
        /**
         * Rebuilt on each bind that has images. generateImageView reads its size and the preview
         * reads its bounds, so it must match the images handed to the grid.
         */
        private List<PhotourlBean> photourlBeans;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(AllCommentListBean.ListBean bean) {
            // The avatar is loaded as a circle, while grid thumbnails use rounded corners via the
            // adapter below.
            GlideLoad.GlideLoadCircleHead(bean.getBuy_img(),ivHead);
            tvName.setText(bean.getBuy_name()+"");
            tvContent.setText(bean.getContent()+"");
            // The same score drives both the star bar and the numeric label, which gets a fixed
            // suffix.
            sentimentRatingbar.setStar(bean.getScore());
            tvTime.setText(bean.getScore_time()+"");
            tvNumber.setText(bean.getScore()+"分");

            // The reply bubble appears only for a non-null, non-empty shop reply, shown after the
            // seller's name. Otherwise it is hidden, so a recycled row drops an older reply.
            if (bean.getShop_content()!=null&&!bean.getShop_content().equals("")){
                bubbleLayout.setVisibility(View.VISIBLE);
                tvReContent.setText(bean.getSell_name()+"回复："+bean.getShop_content());
            }else {
                bubbleLayout.setVisibility(View.GONE);
            }

            if (bean.getImg()!=null&&bean.getImg().size()>0){
                // A fresh list per bind, with one PhotourlBean per image URL in the same order, so
                // grid position i matches list index i.
                photourlBeans=new ArrayList<PhotourlBean>();
                for (int i=0;i<bean.getImg().size();i++){
                    PhotourlBean imageInfo = new PhotourlBean(bean.getImg().get(i));
                    photourlBeans.add(imageInfo);

                }
                // photourlBeans is already assigned before setImagesData, because creating the
                // grid's image views reads its size.
                gridImage.setAdapter(mAdapterDetail);
                // On a tap, bounds are computed first so the preview has the thumbnails' screen
                // positions. GPreviewBuilder then opens the list at the tapped index, with
                // single-fling paging, MyPhotoViewFragment pages and a number indicator. The
                // context must be an Activity for the cast.
                gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                    @Override
                    public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                        // 先拿到当前点击ImageView（这里其实是一个ImageView）所在的x，y
                        // 让后用于绘制动画要用
                        computeBoundsBackward(photourlBeans);

                        // 大图的点击事件，使用自带的GPreviewBuilder，进行启动
                        GPreviewBuilder.from((Activity) context)
                                .setData(photourlBeans)
                                .setCurrentIndex(index)
                                .setSingleFling(true)
                                .setUserFragment(MyPhotoViewFragment.class)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
                gridImage.setImagesData(photourlBeans);

                gridImage.setVisibility(View.VISIBLE);
            }else {
                // Without images the grid is hidden.
                gridImage.setVisibility(View.GONE);
            }

        }

        /**
         * Shared by every bind of this holder. It loads each thumbnail with rounded corners and
         * sizes image views by the current photourlBeans.
         */
        private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
            /**
             * 这个会在 ImageView 去加载时候调用
             *
             * @param imageView item 布局里的 ImageView
             * @param photourl 图片数据
             */
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean photourl) {

                GlideLoad.GlideLoadImgRadius(photourl.getUrl(),imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {

                // One image is shown as a large square at half the screen width, and several as
                // small squares at a ninth. With a 1080-pixel-wide screen that is 540 by 540 for a
                // single photo, and 120 by 120 each otherwise.
                if (photourlBeans.size()==1){
                    GridImageView imageView = new GridImageView(context);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.width=ScreenUtil.getScreenWidth(context)/2;
                    lp.height=ScreenUtil.getScreenWidth(context)/2;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(lp);
                    return imageView;
                }else {
                    GridImageView imageView = new GridImageView(context);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.width=ScreenUtil.getScreenWidth(context)/9;
                    lp.height=ScreenUtil.getScreenWidth(context)/9;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(lp);
                    return imageView;
                }


            }

            // Left empty; the preview is opened by the listener set in bindView.
            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
            }
        };
        /**
         * 计算imageview的左上角坐标，和宽高
         */
        private void computeBoundsBackward(List<PhotourlBean> mInfoList) {

            // Walks the grid's children by position and stores each one's visible on-screen
            // rectangle into the bean with the same index. A null child leaves an empty Rect. The
            // list needs at least as many entries as the grid has children.
            for (int i = 0; i < gridImage.getChildCount(); i++) {
                View itemView = gridImage.getChildAt(i);
                Rect bounds = new Rect();
                if (itemView != null) {
                    ImageView thumbView =  (ImageView)itemView;
                    thumbView.getGlobalVisibleRect(bounds);
                }
                mInfoList.get(i).setBounds(bounds);
                mInfoList.get(i).setPhotourl(mInfoList.get(i).getPhotourl());
            }
        }
    }
}
