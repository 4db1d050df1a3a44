/*
 * Supplies a clickable row with a single title. crate returns a delegate that inflates
 * del_center_text and creates a Holder wired to the given listener; bindView shows the string in
 * tv_title.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.callback.OnItemClickListener;

public class CenterTextDel {
    public static CreateHolderDelegate<String> crate(final int spanSize, final OnItemClickListener onItemClickListener) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View rootView) {
                return new Holder(rootView, onItemClickListener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_center_text;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_title)
        TextView tv_title;

        public Holder(View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            // The whole row is the click target. The listener is not checked for null, so it must
            // be non-null, or a tap throws NullPointerException.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read at tap time, not at construction, so the reported index
                    // follows the row as it is recycled.
                    onItemClickListener.onItemClick(v,getPosition());
                }
            });
        }

        @Override
        protected void bindView(String data) {
            tv_title.setText(data);
        }
    }
}
