/*
 * Binds NewClassVideoActivity's refresh button and error view by id, failing if either view is
 * missing from the source, and clears both fields in unbind so the activity drops its view
 * references.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class NewClassVideoActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewClassVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
    target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
  }

  @Override
  public void unbind(T target) {
    target.tvRefresh = null;
    target.loadErroView = null;
  }
}
