/*
 * Supplies the adapter delegate for the recommended block: crate returns a CreateHolderDelegate
 * that reports the given span size, inflates del_recommended and builds a Holder carrying the
 * outer click listener. In bindView, the Holder fills two featured people and four icon entries
 * from an IndexBean. Taps on five entry containers go to separate activities through
 * onViewClicked, while taps on ll_unit6 go to the listener passed to crate. The matching
 * ViewBinder fills the annotated fields before the constructor uses them.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NearMentorActivity;
import com.sc.qianlian.tumi.activities.NewClassVideoActivity;
import com.sc.qianlian.tumi.activities.NewPeopleRecommendedActivity;
import com.sc.qianlian.tumi.activities.SentimentRecommendedActivity;
import com.sc.qianlian.tumi.activities.SpecialSelectActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class RecommendedDel {

    /**
     * The anonymous delegate captures spanSize and listener, so every holder it creates shares the
     * same listener instance.
     */
    public static CreateHolderDelegate<IndexBean> crate(int spanSize, OnMyClickListener listener) {
        return new CreateHolderDelegate<IndexBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                // A new Holder is built for each inflated view, and the listener is handed over so
                // the holder can attach it during construction.
                return new Holder(view, listener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_recommended;
            }
        };
    }

    /**
     * Field names mirror the layout ids they are bound to, except rlUnit6, which is bound to
     * ll_unit6.
     */
    public static class Holder extends BaseViewHolder<IndexBean> {
        @Bind(R.id.iv_sentiment)
        ImageView ivSentiment;
        @Bind(R.id.rl_unit1)
        RelativeLayout rlUnit1;
        @Bind(R.id.tv_sentiment_name)
        TextView tvSentimentName;
        @Bind(R.id.tv_sentiment_type)
        TextView tvSentimentType;
        @Bind(R.id.sentiment_ratingbar)
        RatingBar sentimentRatingbar;
        @Bind(R.id.iv_newpepole)
        ImageView ivNewpepole;
        @Bind(R.id.rl_unit2)
        RelativeLayout rlUnit2;
        @Bind(R.id.ll_unit6)
        RelativeLayout rlUnit6;
        @Bind(R.id.tv_newpepole_name)
        TextView tvNewpepoleName;
        @Bind(R.id.tv_newpepole_type)
        TextView tvNewpepoleType;
        @Bind(R.id.newpepole_ratingbar)
        RatingBar newpepoleRatingbar;
        @Bind(R.id.tv_unit_one_name)
        TextView tvUnitOneName;
        @Bind(R.id.tv_unit_one_type)
        TextView tvUnitOneType;
        @Bind(R.id.tv_unit_one_img)
        ImageView tvUnitOneImg;
        @Bind(R.id.tv_unit_tow_name)
        TextView tvUnitTowName;
        @Bind(R.id.tv_unit_tow_type)
        TextView tvUnitTowType;
        @Bind(R.id.tv_unit_tow_img)
        ImageView tvUnitTowImg;
        @Bind(R.id.tv_unit_thr_name)
        TextView tvUnitThrName;
        @Bind(R.id.tv_unit_thr_type)
        TextView tvUnitThrType;
        @Bind(R.id.tv_unit_thr_img)
        ImageView tvUnitThrImg;
        @Bind(R.id.tv_unit_fou_name)
        TextView tvUnitFouName;
        @Bind(R.id.tv_unit_fou_type)
        TextView tvUnitFouType;
        @Bind(R.id.tv_unit_fou_img)
        ImageView tvUnitFouImg;

        /**
         * rlUnit6 is used right after super returns, so the view fields must already be bound by
         * then; otherwise this constructor would hit a null field.
         */
        public Holder(View view, OnMyClickListener listener) {
            super(view);
            // Clicks on this container bypass onViewClicked and reach the listener given to crate,
            // which decides what they do.
            rlUnit6.setOnClickListener(listener);
        }

        /**
         * Expects both featured entries to be present and the ico collection to hold at least four
         * items: entry 0 fills the 'One' views, 1 the 'Tow' views, 2 the 'Thr' views and 3 the
         * 'Fou' views. A missing featured entry or a shorter collection makes this method throw,
         * and entries after the fourth are ignored.
         */
        @Override
        protected void bindView(IndexBean recommendedBean) {
            // The popularity entry drives the 'sentiment' views and the new-recommendation entry
            // drives the 'newpepole' views. Each entry supplies a star rating, a major, a nickname
            // and a head image.
            sentimentRatingbar.setStar(recommendedBean.getPopularity_list_one().getStar());
            newpepoleRatingbar.setStar(recommendedBean.getNew_recommendation_one().getStar());
            tvSentimentType.setText(recommendedBean.getPopularity_list_one().getMajor());
            tvNewpepoleType.setText(recommendedBean.getNew_recommendation_one().getMajor());
            tvSentimentName.setText(recommendedBean.getPopularity_list_one().getNickname());
            tvNewpepoleName.setText(recommendedBean.getNew_recommendation_one().getNickname());

            // Head images load through GlideLoad's circle variant; the icon images below load
            // through its center-crop variant.
            GlideLoad.GlideLoadCircle(recommendedBean.getPopularity_list_one().getHead(), ivSentiment);
            GlideLoad.GlideLoadCircle(recommendedBean.getNew_recommendation_one().getHead(), ivNewpepole);

            tvUnitOneName.setText(recommendedBean.getIco().get(0).getTitle());
            GlideLoad.GlideLoadImgCenterCrop(recommendedBean.getIco().get(0).getIco(), tvUnitOneImg);
            tvUnitOneType.setText(recommendedBean.getIco().get(0).getDescribe());
            tvUnitTowName.setText(recommendedBean.getIco().get(1).getTitle());
            GlideLoad.GlideLoadImgCenterCrop(recommendedBean.getIco().get(1).getIco(), tvUnitTowImg);
            tvUnitTowType.setText(recommendedBean.getIco().get(1).getDescribe());
            tvUnitThrName.setText(recommendedBean.getIco().get(2).getTitle());
            GlideLoad.GlideLoadImgCenterCrop(recommendedBean.getIco().get(2).getIco(), tvUnitThrImg);
            tvUnitThrType.setText(recommendedBean.getIco().get(2).getDescribe());
            tvUnitFouName.setText(recommendedBean.getIco().get(3).getTitle());
            GlideLoad.GlideLoadImgCenterCrop(recommendedBean.getIco().get(3).getIco(), tvUnitFouImg);
            tvUnitFouType.setText(recommendedBean.getIco().get(3).getDescribe());
        }

        /**
         * Ids outside the five listed fall through the switch and do nothing. Each branch starts
         * its activity from the item view's context with a bare intent, so no data from the bound
         * IndexBean is passed along.
         */
        @OnClick({R.id.ll_unit1, R.id.ll_unit2, R.id.ll_unit3, R.id.ll_unit4, R.id.ll_unit5})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ll_unit1:         //人气榜
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), SentimentRecommendedActivity.class));
                    break;
                case R.id.ll_unit2:         //新人推荐
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), NewPeopleRecommendedActivity.class));
                    break;
                case R.id.ll_unit3:         //名师精选
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), SpecialSelectActivity.class));
                    break;
                case R.id.ll_unit4:         //附近导师
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), NearMentorActivity.class));
                    break;
                case R.id.ll_unit5:         //课堂视频
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), NewClassVideoActivity.class));
                    break;
            }
        }
    }


}
