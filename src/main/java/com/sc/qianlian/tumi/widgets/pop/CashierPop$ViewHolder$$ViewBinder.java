/*
 * Binds the thirteen view fields of CashierPop.ViewHolder from a layout and releases them again.
 * bind looks up each id in source through the finder, casts the found view to the field's declared
 * type and stores it on the target. unbind sets those same thirteen fields back to null. Every
 * lookup is required, so a layout lacking any of these ids makes bind fail instead of leaving a
 * field null, and the quoted field name is the text that describes that failure.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CashierPop$ViewHolder$$ViewBinder<T extends CashierPop.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated dialog layout that ViewHolder passes to ButterKnife.bind. Fields are
   * assigned one after another, so a failure partway leaves the earlier fields already set on the
   * target.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.iv_close2, "field 'iv_close2'");
    target.iv_close2 = finder.castView(view, R.id.iv_close2, "field 'iv_close2'");
    view = finder.findRequiredView(source, R.id.iv_ali, "field 'ivAli'");
    target.ivAli = finder.castView(view, R.id.iv_ali, "field 'ivAli'");
    view = finder.findRequiredView(source, R.id.rv_alipay, "field 'rvAlipay'");
    target.rvAlipay = finder.castView(view, R.id.rv_alipay, "field 'rvAlipay'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.rv_weixin, "field 'rvWeixin'");
    target.rvWeixin = finder.castView(view, R.id.rv_weixin, "field 'rvWeixin'");
    view = finder.findRequiredView(source, R.id.iv_blance, "field 'ivBlance'");
    target.ivBlance = finder.castView(view, R.id.iv_blance, "field 'ivBlance'");
    view = finder.findRequiredView(source, R.id.rv_blance, "field 'rvBlance'");
    target.rvBlance = finder.castView(view, R.id.rv_blance, "field 'rvBlance'");
    view = finder.findRequiredView(source, R.id.tv_pay_btn, "field 'tvPayBtn'");
    target.tvPayBtn = finder.castView(view, R.id.tv_pay_btn, "field 'tvPayBtn'");
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'll_choose'");
    target.ll_choose = finder.castView(view, R.id.ll_choose, "field 'll_choose'");
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'll_pwd'");
    target.ll_pwd = finder.castView(view, R.id.ll_pwd, "field 'll_pwd'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.pswView, "field 'pswView'");
    target.pswView = finder.castView(view, R.id.pswView, "field 'pswView'");
  }

  /**
   * Clears exactly the fields bind assigned, so the holder stops referencing the views; listeners
   * already set on those views are left untouched.
   */
  @Override public void unbind(T target) {
    target.ivClose = null;
    target.iv_close2 = null;
    target.ivAli = null;
    target.rvAlipay = null;
    target.ivWeixin = null;
    target.rvWeixin = null;
    target.ivBlance = null;
    target.rvBlance = null;
    target.tvPayBtn = null;
    target.ll_choose = null;
    target.ll_pwd = null;
    target.cardView = null;
    target.pswView = null;
  }
}
