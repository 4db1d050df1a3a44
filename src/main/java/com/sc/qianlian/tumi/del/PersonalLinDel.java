/*
 * Builds a settings-style row: a fixed title on the left, a per-item value on the right, and a
 * click listener on the whole row. crate captures the span size, listener and title. Every Holder
 * the delegate creates gets those same three values, so they can change only by building a new
 * delegate. bindView writes only the right-hand text.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

public class PersonalLinDel {

    /**
     * listener and text are fixed per delegate, so one delegate makes rows that share a title and
     * a click action.
     */
    public static CreateHolderDelegate<String> crate(final int spanSize, final OnMyClickListener listener, final String text) {
        return new CreateHolderDelegate<String>() {

            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView, listener, text);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_setting_lin;
            }
        };
    }


    public static class Holder extends BaseViewHolder<String> {


        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_right)
        TextView tv_right;

        /**
         * The title and listener are set once here rather than in bindView, because they never
         * vary between items of the same delegate.
         */
        public Holder(View itemView, OnMyClickListener listener, String text) {

            super(itemView);
            tv_title.setText(text);
            itemView.setOnClickListener(listener);
        }

        @Override
        protected void bindView(String item) {
            // The item string is the only per-row data; a null item is passed straight to setText.
            tv_right.setText(item);
        }
    }
}
