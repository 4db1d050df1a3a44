/*
 * Provides a plain settings row. crate fixes a span size, a shared click listener and an optional
 * right-hand text, and its delegate inflates del_setting_lin into a Holder. The right-hand text is
 * set once when the holder is built, while bindView sets the title from each item's String.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

public class SettingLinDel {
    public static CreateHolderDelegate<String> crate(final int spanSize, final OnMyClickListener listener, final String text) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view, listener, text);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_setting_lin;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String>{
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_right)
        TextView tv_right;
        public Holder(View view, OnMyClickListener listener, String text) {
            super(view);
            // A null text leaves tv_right as the layout defines it. tv_right is used here right
            // after super(view), so it must already be bound by the time super returns.
            if (text!= null) {
                tv_right.setText(text);
            }
            view.setOnClickListener(listener);
        }

        @Override
        protected void bindView(String data) {
            // Only the title changes per item. The right-hand text and the listener stay as set in
            // the constructor for every row this holder shows.
            tv_title.setText(data);
        }
    }
}
