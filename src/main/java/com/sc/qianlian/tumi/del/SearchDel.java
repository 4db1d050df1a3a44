/*
 * Supplies a list-row delegate for the del_search layout. crate captures a span size and returns a
 * CreateHolderDelegate that reports that size, inflates the layout and wraps each row in a Holder.
 * The Holder keeps four choice groups, each made of a text, an icon and a clickable container, and
 * routes container clicks through onViewClicked.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

public class SearchDel {
    /**
     * spanSize is captured by the anonymous delegate and returned unchanged from onSpanSize for
     * every row it creates. So one call to crate fixes the span for all of those rows, and a
     * different span needs a separate call.
     */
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
                return R.layout.del_search;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_choose1)
        TextView tvChoose1;
        @Bind(R.id.iv_choose1)
        ImageView ivChoose1;
        @Bind(R.id.ll_choose1)
        LinearLayout llChoose1;
        @Bind(R.id.tv_choose2)
        TextView tvChoose2;
        @Bind(R.id.iv_choose2)
        ImageView ivChoose2;
        @Bind(R.id.ll_choose2)
        LinearLayout llChoose2;
        @Bind(R.id.tv_choose3)
        TextView tvChoose3;
        @Bind(R.id.iv_choose3)
        ImageView ivChoose3;
        @Bind(R.id.ll_choose3)
        LinearLayout llChoose3;
        @Bind(R.id.tv_choose4)
        TextView tvChoose4;
        @Bind(R.id.iv_choose4)
        ImageView ivChoose4;
        @Bind(R.id.ll_choose4)
        LinearLayout llChoose4;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String data) {

        }

        /**
         * All four container ids share this one handler, which branches on view.getId(). A view
         * with any other id falls through the switch without action.
         */
        @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ll_choose1:
                    break;
                case R.id.ll_choose2:
                    break;
                case R.id.ll_choose3:
                    break;
                case R.id.ll_choose4:
                    break;
            }
        }
    }
}
