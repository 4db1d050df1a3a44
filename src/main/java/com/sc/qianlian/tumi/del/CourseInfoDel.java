/*
 * Renders one course summary row from a ClassDetailsBean.CurriculumInfoBean. crate returns a
 * delegate that reports a fixed span, inflates del_course_info and wraps the view in Holder, whose
 * annotated fields are filled by the generated binder. Holder.bindView then writes the title,
 * price, sold count, coin reward and first service title. It hides the sold count and the service
 * row when they have nothing to show.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassDetailsBean;
import com.sc.qianlian.tumi.utils.SafeUtil;

public  class CourseInfoDel {
    /**
     * spanSize is captured once, so every row made by this delegate spans the same number of grid
     * columns.
     */
    public static CreateHolderDelegate<ClassDetailsBean.CurriculumInfoBean> crate(final int spanSize) {
        return new CreateHolderDelegate<ClassDetailsBean.CurriculumInfoBean>() {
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
                return R.layout.del_course_info;
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassDetailsBean.CurriculumInfoBean> {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_number)
        TextView tvNumber;
        @Bind(R.id.iv_bi)
        TextView ivBi;
        @Bind(R.id.tv_sign)
        TextView tvSign;
        @Bind(R.id.ll_songbi)
        LinearLayout llSongbi;
        @Bind(R.id.iv_server)
        TextView ivServer;
        @Bind(R.id.tv_server)
        TextView tvServer;
        @Bind(R.id.ll_server)
        LinearLayout llServer;

        public Holder(View itemView) {
            super(itemView);

        }


        @Override
        protected void bindView(ClassDetailsBean.CurriculumInfoBean bean) {
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of throwing.
            tvName.setText(bean.getTitle() + "");
            tvPrice.setText("￥" + bean.getCourse_price());
            // A count of 0 or below uses GONE, not INVISIBLE, so the view takes no space; for
            // example, 12 sold shows the prefix followed by 12.
            if (bean.getSold_num() > 0) {
                tvNumber.setText("已售" + bean.getSold_num());
                tvNumber.setVisibility(View.VISIBLE);
            } else {
                tvNumber.setVisibility(View.GONE);
            }
            // The reward line is set on every bind with no check, so a reward of 0 is still shown.
            tvSign.setText("购买即可获得" + bean.getConsumption_give_mibi() + "觅币");
            // Only the first service title is shown, and only when the array exists, is non-empty
            // and its first entry passes SafeUtil. Otherwise the text is cleared and the service
            // row is hidden.
            if (bean.getService_title() != null && bean.getService_title().length > 0 && SafeUtil.isStrSafe(bean.getService_title()[0])) {
                tvServer.setText(bean.getService_title()[0]);
                llServer.setVisibility(View.VISIBLE);
            } else {
                tvServer.setText("");
                llServer.setVisibility(View.GONE);
            }
        }
    }

}
