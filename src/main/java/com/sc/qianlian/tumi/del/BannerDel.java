/*
 * Supplies a row that holds an image carousel. crate builds a delegate that inflates del_banner
 * and creates a Holder. bindView turns the list of banner beans into image addresses, starts the
 * banner and sends taps to AdUtil.dealAd.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerDel {
    public static CreateHolderDelegate<List<IndexBean.BannerBean>> crate(final int spanSize) {
        return new CreateHolderDelegate<List<IndexBean.BannerBean>>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View rootView) {
                return new Holder(rootView);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_banner;
            }
        };
    }

    public static class Holder extends BaseViewHolder<List<IndexBean.BannerBean>> {
        @Bind(R.id.banner)
        Banner banner;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(final List<IndexBean.BannerBean> data) {
            // Addresses are added in list order, so a clicked position indexes the same bean in
            // data; an empty list starts the banner with no images, and a null list throws here.
            List<String> imageUrls_top = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                imageUrls_top.add(data.get(i).getAd_img());
            }
            banner.setVisibility(View.VISIBLE);
            // The delay of 5000 is the time between slides, in milliseconds.
            banner.setImages(imageUrls_top).//设置图片集合
                    setImageLoader(new GlideImageLoader()).//设置图片加载器
                    setIndicatorGravity(BannerConfig.CENTER).//设置指示器位置（当banner模式中有指示器时）
                    setDelayTime(5000).
                    start();
            // The listener captures the list passed to this bind, and each bind installs a new
            // listener, so after a rebind taps read the new list.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                    intentBean.setTitle(data.get(position).getTitile());
                    // Ad type 11 carries a URL in its object field. Any other type must carry a
                    // decimal integer id, or parseInt throws NumberFormatException when the slide
                    // is tapped.
                    if (data.get(position).getAdtype() == 11) {
                        intentBean.setUrl(data.get(position).getObject());
                    } else {
                        intentBean.setId(Integer.parseInt(data.get(position).getObject()));
                    }
                    AdUtil.dealAd(itemView.getContext(), data.get(position).getAdtype(), intentBean);
                }
            });

        }
    }
}
