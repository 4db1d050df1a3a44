/*
 * Supplies the list row for an activity entry of a tutor page. crate returns a
 * CreateHolderDelegate that pairs the del_activity layout with a Holder and the caller's span
 * size. Holder then copies one OtherActivityDataBean into the row's views each time bindView is
 * called.
 */
package com.sc.qianlian.tumi.del;

import android.support.v7.widget.CardView;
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

public class ActivityDel {


    /**
     * spanSize is captured by the anonymous delegate and returned unchanged from onSpanSize for
     * every row that the delegate creates.
     */
    public static CreateHolderDelegate<TutorPageBean.OtherActivityDataBean> crate(final int spanSize){
        return new CreateHolderDelegate<TutorPageBean.OtherActivityDataBean>(){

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
                return R.layout.del_activity;
            }
        };
    }


    public static class Holder extends BaseViewHolder<TutorPageBean.OtherActivityDataBean>{

        @Bind(R.id.iv_ad)
        ImageView ivAd;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.ll_parent)
        LinearLayout llParent;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(TutorPageBean.OtherActivityDataBean bean) {
            // The first image of the activity is loaded center-cropped, so it fills the image view
            // and any overflow is cut off.
            GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(),ivAd);
            // Appending "" turns each value into a String, so a numeric getter can be passed
            // straight to setText. The price gets a currency sign in front.
            tvName.setText(bean.getTitle()+"");
            tvPrice.setText("￥"+bean.getPrice());
            tvTime.setText(bean.getStart_time()+"");
        }
    }
}
