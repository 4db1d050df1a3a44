/*
 * Provides a text row in the same shape as ShopTitleDel but with the del_text layout. crate
 * returns a delegate with a fixed span size that inflates this layout into a Holder, and bindView
 * writes each item's String into iv_text. The holder's constructor gives the whole row a click
 * listener.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

public class TextDel {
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
                return R.layout.del_text;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_text)
        TextView iv_text;

        public Holder(View itemView) {
            super(itemView);
            // setOnClickListener also makes the row view clickable, so taps on it are consumed by
            // this view instead of reaching its parent.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        protected void bindView(String data) {
            iv_text.setText(data);
        }
    }
}
