/*
 * Supplies the adapter delegate for a selectable search option: crate returns a delegate that
 * reports the span size, inflates del_lable and builds a Holder with the given item listener.
 * bindView shows the option's name and switches the text color, the background and a leading check
 * icon on the option's checked flag. A tap reports the holder's position and its last bound
 * SecBean to the listener.
 */
package com.sc.qianlian.tumi.del;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.callback.OnSearchItemClickListener;

public class SearchBtnDel {
    public static CreateHolderDelegate<SearchBean.SecBean> crate(int spanSize, OnSearchItemClickListener clickListener) {
        return new CreateHolderDelegate<SearchBean.SecBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view, clickListener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_lable;
            }
        };
    }

    public static class Holder extends BaseViewHolder<SearchBean.SecBean> {
        @Bind(R.id.tv_title)
        TextView tv_title;

        /**
         * Kept so that the click listener, created once in the constructor, reports the option
         * currently shown rather than one captured at creation.
         */
        private SearchBean.SecBean bean;

        public Holder(View view, OnSearchItemClickListener clickListener) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, getPosition(), -1, bean);
                }
            });
        }

        @Override
        protected void bindView(SearchBean.SecBean bean) {
            this.bean = bean;
            tv_title.setText(bean.getName());
            if (bean.isChecked()) {
                tv_title.setTextColor(itemView.getContext().getResources().getColor(R.color.green));
                itemView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_search_btn_selected));
                Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.icon_green_yes_24);    // 获取添加图片
                // setCompoundDrawables draws a drawable within its bounds, so they are set to its
                // natural size first; without this the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title.setCompoundDrawables(drawable,null,null,null);
            } else {
                tv_title.setTextColor(itemView.getContext().getResources().getColor(R.color.black_333));
                itemView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_search_btn_unselected));
                // Clearing the icon matters because holders are reused: a row that was checked
                // earlier would otherwise keep showing it.
                tv_title.setCompoundDrawables(null,null,null,null);
            }
        }
    }
}
