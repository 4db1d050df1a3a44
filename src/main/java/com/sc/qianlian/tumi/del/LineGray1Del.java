/*
 * Supplies a divider cell that only inflates the del_line_gray_1 layout. crate returns a delegate
 * giving the span and a Holder that has nothing to fill.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

/**
 * 灰色分割线
 */

public class LineGray1Del {
    /**
     * spanSize decides how many grid columns the divider covers, for example the full span count
     * for a line across the row.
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
                return R.layout.del_line_gray_1;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String item) {

        }
    }
}
