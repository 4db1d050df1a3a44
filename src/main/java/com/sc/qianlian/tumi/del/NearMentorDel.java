/*
 * Builds mentor cards: crate returns a CreateHolderDelegate with the del_item_mentor layout and a
 * fixed span size, and Holder fills one card from a TutorBean.ListBean. The click listener is
 * attached once in the Holder constructor and reads user_id, a field that bindView overwrites on
 * every bind. As a result, a tap opens UserHomeActivity for the mentor last bound to that card.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.TutorBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class NearMentorDel {
    public static CreateHolderDelegate<TutorBean.ListBean> crate(final int spanSize) {
        return new CreateHolderDelegate<TutorBean.ListBean>() {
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
                return R.layout.del_item_mentor;
            }
        };
    }

    public static class Holder extends BaseViewHolder<TutorBean.ListBean> {


        @Bind(R.id.ivhead)
        ImageView ivhead;

        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.sentiment_ratingbar)
        RatingBar sentimentRatingbar;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_juli)
        TextView tvJuli;
        @Bind(R.id.tv_fans_number)
        TextView tvFansNumber;
        @Bind(R.id.tv_lable)
        TextView tvLable;
        @Bind(R.id.ll_center)
        LinearLayout llCenter;
        /**
         * Sent as the user_id int extra; it stays 0 until the first bind.
         */
        private int user_id;
        /**
         * Holds the getHead() value, which serves both as the image source for GlideLoad and as
         * the transition name.
         */
        private String transName;

        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), UserHomeActivity.class);
                    intent.putExtra("user_id", user_id);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        protected void bindView(final TutorBean.ListBean bean) {
            user_id = bean.getId();
            transName = bean.getHead();
            GlideLoad.GlideLoadRectangleWithBorder(transName, ivhead);
            // setTransitionName exists only from API 21 (Lollipop), so older devices skip it and
            // get no shared-element name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivhead.setTransitionName(transName);
            }
            // Adding "" turns the value into text; a null value becomes the text null.
            tvName.setText(bean.getNickname() + "");
            sentimentRatingbar.setStar(bean.getStar());
            // Joins the majors. Each one but the last gets " 、" after it, and the last gets a
            // space before it. For A, B, C this gives "A 、B 、 C", for a single A it gives " A",
            // and an empty list gives an empty label.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bean.getMajor().size(); i++) {
                if (i == bean.getMajor().size() - 1) {
                    stringBuffer.append(" " + bean.getMajor().get(i));
                } else {
                    stringBuffer.append(bean.getMajor().get(i) + " 、");

                }
            }


            tvCommentNum.setText(bean.getEvaluate() + "条评论");
            tvLable.setText( stringBuffer.toString());
            tvFansNumber.setText(bean.getFans() + "");
            tvAddress.setText(bean.getSite() + "");
            // km is appended straight to the getJuli() value with no space.
            tvJuli.setText(bean.getJuli() + "km");


        }


    }


}
