/*
 * Supplies a grid cell that shows a market image ad. crate returns a delegate giving the span, the
 * del_market_img layout and a Holder. The holder loads each bound URL into imageView with
 * center-crop, and on a tap it shows a fixed message through the hosting BaseActivity.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.utils.GlideLoad;

/**
 * 图片广告
 */

public class MarketImgDel {
    /**
     * The delegate captures spanSize, so every ad cell it creates reports the same span.
     */
    public static CreateHolderDelegate<String> crate(int spanSize) {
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
                return R.layout.del_market_img;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_img)
        ImageView imageView;

        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item view's context must be a BaseActivity, or this cast throws on tap.
                    BaseActivity activity = (BaseActivity)v.getContext();
                    activity.showMessage("点击了图片广告",null,null);
                }
            });
        }


        @Override
        protected void bindView(String item) {
            // Center-crop fills the view and trims any overflow, unlike ImgDel, which loads
            // without center-crop.
            GlideLoad.GlideLoadImgCenterCrop(item,imageView);
        }
    }
}
