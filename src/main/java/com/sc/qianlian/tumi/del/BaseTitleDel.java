/*
 * Supplies a title row. crate returns a delegate that inflates del_base_green_title and builds a
 * Holder with the given listener; bindView writes the string into tv_name.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.callback.OnItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

public class BaseTitleDel {
    public static CreateHolderDelegate<String> crate(final int spanSize, final OnItemClickListener listener) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View rootView) {
                return new Holder(rootView, listener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_base_green_title;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_all)
        TextView tvAll;

        /**
         * tvAll is used straight after super(itemView), so the bound fields must already be set by
         * the time the base constructor returns.
         */
        public Holder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            // With a listener, tvAll is shown and a tap on it reports the view and the holder's
            // position. Without one, tvAll is GONE and takes no space.
            if (listener != null) {
                tvAll.setVisibility(View.VISIBLE);
                tvAll.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        listener.onItemClick(v, getPosition());
                    }
                });
            } else {
                tvAll.setVisibility(View.GONE);
            }

        }

        @Override
        protected void bindView(String data) {
            // The string goes straight to setText, so a null title shows as empty text.
            tv_name.setText(data);
        }
    }
}
