/*
 * Makes a spacer cell from the del_line_8dp_gray layout. The delegate reports the given span size,
 * and its holder ignores the bound string, so the item's value never changes what is shown.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

public class GrayLineDel {

    public static CreateHolderDelegate<String> crate(int spanSize) {
        return new CreateHolderDelegate<String>() {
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
                return R.layout.del_line_8dp_gray;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {

        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * Left empty on purpose, because the layout alone draws the line.
         */
        @Override
        protected void bindView(String s) {

        }
    }
}
