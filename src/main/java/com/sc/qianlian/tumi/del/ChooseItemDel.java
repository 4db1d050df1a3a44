/*
 * Supplies a selectable list row. crate returns a delegate that inflates del_search_whit_item and
 * creates a Holder, and each Bean's select flag decides whether the row is drawn as chosen. The
 * holder never changes select itself, so the row only changes its look after the bean is updated
 * and the row is bound again.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.callback.OnItemClickListener;

public class ChooseItemDel {
    public static CreateHolderDelegate<Bean> crate(final int spanSize, final OnItemClickListener itemClickListener) {
        return new CreateHolderDelegate<Bean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View rootView) {
                return new Holder(rootView, itemClickListener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_search_whit_item;
            }
        };
    }

    /**
     * Row model holding a display name and whether that entry is currently selected; select starts
     * false.
     */
    public static class Bean {
        private String name;
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class Holder extends BaseViewHolder<Bean> {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;

        public Holder(View itemView, final OnItemClickListener itemClickListener) {
            super(itemView);
            // A null listener leaves the row without a click handler, so taps do nothing in this
            // holder.
            if (itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v,getPosition());
                    }
                });
            }

        }

        @Override
        protected void bindView(Bean data) {
            tv_name.setText(data.getName());
            // When selected, the name text is green and iv_icon is visible; otherwise the text is
            // gray and the icon is GONE. Both branches set both views, so a recycled row never
            // keeps the previous item's look.
            if (data.isSelect()) {
                tv_name.setTextColor(itemView.getContext().getResources().getColor(R.color.green));
                iv_icon.setVisibility(View.VISIBLE);
            } else {
                tv_name.setTextColor(itemView.getContext().getResources().getColor(R.color.gray));
                iv_icon.setVisibility(View.GONE);
            }
        }
    }
}
