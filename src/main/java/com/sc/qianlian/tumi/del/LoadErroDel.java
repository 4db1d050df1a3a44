/*
 * Supplies a cell shown when data fails to load, with a tappable refresh text. crate returns a
 * delegate giving the span, the del_load_erro layout and a Holder. The holder wires the given
 * listener to tv_refresh once and underlines that text on each bind.
 */
package com.sc.qianlian.tumi.del;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

/**
 * 数据加载异常时显示
 */

public class LoadErroDel {
    /**
     * The one listener is shared by every holder this delegate creates, and it receives only the
     * clicked view, not a row position.
     */
    public static CreateHolderDelegate<String> crate(int spanSize, final OnMyClickListener listener) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view,listener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_load_erro;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_refresh)
        TextView tv_refresh;

        public Holder(View itemView, OnMyClickListener listener) {
            super(itemView);
            // tv_refresh is used right after super(itemView), so the @Bind fields must already be
            // bound by then or this line throws. OnMyClickListener has to be a
            // View.OnClickListener for this call to compile.
            tv_refresh.setOnClickListener(listener);
        }

        @Override
        protected void bindView(String item) {
            // The underline flag is added to the existing paint flags. It runs
            // on every bind, which keeps it in place on recycled views.
            tv_refresh.getPaint().setFlags(tv_refresh.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
