/*
 * Assigns CouponsCenterActivity's three view fields by id when ButterKnife binds it, casting
 * recycle and refresh_layout to their field types, and sets them back to null on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CouponsCenterActivity$$ViewBinder<T extends CouponsCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null until the activity is bound again.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
