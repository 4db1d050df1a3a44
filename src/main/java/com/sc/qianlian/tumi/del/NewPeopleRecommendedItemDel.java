/*
 * Builds the list delegate and holder for one recommended person: an avatar, a name, a star
 * rating, a popularity count, a comment count and a joined list of majors. crate wraps a span size
 * into a CreateHolderDelegate, which inflates del_new_people_recommended_item and makes a Holder
 * for it. The Holder's @Bind fields are filled through the matching ViewBinder, and bindView then
 * copies one RankingsBean into those views. The head URL is used both to load the avatar and as
 * its shared-element transition name.
 */
package com.sc.qianlian.tumi.del;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.NewPeopleRecommendedBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class NewPeopleRecommendedItemDel {

    /**
     * Each call returns a new delegate; spanSize is captured and returned unchanged from
     * onSpanSize for every item this delegate produces.
     */
    public static CreateHolderDelegate<NewPeopleRecommendedBean.RankingsBean> crate(final int spanSize) {
        return new CreateHolderDelegate<NewPeopleRecommendedBean.RankingsBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_people_recommended_item;
            }
        };
    }

    /**
     * Holds one card's views plus the id and head URL of the person last bound to it.
     */
    public static class Holder extends BaseViewHolder<NewPeopleRecommendedBean.RankingsBean> {
        @Bind(R.id.ivhead)
        ImageView ivhead;
        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_shi)
        ImageView ivShi;
        @Bind(R.id.iv_cheng)
        ImageView ivCheng;
        @Bind(R.id.sentiment_ratingbar)
        RatingBar sentimentRatingbar;
        @Bind(R.id.ll_center)
        LinearLayout llCenter;
        @Bind(R.id.tv_sentiment_number)
        TextView tvFansNumber;
        @Bind(R.id.tv_lable)
        TextView tv_lable;
        @Bind(R.id.tv_comment_num)
        TextView tv_comment_num;
        @Bind(R.id.ll_next)
        LinearLayout ll_next;

        private int user_id;
        private String transName;

        /**
         * The bound fields are used right after super returns, so they must already be set by
         * then, or the setOnClickListener calls fail on null.
         */
        public Holder(View itemView) {
            super(itemView);
            ivhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ll_next.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                }
            });
        }

        @Override
        protected void bindView(NewPeopleRecommendedBean.RankingsBean item) {
            // Both values are overwritten on every bind, so after recycling they describe the item
            // shown now, not the first item the holder showed.
            user_id = item.getId();
            transName = item.getHead();

            sentimentRatingbar.setStar(item.getStar());
            // Appending "" turns a null nickname into the text "null" instead of throwing.
            tvName.setText(item.getNickname() + "");
            tvFansNumber.setText(item.getPopularity() + "");
            // The comment count is shown followed by a fixed suffix; for example, 12 displays as
            // "12条评论".
            tv_comment_num.setText(item.getEvaluate() + "条评论");


            GlideLoad.GlideLoadRectangleWithBorder(transName, ivhead);
            // setTransitionName exists only from API 21 (Lollipop), so older devices skip it and
            // still get the avatar image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivhead.setTransitionName(transName);
            }

            // Joins the majors with "、" after each item except the last, which gets a leading
            // space instead; ["A","B","C"] gives "A、B、 C", a single ["A"] gives " A", and an empty
            // list gives an empty label. getMajor() must not return null.
            StringBuffer major = new StringBuffer();
            for (int i = 0; i < item.getMajor().size(); i++) {
                if (i == (item.getMajor().size() - 1)) {
                    major.append(" " + item.getMajor().get(i));
                } else {
                    major.append(item.getMajor().get(i) + "、");
                }

            }
            tv_lable.setText(major.toString());
        }
    }
}
