/*
 * Supplies a course comment row. crate builds a delegate that inflates del_comments_item and
 * creates a Holder. bindView copies one CurriculumCommentBean into the avatar, name, rating, score
 * text and content views.
 */
package com.sc.qianlian.tumi.del;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassDetailsBean;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class CommentsDel {
    public static CreateHolderDelegate<ClassDetailsBean.CurriculumCommentBean> crate(final int spanSize) {
        return new CreateHolderDelegate<ClassDetailsBean.CurriculumCommentBean>() {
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
                return R.layout.del_comments_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassDetailsBean.CurriculumCommentBean> {
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.sentiment_ratingbar)
        RatingBar sentimentRatingbar;
        @Bind(R.id.tv_number)
        TextView tvNumber;
        @Bind(R.id.tv_content)
        TextView tvContent;
        /**
         * Both are overwritten from the bean on each bind: the user id and the head image address.
         */
        private int user_id;
        private String transName;

        public Holder(View itemView) {
            super(itemView);

        }

        @Override
        protected void bindView(ClassDetailsBean.CurriculumCommentBean data) {
            user_id = data.getUserid();
            transName = data.getHead();
            sentimentRatingbar.setStar(data.getScore());
            // The head address loads the circular bordered avatar, and on Lollipop and later it
            // also becomes the image's transition name for shared-element animations.
            GlideLoad.GlideLoadCircleHeadWithBorder(transName, ivHead);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ivHead.setTransitionName(transName);
            // Concatenating with "" turns a null field into the text null instead of failing.
            tvContent.setText("" + data.getContent());
            tvName.setText("" + data.getNickname());
            tvTime.setText("" + data.getScore_time());
            // The same score feeds both the star bar above and this text, with 分 appended.
            tvNumber.setText(data.getScore() + "分");
            // tvTime is filled and then set to GONE, so the time never shows and takes no space in
            // the row.
            tvTime.setVisibility(View.GONE);
        }
    }
}
