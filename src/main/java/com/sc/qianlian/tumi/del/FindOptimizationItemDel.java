/*
 * Supplies a grid cell that shows an image loaded center-cropped from the bound string. crate
 * returns a delegate giving span size, the del_find_optimization_item layout and a new Holder; the
 * Holder's views arrive through its annotated fields.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class FindOptimizationItemDel {
    /**
     * The span size is fixed when the delegate is built.
     */
    public static CreateHolderDelegate<String> crate(final int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_find_optimization_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_people_num)
        TextView tvPeopleNum;
        @Bind(R.id.tv_shop_name)
        TextView tvShopName;
        @Bind(R.id.tv_shop_address)
        TextView tvShopAddress;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String data) {
            // The bound string is passed as the image source; the four text views keep whatever
            // the layout sets.
            GlideLoad.GlideLoadImgCenterCrop(data, ivImg);
        }
    }
}
