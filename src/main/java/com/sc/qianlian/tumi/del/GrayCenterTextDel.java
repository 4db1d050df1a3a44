/*
 * Makes a list cell that shows a plain string. crate returns a delegate that gives the
 * del_gray_text layout, the caller's span size and a Holder, and bindView puts the bound string
 * into tv_title.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

public class GrayCenterTextDel {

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
                return R.layout.del_gray_text;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {

        @Bind(R.id.tv_title)
        TextView tv_title;
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String s) {
            // The string is shown exactly as given, with nothing added.
            tv_title.setText(s);
        }
    }
}
