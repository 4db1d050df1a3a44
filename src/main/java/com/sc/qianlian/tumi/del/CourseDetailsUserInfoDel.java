/*
 * Builds a list-cell delegate that shows a course tutor's profile: a circular head picture, the
 * name, fan, evaluation and score counts, and a row of credit icons. Each bind copies the tutor's
 * id and head URL into fields read by the head's click listener, which opens the tutor's home
 * page. The head URL is also used as the view's transition name. The icon row is rebuilt on every
 * bind and, when icons exist, opens a CreditMorePop built by getBean from the same icons.
 */
package com.sc.qianlian.tumi.del;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewMineHomePageActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassDetailsBean;
import com.sc.qianlian.tumi.beans.CreditMoreBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.pop.CreditMorePop;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsUserInfoDel {
    public static CreateHolderDelegate<ClassDetailsBean.TutorInfoBean> crate(int spanSize){
        return new CreateHolderDelegate<ClassDetailsBean.TutorInfoBean>() {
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
                return R.layout.del_coursedetails_userinfo;
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassDetailsBean.TutorInfoBean>{
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_shi)
        ImageView ivShi;
        @Bind(R.id.iv_cheng)
        ImageView ivCheng;
        @Bind(R.id.tv_satisfaction)
        TextView tvSatisfaction;
        @Bind(R.id.ll_satisfaction)
        LinearLayout llSatisfaction;
        @Bind(R.id.tv_comments)
        TextView tvComments;
        @Bind(R.id.ll_comments)
        LinearLayout llComments;
        @Bind(R.id.tv_fans)
        TextView tvFans;
        @Bind(R.id.ll_fans)
        LinearLayout llFans;
        @Bind(R.id.tv_lable)
        TextView tv_lable;
        @Bind(R.id.tv_tag)
        TextView tv_tag;
        @Bind(R.id.ll_xinyu)
        LinearLayout ll_xinyu;

        /**
         * Set in bindView and read by the head's click listener when it fires, so a tap opens the
         * tutor of the latest bind.
         */
        private int user_id;
        private String transName;

        public Holder(View itemView) {
            super(itemView);
            // ivHead is dereferenced right after super(), so it must already be bound at this
            // point; the listener is attached only once.
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), NewMineHomePageActivity.class);
                    // The target activity receives user_id as an int extra and the head URL under
                    // transitionName; startActivity is called without transition options.
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("transitionName", transName);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        protected void bindView(ClassDetailsBean.TutorInfoBean bean) {
            user_id=bean.getId();
            // The head URL doubles as the transition name, so two tutors with the same head URL
            // share one name.
            transName=bean.getHead();
            GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(),ivHead);
            // setTransitionName exists only from API 21 (Lollipop), so older devices skip it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                ivHead.setTransitionName(transName);
            }
            // Concatenating with an empty string turns numbers into text and turns a null into the
            // text null.
            tvName.setText(""+bean.getNickname());
            tvFans.setText(""+bean.getFans());
            tvComments.setText(""+bean.getEvaluate());
            tvSatisfaction.setText(""+bean.getScore());
            // Cleared on every bind so a reused holder does not keep icons or the popup listener
            // from an earlier tutor.
            ll_xinyu.removeAllViews();
            ll_xinyu.setOnClickListener(null);
            if(bean.getIcon()!=null&&bean.getIcon().size()>0){
                for(int i=0;i<bean.getIcon().size();i++){
                    ImageView imageView=new ImageView(itemView.getContext());
                    // Each icon is 14 dp tall, takes its width from its content, and has a 4 dp
                    // gap on its right.
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(itemView.getContext(),14));
                    layoutParams.setMargins(0,0, ScreenUtil.dp2px(itemView.getContext(),4),0);
                    ll_xinyu.addView(imageView,layoutParams);
                    // The row shows each icon's wimg2 picture, while getBean copies every picture
                    // field for the popup.
                    GlideLoad.GlideLoadImg(bean.getIcon().get(i).getWimg2(),imageView);
                }
                // The popup listener is only set when there are icons; a reused holder whose tutor
                // has none has no listener.
                ll_xinyu.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        // getBean runs at click time on the bean captured by this bind. The
                        // context is cast to Activity, and the popup is shown against the whole
                        // cell.
                        new CreditMorePop((Activity)itemView.getContext(),getBean(bean)).setShowWithView(itemView);
                    }
                });
            }
        }

        /**
         * Copies the details, the four picture fields, the title and the type of each icon into a
         * new CreditMoreBean, keeping their order. It expects getIcon() to be non-null, which
         * holds because it is only called from the listener set when that list is non-empty.
         */
        private CreditMoreBean getBean(ClassDetailsBean.TutorInfoBean bean){
            CreditMoreBean creditMoreBean=new CreditMoreBean();
            List<CreditMoreBean.IconBean> icon=new ArrayList<>();
            for(int i=0;i<bean.getIcon().size();i++){
                CreditMoreBean.IconBean iconBean=new CreditMoreBean.IconBean();
                iconBean.setDetails(bean.getIcon().get(i).getDetails());
                iconBean.setLimg2(bean.getIcon().get(i).getLimg2());
                iconBean.setLimg3(bean.getIcon().get(i).getLimg3());
                iconBean.setWimg2(bean.getIcon().get(i).getWimg2());
                iconBean.setWimg3(bean.getIcon().get(i).getWimg3());
                iconBean.setTitle(bean.getIcon().get(i).getTitle());
                iconBean.setType(bean.getIcon().get(i).getType());
                icon.add(iconBean);
            }
            creditMoreBean.setIcon(icon);
            return creditMoreBean;
        }
    }

}
