/*
 * Supplies a grid row that shows an article card. crate returns a delegate that reports the given
 * span size, inflates del_article_radius and wraps the root view in a Holder, whose bindView then
 * fills the views.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class ArticleRadiusDel {
    /**
     * spanSize is captured once and returned unchanged from onSpanSize, so one delegate gives
     * every row it creates the same column span.
     */
    public static CreateHolderDelegate<String> crate(final int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View rootView) {
                return new Holder(rootView);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_article_radius;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ll_lable)
        LinearLayout llLable;
        @Bind(R.id.tv_zan)
        TextView tvZan;
        @Bind(R.id.tv_comments)
        TextView tvComments;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String data) {
            // The bound string is not read here: ivHead gets the image at a fixed address with
            // rounded corners through GlideLoad, and the text views keep whatever the layout gives
            // them.
            GlideLoad.GlideLoadImgRadius("http://pic.58pic.com/58pic/11/32/67/01w58PICJxa.jpg",ivHead);
        }
    }
}
