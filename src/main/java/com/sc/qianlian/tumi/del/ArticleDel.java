/*
 * Supplies the article row for a tutor page. crate pairs the del_article layout with a Holder and
 * the caller's span size. Holder.bindView copies one OtherArticleDataBean into the row: a rounded
 * image, the title, two counts, the content and an optional label.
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
import com.sc.qianlian.tumi.beans.TutorPageBean;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class ArticleDel {


    /**
     * spanSize is captured and returned unchanged by onSpanSize for every row from this delegate.
     */
    public static CreateHolderDelegate<TutorPageBean.OtherArticleDataBean> crate(final int spanSize){
        return new CreateHolderDelegate<TutorPageBean.OtherArticleDataBean>(){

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
                return R.layout.del_article;
            }
        };
    }


    public static class Holder extends BaseViewHolder<TutorPageBean.OtherArticleDataBean>{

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
        @Bind(R.id.tv_lable)
        TextView tv_lable;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(TutorPageBean.OtherArticleDataBean bean) {
            GlideLoad.GlideLoadImgRadius(bean.getImg(),ivHead);
            tvName.setText(bean.getTitle()+"");
            // Each number is turned into text by appending "", so an integer count can be passed
            // to setText directly.
            tvComments.setText(bean.getEvaluate_num()+"");
            tvZan.setText(bean.getEvaluate_num()+"");
            tvContent.setText(bean.getContent()+"");

            // The label is shown only when my_type is non-null and non-empty. Otherwise it is
            // hidden, so a recycled row does not keep a label from an earlier article.
            if (bean.getMy_type()!=null&&!bean.getMy_type().equals("")){
                tv_lable.setText(bean.getMy_type()+"");
                tv_lable.setVisibility(View.VISIBLE);
            }else {
                tv_lable.setVisibility(View.GONE);
            }
        }
    }
}
