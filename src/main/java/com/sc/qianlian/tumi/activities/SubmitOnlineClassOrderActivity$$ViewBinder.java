/*
 * Assigns each @Bind view field of SubmitOnlineClassOrderActivity from the activity's layout when
 * ButterKnife.bind runs, and clears them in unbind. bind finds each id with findRequiredView and
 * casts it with castView to the field's declared type. The quoted field description appears in the
 * error raised for a missing or mistyped view. Because the fields are written directly on the
 * target, they must stay non-private and keep these names and types.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SubmitOnlineClassOrderActivity$$ViewBinder<T extends SubmitOnlineClassOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; it only carries the found view to the cast.
        View view;
        // Lookups run in order, so if one id is missing, the fields above it stay assigned and
        // those below stay null.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        // ll_qq must be a RelativeLayout and rl_bottom a LinearLayout to match their fields; any
        // other class makes castView fail.
        view = finder.findRequiredView(source, R.id.ll_qq, "field 'llQq'");
        target.llQq = finder.castView(view, R.id.ll_qq, "field 'llQq'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        view = finder.findRequiredView(source, R.id.tv_zprice, "field 'tvZprice'");
        target.tvZprice = finder.castView(view, R.id.tv_zprice, "field 'tvZprice'");
        view = finder.findRequiredView(source, R.id.tv_b, "field 'tvB'");
        target.tvB = finder.castView(view, R.id.tv_b, "field 'tvB'");
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
        target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
        view = finder.findRequiredView(source, R.id.tv_error_msg, "field 'tvErrorMsg'");
        target.tvErrorMsg = finder.castView(view, R.id.tv_error_msg, "field 'tvErrorMsg'");
        view = finder.findRequiredView(source, R.id.tv_final_price, "field 'tvFinalPrice'");
        target.tvFinalPrice = finder.castView(view, R.id.tv_final_price, "field 'tvFinalPrice'");
        // All fourteen ids, ending with tv_class_name, must exist in the bound layout for bind to
        // complete.
        view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
        target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    }

    /**
     * Only nulls the fields; if getData's callback ran after this, its setText calls on these
     * fields would throw NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.ivImg = null;
        target.tvContent = null;
        target.tvPrice = null;
        target.tvNumber = null;
        target.llQq = null;
        target.tvCode = null;
        target.tvZprice = null;
        target.tvB = null;
        target.tvPay = null;
        target.rlBottom = null;
        target.tvErrorMsg = null;
        target.tvFinalPrice = null;
        target.tvClassName = null;
    }
}
