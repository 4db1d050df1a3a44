/*
 * Provides a title row. crate returns a delegate that reports a fixed span size, inflates
 * del_shop_title, and wraps it in a Holder whose bindView writes each item's String into the
 * iv_text TextView.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

public class ShopTitleDel {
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
                return R.layout.del_shop_title;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_text)
        TextView iv_text;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String data) {
            // setText accepts a null string and then shows empty text, so a null item leaves the
            // title blank.
            iv_text.setText(data);
        }
    }
}
