/*
 * Supplies the adapter delegate for one recommended course tile: crate returns a delegate that
 * reports the span size, inflates del_recommended_item and builds a Holder. bindView sizes and
 * fills the tile from a TutorCurriculumBean and stores its ids and image string. The click
 * listener set in the constructor later sends these stored values to NewCourseDetailsActivity.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ViewUtil;

public class RecommendedItemDel {

    public static CreateHolderDelegate<IndexBean.TutorCurriculumBean> crate(int spanSize) {
        return new CreateHolderDelegate<IndexBean.TutorCurriculumBean>() {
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
                return R.layout.del_recommended_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<IndexBean.TutorCurriculumBean> {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_lable)
        TextView tvLable;
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        /**
         * Written by bindView and read when the tile is tapped; before the first bind they hold
         * null and 0.
         */
        private String transitionName;
        private int class_id;
        private int jid;

        public Holder(View view) {
            super(view);
            // Created once per holder, so a recycled holder opens the course from its latest bind,
            // not the one it showed when it was created.
            itemView.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    Intent intent = new Intent(itemView.getContext(), NewCourseDetailsActivity.class);
                    intent.putExtra("class_id", class_id);
                    intent.putExtra("jid", jid);
                    intent.putExtra("transitionName", transitionName);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        protected void bindView(IndexBean.TutorCurriculumBean tutor_curriculum) {
            // The image view is resized through ViewUtil before Glide loads into it.
            ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
            ViewUtil.setWidthIsHeight(ivImg);
            // The image string doubles as the view's transition name and is also sent in the
            // intent under the same key.
            transitionName = tutor_curriculum.getImg_one();
            // setTransitionName exists only from Lollipop on, so older devices skip it and only
            // the intent extra is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivImg.setTransitionName(transitionName);
            }
            class_id = tutor_curriculum.getId();
            jid = tutor_curriculum.getJid();
            GlideLoad.GlideLoadImgCenterCrop(tutor_curriculum.getImg_one(), ivImg);
            tvLable.setText("[" + tutor_curriculum.getNickname() + "]");
            tvPrice.setText("￥" + tutor_curriculum.getCourse_price());
            tvLikeCount.setText(tutor_curriculum.getCollection_num() + "人喜欢");
            // Appending an empty string converts the title to text; a null title would show as the
            // word null.
            tvTitle.setText(tutor_curriculum.getTitle() + "");
        }
    }
}
