/*
 * Shows one hot-item card whose only data is an image URL. crate's delegate inflates
 * del_find_hot_item and wraps it in Holder. bindView loads the URL into ivImg through
 * GlideLoad.GlideLoadImgCenterCrop, while the title, people count, time and address keep whatever
 * text the layout gives them.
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

//正常项
public  class FindHotItemDel {
    /**
     * Only the span is configurable; the layout and holder are fixed.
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
                return R.layout.del_find_hot_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_people_num)
        TextView tvPeopleNum;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_shop_address)
        TextView tvShopAddress;


        public Holder(View itemView) {
            super(itemView);

        }


        @Override
        protected void bindView(String url) {
            // The bound String is treated as the image URL; nothing else in the card changes per
            // bind.
            GlideLoad.GlideLoadImgCenterCrop(url, ivImg);

        }
    }

}
