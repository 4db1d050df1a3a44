/*
 * Wires InputLogisticsActivity's five view fields to the views with matching ids in source,
 * casting each to its field type, and unbind clears the same five fields.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class InputLogisticsActivity$$ViewBinder<T extends InputLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so a layout that lacks any of these ids makes bind throw.
    View view;
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.rl_refund_reason, "field 'rlRefundReason'");
    target.rlRefundReason = finder.castView(view, R.id.rl_refund_reason, "field 'rlRefundReason'");
    view = finder.findRequiredView(source, R.id.ed_sn, "field 'edSn'");
    target.edSn = finder.castView(view, R.id.ed_sn, "field 'edSn'");
    view = finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
    target.edReplay = finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.tvReason = null;
    target.rlRefundReason = null;
    target.edSn = null;
    target.edReplay = null;
    target.parent = null;
  }
}
