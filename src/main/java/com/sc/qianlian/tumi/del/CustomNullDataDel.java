/*
 * Supplies the empty-data placeholder row using layout null_nodata. crate captures the span, image
 * resource and message, and onCreateHolder passes the same values to each Holder, which applies
 * them in its constructor. bindView is empty, so the String item bound to the row is ignored and
 * the content never changes after creation.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

public  class CustomNullDataDel {
    public static CreateHolderDelegate<String> crate(final int spanSize, final int res, final String content) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view, res, content);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_btn)
        TextView tvBtn;

        public Holder(View itemView, int res, String content) {
            super(itemView);
            // Treats -1 as "no image", so the layout's background stays; a drawable id, by
            // contrast, becomes the view's background.
            if (res != -1) {
                ivImg.setBackgroundResource(res);
            }
            // An empty string counts the same as null here, keeping the layout text.
            if (content != null && !content.equals("")) {
                tvContent.setText(content);
            }

        }


        @Override
        protected void bindView(String s) {

        }
    }

}
