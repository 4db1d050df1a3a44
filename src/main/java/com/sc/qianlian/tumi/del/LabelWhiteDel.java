/*
 * Supplies a grid cell that shows one string in tv_title. It uses the same del_text_label layout
 * as LabelDel, so the two cells look alike unless that layout is changed. crate captures the span
 * for the delegate it returns.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

/**
 * 文本标签
 */

public class LabelWhiteDel {
    public static CreateHolderDelegate<String> crate(int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                // Creates this class's own Holder, which is distinct from LabelDel.Holder.
                return new LabelWhiteDel.Holder(view);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_text_label;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_title)
        TextView tv_title;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String item) {
            tv_title.setText(item);
        }
    }
}
