/*
 * Supplies a spacer cell that only inflates the del_line_8dp_white layout. crate returns a
 * delegate giving the span and a Holder that has no views to fill.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

/**
 * 白色间距分割线
 */

public class LineDel {
    /**
     * With spanSize equal to the grid's full span count, the spacer takes a whole row.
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
                return R.layout.del_line_8dp_white;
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
