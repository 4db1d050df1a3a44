/*
 * Builds a list-cell delegate that shows a list of image URLs as an auto-scrolling banner. crate
 * fixes the span size and layout. Each bind restarts the Banner with the given images and sets a
 * click handler that shows a message naming the tapped position.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class CourseDetailsBannerDel {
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
                return R.layout.del_coursedetails_banner;
            }
        };
    }

    public static class Holder extends BaseViewHolder<List<String>>{
        @Bind(R.id.banner)
        Banner banner;
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(List<String> data) {
            // Images load through GlideImageLoader, the indicator is centered and slides advance
            // every 2000 ms. start() runs on every bind, so a reused holder restarts with the new
            // list.
            banner.setImages(data).
                    setImageLoader(new GlideImageLoader()).
                    setIndicatorGravity(BannerConfig.CENTER).
                    setDelayTime(2000).
                    start();
            // The listener is replaced on each bind. The cell's context is cast to BaseActivity,
            // so the cell must be hosted in one.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    ((BaseActivity)itemView.getContext()).showMessage("点击了第"+position+"个banner",null,null);
                }
            });
        }
    }

}
