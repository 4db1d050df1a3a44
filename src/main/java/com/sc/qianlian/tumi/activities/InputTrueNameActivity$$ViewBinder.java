/*
 * Fills the nine @Bind fields of InputTrueNameActivity when ButterKnife.bind runs, looking up each
 * required view id in the source and casting it to the field's type. It clears those fields again
 * in unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class InputTrueNameActivity$$ViewBinder<T extends InputTrueNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view until it is cast and assigned; findRequiredView
    // fails on any id missing from the layout, so the layout must contain all nine.
    View view;
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.ed_num, "field 'edNum'");
    target.edNum = finder.castView(view, R.id.ed_num, "field 'edNum'");
    view = finder.findRequiredView(source, R.id.iv_zheng, "field 'ivZheng'");
    target.ivZheng = finder.castView(view, R.id.iv_zheng, "field 'ivZheng'");
    view = finder.findRequiredView(source, R.id.rl_zheng, "field 'rlZheng'");
    target.rlZheng = finder.castView(view, R.id.rl_zheng, "field 'rlZheng'");
    view = finder.findRequiredView(source, R.id.iv_fan, "field 'ivFan'");
    target.ivFan = finder.castView(view, R.id.iv_fan, "field 'ivFan'");
    view = finder.findRequiredView(source, R.id.rl_fan, "field 'rlFan'");
    target.rlFan = finder.castView(view, R.id.rl_fan, "field 'rlFan'");
    view = finder.findRequiredView(source, R.id.iv_shouchi, "field 'ivShouchi'");
    target.ivShouchi = finder.castView(view, R.id.iv_shouchi, "field 'ivShouchi'");
    view = finder.findRequiredView(source, R.id.rl_shouchi, "field 'rlShouchi'");
    target.rlShouchi = finder.castView(view, R.id.rl_shouchi, "field 'rlShouchi'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
  }

  /**
   * Nulling every field drops the activity's references to its views; any later use of these
   * fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.edName = null;
    target.edNum = null;
    target.ivZheng = null;
    target.rlZheng = null;
    target.ivFan = null;
    target.rlFan = null;
    target.ivShouchi = null;
    target.rlShouchi = null;
    target.tvSubmit = null;
  }
}
