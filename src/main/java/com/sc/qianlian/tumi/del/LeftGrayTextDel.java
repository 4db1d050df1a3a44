/*
 * Supplies a left-aligned gray text cell for search popup entries. crate returns a delegate that
 * gives the span, the del_left_gray_text layout and a Holder. The holder shows each SearchBean's
 * name and reports clicks to the listener it was given, along with the row position and a fixed
 * index.
 */
package com.sc.qianlian.tumi.del;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.callback.OnSearchPopItemClickListener;

/**
 * 搜索弹窗中灰色左对齐文本条目
 */

public class LeftGrayTextDel {
    /**
     * index is fixed for every cell this delegate creates, so the listener can tell which group of
     * rows a click came from, while the adapter position identifies the row.
     */
    public static CreateHolderDelegate<SearchBean> crate(int index,int spanSize,OnSearchPopItemClickListener listener) {
        return new CreateHolderDelegate<SearchBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view,listener,index);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_gray_text;
            }
        };
    }

    public static class Holder extends BaseViewHolder<SearchBean> {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;

        public Holder(View itemView,final OnSearchPopItemClickListener listener,final int index) {
            super(itemView);
            // The listener is set once, in the constructor, and getAdapterPosition is read at
            // click time. A recycled holder therefore reports its current row, or
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getAdapterPosition(),index);
                }
            });
        }

        @Override
        protected void bindView(SearchBean item) {
            // Only the name is shown; iv_icon is not changed here, so it keeps whatever the layout
            // defines.
            tv_title.setText(item.getName());
        }

        private ValueAnimator valueAnimator1 = ValueAnimator.ofInt(0, -90);
        private ValueAnimator valueAnimator2 = ValueAnimator.ofInt(-90, 0);
    }
}
