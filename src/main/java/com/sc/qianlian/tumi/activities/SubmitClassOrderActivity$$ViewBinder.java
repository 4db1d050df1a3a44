/*
 * Attaches the twelve views of SubmitClassOrderActivity to its fields by id and later clears them.
 * The ids are those of the shared activity-order layout, so this binding matches the
 * activity-order screen's id for id. bind resolves each id under source and casts it to the
 * field's type; unbind nulls every field. ButterKnife.bind(this) in onCreate reaches it after
 * setContentView.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * T lets a subclass of the activity reuse this binding.
 */
public class SubmitClassOrderActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.SubmitClassOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, with the quoted field name in the message, before any later view is
    // bound.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // The cast must match the field type; an ImageView bound to a TextView field fails with the
    // same description.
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
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding leaves the activity's view fields null, so click handlers and request callbacks
    // that run afterwards would find no views.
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
