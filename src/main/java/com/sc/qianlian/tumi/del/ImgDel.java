/*
 * Supplies a grid cell that shows one image from a list and, when tapped, opens a full-screen
 * preview of the whole list starting at that image. crate returns a delegate that reports the
 * span, the layout and a Holder factory. Each Holder wraps every string of the list in a
 * PhotourlBean and records which index equals the given url. On click, the image's on-screen
 * rectangle is stored on that bean, and the preview is then started.
 */
package com.sc.qianlian.tumi.del;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本图片广告
 */

public class ImgDel {
    /**
     * The anonymous delegate captures these arguments, so every holder it creates shares the same
     * imgList and url and opens the preview at the same index.
     */
    public static CreateHolderDelegate<String> crate(int spanSize, List<String> imgList, String url) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view, imgList, url);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_img;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_ad_img)
        ImageView iv_ad_img;

        private List<PhotourlBean> photourlBeans = new ArrayList<>();
        private int position;//当前图片在数据集中的位置

        /**
         * position stays 0 when url matches no entry, and with duplicates the last match wins:
         * list [a, b, a] with url a gives position 2. url must not be null because equals is
         * called on it.
         */
        public Holder(View itemView, List<String> list, String url) {
            super(itemView);
            for (int i=0;i<list.size();i++) {
                photourlBeans.add(new PhotourlBean(list.get(i)));
                if (url.equals(list.get(i)))
                    position=i;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bounds are read at click time, not at bind time, so they reflect where the
                    // view is after any scrolling.
                    computeBoundsBackward(photourlBeans);
                    // The item view's context must be an Activity, or this cast throws.
                    GPreviewBuilder.from(((Activity)itemView.getContext()))
                            .setData(photourlBeans).setCurrentIndex(position)
                            .setSingleFling(true)
                            .setUserFragment(MyPhotoViewFragment.class)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
        }

        @Override
        protected void bindView(String item) {
            GlideLoad.GlideLoadImgRectangleNoCenterCrop(item,iv_ad_img);
        }

        /**
         * When iv_ad_img is null, an all-zero Rect is stored. Only the bean at position receives
         * bounds; the other beans are left as they are.
         */
        private void computeBoundsBackward(List<PhotourlBean> mList) {
            ImageView imageView = iv_ad_img;
            Rect bounds = new Rect();
            if (imageView != null) {
                imageView.getGlobalVisibleRect(bounds);
            }
            mList.get(position).setBounds(bounds);
            mList.get(position).setPhotourl(mList.get(position).getPhotourl());
        }
    }

}
