/*
 * Supplies a grid cell that shows a string as a left-aligned title. crate returns a delegate
 * giving the span, the del_left_text layout and a Holder, and the holder copies each bound item
 * into tv_title.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

/**
 * 左对齐文本标题
 */

public class LeftTextDel {
    /**
     * The delegate captures spanSize, so every cell it creates reports the same span.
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
                return R.layout.del_left_text;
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
