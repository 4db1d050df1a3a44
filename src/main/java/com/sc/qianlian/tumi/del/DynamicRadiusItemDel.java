/*
 * Builds a post-style row with avatar, name, text and a nine-cell image grid, inflated from
 * del_dynamic_radius_item by the delegate that crate returns. Each Holder owns its own grid
 * adapter, which loads each image through GlideLoad.GlideLoadImgRadius and creates cell views
 * sized from the screen width. bindView fills the holder's imageUrls list, attaches the adapter
 * and a click listener, and finally hands the list to the grid. The adapter and bindView share
 * imageUrls, whose size decides whether cells are one large image or several small ones.
 */
package com.sc.qianlian.tumi.del;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

//正常项
public  class DynamicRadiusItemDel {
    /**
     * The delegate holds only the span; each Holder it creates builds its own adapter instance.
     */
    public static CreateHolderDelegate<String> crate(final int spanSize) {
        return new CreateHolderDelegate<String>() {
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
                return R.layout.del_dynamic_radius_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        TextView ivTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.grid_image)
        NineGridImageView gridImage;
        @Bind(R.id.iv_zan)
        ImageView ivZan;
        @Bind(R.id.iv_comment)
        ImageView ivComment;
        /**
         * An anonymous inner adapter, so it reads the imageUrls field of the Holder that owns it.
         */
        private NineGridImageViewAdapter<String> mAdapterDetail = new NineGridImageViewAdapter<String>() {//九宫格适配器
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                GlideLoad.GlideLoadImgRadius(s, imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {//图片大小
                // imageUrls must be assigned before the grid asks for views, which bindView ensures by
                // setting the data last.
                if (imageUrls.size() == 1) {
                    GridImageView imageView = new GridImageView(context);
                    // The WRAP_CONTENT values passed here are replaced at once by the explicit
                    // width and height set below.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A single image gets a square half the screen width; on a 1080 px wide screen
                    // that is 540 × 540 px.
                    layoutParams.width = ScreenUtil.getScreenWidth(context) / 2;
                    layoutParams.height = ScreenUtil.getScreenWidth(context) / 2;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(layoutParams);
                    return imageView;
                }
                GridImageView imageView = new GridImageView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Two or more images get squares one ninth of the screen width, rounded down by
                // integer division: 1080 px gives 120 px, and 1085 px also gives 120 px.
                layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(layoutParams);
                return imageView;
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {

            }
        };
        private List<String> imageUrls;

        /**
         * The view is used right after super, so the annotated fields must already be bound when
         * super returns.
         */
        public Holder(View itemView) {
            super(itemView);
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }

        @Override
        protected void bindView(String s) {
            // A fresh list on each bind, so a recycled holder never shows the previous row's URLs
            // appended to the new ones.
            imageUrls = new ArrayList<>();
            imageUrls.add("http://images.example/data/upload/5a66952c2810a.jpg");
            imageUrls.add("http://images.example/data/upload/5a66952c2810a.jpg");
            // The adapter and listener are set again on every bind, each call replacing the one
            // set before.
            gridImage.setAdapter(mAdapterDetail);
            gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int i, List<String> list) {

                }
            });
            // Called last, so imageUrls is already filled when the adapter sizes the cells.
            gridImage.setImagesData(imageUrls);

        }
    }

}
