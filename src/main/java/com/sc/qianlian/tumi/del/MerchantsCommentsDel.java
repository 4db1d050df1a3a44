/*
 * Shows one String per row. crate returns a delegate with the given span size, the
 * del_merchants_comments layout and a Holder, and the Holder writes the bound String into the
 * tv_content TextView.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

public class MerchantsCommentsDel {


    /**
     * spanSize is captured once and returned from onSpanSize for every row this delegate makes.
     */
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
                return R.layout.del_merchants_comments;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {

        @Bind(R.id.tv_content)
        TextView textView;

        public Holder(View view) {
            super(view);
        }

        @Override
        protected void bindView(String bean) {
            // The bean is passed to setText unchanged. A null String makes TextView show empty
            // text.
            textView.setText(bean);
        }
    }
}
