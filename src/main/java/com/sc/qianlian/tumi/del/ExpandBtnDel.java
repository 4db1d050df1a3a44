/*
 * Builds one selectable option row per ExpandMorePop.Bean. crate's delegate inflates
 * del_expand_btn and gives each Holder the listener passed in. bindView copies the bean's index,
 * name and selection into the holder, and a tap reports that stored index back through the
 * listener.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.callback.ExpandMoreBtnClickListener;
import com.sc.qianlian.tumi.widgets.pop.ExpandMorePop;

public  class ExpandBtnDel {
    public static CreateHolderDelegate<ExpandMorePop.Bean> crate(final int spanSize, final ExpandMoreBtnClickListener onItemClickListener) {
        return new CreateHolderDelegate<ExpandMorePop.Bean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view, onItemClickListener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_expand_btn;
            }
        };
    }

    public static class Holder extends BaseViewHolder<ExpandMorePop.Bean> {


        @Bind(R.id.radiobtn)
        RadioButton radiobtn;
        /**
         * Set on each bind, so a click reports the index of the bean bound last, not the holder's
         * adapter position.
         */
        private int index;

        public Holder(View itemView, final ExpandMoreBtnClickListener onItemClickListener) {
            super(itemView);
            radiobtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so crate needs a non-null
                    // listener or a tap throws NullPointerException.
                    onItemClickListener.onItemClick(index);
                }
            });
        }

        @Override
        protected void bindView(ExpandMorePop.Bean bean) {
            index = bean.getIndex();
            radiobtn.setText(bean.getName());
            // The checked state comes from the bean on every bind, which resets any check a tap
            // left on a recycled row.
            radiobtn.setChecked(bean.isSelect());

        }
    }

}
