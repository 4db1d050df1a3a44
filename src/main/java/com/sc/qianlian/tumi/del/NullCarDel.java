/*
 * Supplies a list delegate for a static placeholder row: it inflates null_cart at the given span
 * size and binds no data. The String item is ignored.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

public class NullCarDel {

    /**
     * spanSize is captured once and returned for every row this delegate creates.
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
                return R.layout.null_cart;
            }
        };
    }


    public static class Holder extends BaseViewHolder<String> {

        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * Left empty on purpose: the row shows only what its layout defines, whatever item string
         * is passed.
         */
        @Override
        protected void bindView(String item) {

        }
    }
}
