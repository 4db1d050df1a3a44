/*
 * Attaches the twelve views of SubmitActivityOrderActivity's layout to its fields by id and later
 * detaches them. bind looks up each id under source, casts the view to the field's type and
 * assigns it straight to the target's package-private field; unbind sets every field back to null.
 * ButterKnife.bind(this) in the activity's onCreate reaches this binder, which is why it runs
 * after setContentView, when the ids already exist.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * Typed on T so any subclass of the activity can share the same binding.
 */
public class SubmitActivityOrderActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.SubmitActivityOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, when the id is not under
    // source, so every view listed here must be present in the layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView casts to the field's declared type; a view of another type fails with the same
    // field description.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.iv_sub, "field 'ivSub'");
    target.ivSub = finder.castView(view, R.id.iv_sub, "field 'ivSub'");
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'tvGoodsNum'");
    target.tvGoodsNum = finder.castView(view, R.id.tv_goods_num, "field 'tvGoodsNum'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.ll_ctrl_num, "field 'llCtrlNum'");
    target.llCtrlNum = finder.castView(view, R.id.ll_ctrl_num, "field 'llCtrlNum'");
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'edRemark'");
    target.edRemark = finder.castView(view, R.id.ed_remark, "field 'edRemark'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_final_price_lab, "field 'tvFinalPriceLab'");
    target.tvFinalPriceLab = finder.castView(view, R.id.tv_final_price_lab, "field 'tvFinalPriceLab'");
    view = finder.findRequiredView(source, R.id.tv_final_price, "field 'tvFinalPrice'");
    target.tvFinalPrice = finder.castView(view, R.id.tv_final_price, "field 'tvFinalPrice'");
    view = finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
    target.tvSumbit = finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
    // rlBottom and llCtrlNum are bound as well, although the activity's code shown here never
    // reads them.
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
  }

  @Override
  public void unbind(T target) {
    // After this, the fields read by the activity's click handlers and request callbacks are null.
    target.tvName = null;
    target.tvPrice = null;
    target.ivSub = null;
    target.tvGoodsNum = null;
    target.ivAdd = null;
    target.llCtrlNum = null;
    target.edRemark = null;
    target.tvPhone = null;
    target.tvFinalPriceLab = null;
    target.tvFinalPrice = null;
    target.tvSumbit = null;
    target.rlBottom = null;
  }
}
