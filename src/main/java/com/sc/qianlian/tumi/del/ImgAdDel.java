/*
 * Shows one banner ad as a full-width image cell and opens the ad's target on tap. bindView widens
 * the image to the screen width and loads it without center cropping. The click builds an
 * AdUtil.IntentBean from the banner and passes it, with the ad type, to AdUtil.dealAd.
 */
package com.sc.qianlian.tumi.del;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class ImgAdDel {

    public static CreateHolderDelegate<IndexBean.BannerhBean> crate(int spanSize) {
        return new CreateHolderDelegate<IndexBean.BannerhBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {

                return new Holder(v);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_img_ad;
            }
        };
    }

    public static class Holder extends BaseViewHolder<IndexBean.BannerhBean> {


        @Bind(R.id.iv_ad_img)
        ImageView iv_ad_img;
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(IndexBean.BannerhBean bannerhBean) {
            // The item's context must be an Activity, because the cast reads the screen width from
            // that Activity's window manager.
            int width = ((Activity)itemView.getContext()).getWindowManager().getDefaultDisplay().getWidth();
            //图片宽度铺满屏幕
            RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) iv_ad_img.getLayoutParams();
            // The cast above requires the image's parent to be a RelativeLayout. Only the width is
            // changed, and setLayoutParams applies the change.
            linearParams.width = width;
            iv_ad_img.setLayoutParams(linearParams);
            GlideLoad.GlideLoadImgRectangleNoCenterCrop(bannerhBean.getAd_img(),iv_ad_img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                    intentBean.setTitle(bannerhBean.getTitile());
                    // Type 11 passes getObject() on as a link, while every other type reads it as
                    // an id.
                    if (bannerhBean.getAdtype() == 11) {
                        //11表示url，链接类型
                        intentBean.setUrl(bannerhBean.getObject());
                    } else {
                        // getObject() must be integer text here, because parseInt throws
                        // NumberFormatException otherwise; for example, "42" gives id 42.
                        intentBean.setId(Integer.parseInt(bannerhBean.getObject()));
                    }
                    AdUtil.dealAd(itemView.getContext(), bannerhBean.getAdtype(), intentBean);
                }
            });

        }
    }
}
