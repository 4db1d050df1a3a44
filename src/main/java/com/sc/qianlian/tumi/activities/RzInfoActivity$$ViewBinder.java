/*
 * Connects RzInfoActivity's six @Bind fields to views in its inflated layout. bind looks up each
 * id with findRequiredView, which fails with the given field description if the view is absent. It
 * then casts the view to the field's type with castView. unbind sets every field back to null so
 * the activity no longer holds the views.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class RzInfoActivity$$ViewBinder<T extends RzInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Each found view is assigned to its field before the
    // next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tvUp'");
    target.tvUp = finder.castView(view, R.id.tv_up, "field 'tvUp'");
    view = finder.findRequiredView(source, R.id.iv_reason, "field 'ivReason'");
    target.ivReason = finder.castView(view, R.id.iv_reason, "field 'ivReason'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
  }

  @Override
  public void unbind(T target) {
    // Only these six fields are cleared. After this, any use of them in RzInfoActivity would hit
    // null.
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvUp = null;
    target.ivReason = null;
    target.tvName = null;
    target.tvNumber = null;
  }
}
