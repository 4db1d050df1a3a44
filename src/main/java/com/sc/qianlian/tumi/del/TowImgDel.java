/*
 * Builds a grid cell that shows one or two banner images from an IndexAllFenLeiBean. crate returns
 * a CreateHolderDelegate whose callbacks supply the span width, the layout and a Holder for each
 * inflated view. The Holder's bindView then loads the banner images with center crop and wires
 * each image to open its banner through AdUtil.dealAd. Only the first two banner entries are ever
 * read.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.IndexAllFenLeiBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class TowImgDel {
    /**
     * spanSize is captured by the anonymous delegate and returned unchanged from onSpanSize, so
     * each call to crate yields a delegate with its own fixed width.
     */
    public static CreateHolderDelegate<IndexAllFenLeiBean> crate(final int spanSize) {
        return new CreateHolderDelegate<IndexAllFenLeiBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new TowImgDel.Holder(view);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_tow_img;
            }

        };
    }


    /**
     * Its two image fields are assigned by TowImgDel$Holder$$ViewBinder on bind and set back to
     * null on unbind.
     */
    public static class Holder extends BaseViewHolder<IndexAllFenLeiBean> {
        public Holder(View view) {
            super(view);
        }

        @Bind(R.id.iv_img1)
        ImageView iv_img1;
        @Bind(R.id.iv_img2)
        ImageView iv_img2;

        /**
         * Holders are reused, so the one-banner branch hides iv_img2 and the two-banner branch
         * makes it visible again.
         */
        @Override
        protected void bindView(final IndexAllFenLeiBean item) {
            // Lists of any other size, including empty ones, match neither branch, so the views
            // keep whatever image and listener an earlier bind left on them.
            if (item.getBanner().size()==2){
                GlideLoad.GlideLoadImgCenterCrop(item.getBanner().get(0).getAd_img(),iv_img1);
                GlideLoad.GlideLoadImgCenterCrop(item.getBanner().get(1).getAd_img(),iv_img2);
                iv_img2.setVisibility(View.VISIBLE);
                iv_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdUtil.IntentBean bean=new AdUtil.IntentBean();
                        bean.setTitle(item.getBanner().get(0).getTitile());
                        // Adtype 11 passes getObject on as a URL; any other adtype parses it as an
                        // integer id, so a non-numeric value makes Integer.parseInt throw when the
                        // image is tapped. The same adtype is then handed to AdUtil.dealAd to pick
                        // the action.
                        if (item.getBanner().get(0).getAdtype()==11){
                            bean.setUrl(item.getBanner().get(0).getObject());
                        }else{
                            bean.setId(Integer.parseInt(item.getBanner().get(0).getObject()));
                        }
                        AdUtil.dealAd(itemView.getContext(),item.getBanner().get(0).getAdtype(),bean);
                    }
                });
                // Same steps as the first listener, reading banner entry 1 instead of entry 0.
                iv_img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdUtil.IntentBean bean=new AdUtil.IntentBean();
                        bean.setTitle(item.getBanner().get(1).getTitile());
                        if (item.getBanner().get(1).getAdtype()==11){
                            bean.setUrl(item.getBanner().get(1).getObject());
                        }else{
                            bean.setId(Integer.parseInt(item.getBanner().get(1).getObject()));
                        }
                        AdUtil.dealAd(itemView.getContext(),item.getBanner().get(1).getAdtype(),bean);
                    }
                });

            }else if (item.getBanner().size()==1){
                GlideLoad.GlideLoadImgCenterCrop(item.getBanner().get(0).getAd_img(),iv_img1);
                // Only iv_img1 gets a new listener here; iv_img2 is set to GONE below, so any
                // listener left on it by an earlier two-banner bind cannot receive taps.
                iv_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdUtil.IntentBean bean=new AdUtil.IntentBean();
                        bean.setTitle(item.getBanner().get(0).getTitile());
                        if (item.getBanner().get(0).getAdtype()==11){
                            bean.setUrl(item.getBanner().get(0).getObject());
                        }else{
                            bean.setId(Integer.parseInt(item.getBanner().get(0).getObject()));
                        }
                        AdUtil.dealAd(itemView.getContext(),item.getBanner().get(0).getAdtype(),bean);
                    }
                });
                iv_img2.setVisibility(View.GONE);
            }

        }

    }
}
