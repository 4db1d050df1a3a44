/*
 * Looks up MiBRecordActivity's three views by id, fails if any is missing, and casts recycle and
 * refreshLayout to their field types. unbind sets all three fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MiBRecordActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.MiBRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // No cast is needed here, because the field is declared as a plain View.
    target.showView = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.recycle = finder.castView(finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
