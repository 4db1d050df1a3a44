/*
 * Copies the views of the inflated layout into EveryDayActivity's bound fields, then clears them
 * again. bind looks up each id with findRequiredView, which fails when a required view is missing,
 * and casts the result to the field's type. unbind nulls the same nine fields. tvSee is absent
 * because the activity looks it up itself.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class EveryDayActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.EveryDayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_card, "field 'bgCard'");
    target.bgCard = finder.castView(view, R.id.bg_card, "field 'bgCard'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse'");
    target.tvUse = finder.castView(view, R.id.tv_use, "field 'tvUse'");
    view = finder.findRequiredView(source, R.id.tv_label_1, "field 'tv_label_1'");
    target.tv_label_1 = finder.castView(view, R.id.tv_label_1, "field 'tv_label_1'");
    view = finder.findRequiredView(source, R.id.tv_label_2, "field 'tv_label_2'");
    target.tv_label_2 = finder.castView(view, R.id.tv_label_2, "field 'tv_label_2'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.rv_sign, "field 'rvSign'");
    target.rvSign = finder.castView(view, R.id.rv_sign, "field 'rvSign'");
    view = finder.findRequiredView(source, R.id.rv_video, "field 'rvVideo'");
    target.rvVideo = finder.castView(view, R.id.rv_video, "field 'rvVideo'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but left out here would
   * keep its view reference after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.bgCard = null;
    target.ivBg = null;
    target.tvUse = null;
    target.tv_label_1 = null;
    target.tv_label_2 = null;
    target.tvTips = null;
    target.ll_top = null;
    target.rvSign = null;
    target.rvVideo = null;
  }
}
