/*
 * Links each annotated view field of TransactionRecordDetailsActivity to its view in the inflated
 * layout, and clears those links again. bind runs when the activity calls ButterKnife.bind(this)
 * after setContentView: every id is looked up, cast to the field's declared type and assigned
 * straight into the field. Because of this direct assignment, the bound fields can't be private.
 * unbind sets the same fields to null. Every field in the activity needs a matching lookup pair in
 * bind and a matching null line in unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import com.sc.qianlian.tumi.R;

public class TransactionRecordDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.TransactionRecordDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls: one finds the view by id in source, and the other casts it. The
     * quoted text names the field in any failure message.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup and holds only the view found last.
        View view;
        // findRequiredView throws if the layout has no view with this id, so a missing view stops
        // binding at once instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        // castView converts the found view to the field's type, ImageView here, and fails if the
        // layout's view is of another type.
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_way, "field 'tvWay'");
        target.tvWay = finder.castView(view, R.id.tv_way, "field 'tvWay'");
        view = finder.findRequiredView(source, R.id.tv_sub_price, "field 'tvSubPrice'");
        target.tvSubPrice = finder.castView(view, R.id.tv_sub_price, "field 'tvSubPrice'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
        target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
        target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
        view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
        target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
        view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
        target.qq = finder.castView(view, R.id.qq, "field 'qq'");
        view = finder.findRequiredView(source, R.id.ll_liushui, "field 'llLiushui'");
        target.llLiushui = finder.castView(view, R.id.ll_liushui, "field 'llLiushui'");
        view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
        target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
        view = finder.findRequiredView(source, R.id.tv_tixian_time, "field 'tvTixianTime'");
        target.tvTixianTime = finder.castView(view, R.id.tv_tixian_time, "field 'tvTixianTime'");
        view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
        target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
        view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard'");
        target.tvBankCard = finder.castView(view, R.id.tv_bank_card, "field 'tvBankCard'");
        view = finder.findRequiredView(source, R.id.tv_blance, "field 'tvBlance'");
        target.tvBlance = finder.castView(view, R.id.tv_blance, "field 'tvBlance'");
        view = finder.findRequiredView(source, R.id.ll_tixian, "field 'llTixian'");
        target.llTixian = finder.castView(view, R.id.ll_tixian, "field 'llTixian'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
        target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
        view = finder.findRequiredView(source, R.id.rl_reason, "field 'rlReason'");
        target.rlReason = finder.castView(view, R.id.rl_reason, "field 'rlReason'");
    }

    /**
     * After this runs, every view field of the target is null, so any later code that touches
     * those fields gets a null reference.
     */
    @Override public void unbind(T target) {
        target.ivHead = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvType = null;
        target.tvWay = null;
        target.tvSubPrice = null;
        target.tvTime = null;
        target.tvOrderSn = null;
        target.tvRefresh = null;
        target.llErro = null;
        target.qq = null;
        target.llLiushui = null;
        target.tvSn = null;
        target.tvTixianTime = null;
        target.tvBank = null;
        target.tvBankCard = null;
        target.tvBlance = null;
        target.llTixian = null;
        target.tvStatus = null;
        target.tvReason = null;
        target.rlReason = null;
    }
}
