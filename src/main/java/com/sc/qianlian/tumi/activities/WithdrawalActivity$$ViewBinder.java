/*
 * Binds the nine views WithdrawalActivity uses. bind looks each one up by resource id in the given
 * source and casts it to the field's declared type. unbind sets every field back to null. The
 * field names in the description strings are what appear in a lookup failure.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import com.sc.qianlian.tumi.R;

public class WithdrawalActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.WithdrawalActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field declaration order. findRequiredView fails at the first id missing from
   * the layout, and castView fails when the view's class does not match the field, for example a
   * view under ed_price that is not an EditText.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view until it is cast into the target's field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_bank, "field 'ivBank'");
    target.ivBank = finder.castView(view, R.id.iv_bank, "field 'ivBank'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard'");
    target.tvBankCard = finder.castView(view, R.id.tv_bank_card, "field 'tvBankCard'");
    view = finder.findRequiredView(source, R.id.ed_price, "field 'edPrice'");
    target.edPrice = finder.castView(view, R.id.ed_price, "field 'edPrice'");
    view = finder.findRequiredView(source, R.id.tv_blance, "field 'tvBlance'");
    target.tvBlance = finder.castView(view, R.id.tv_blance, "field 'tvBlance'");
    view = finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
    target.tvSumbit = finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
    view = finder.findRequiredView(source, R.id.rl_choose, "field 'rlChoose'");
    target.rlChoose = finder.castView(view, R.id.rl_choose, "field 'rlChoose'");
    view = finder.findRequiredView(source, R.id.tv_null_bank, "field 'tvNullBank'");
    target.tvNullBank = finder.castView(view, R.id.tv_null_bank, "field 'tvNullBank'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy; after it returns, all nine
   * fields hold null.
   */
  @Override public void unbind(T target) {
    target.ivBank = null;
    target.tvBank = null;
    target.tvBankCard = null;
    target.edPrice = null;
    target.tvBlance = null;
    target.tvSumbit = null;
    target.rlChoose = null;
    target.tvNullBank = null;
    target.llBank = null;
  }
}
