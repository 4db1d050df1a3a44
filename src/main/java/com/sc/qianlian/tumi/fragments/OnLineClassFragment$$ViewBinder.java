/*
 * Looks up OnLineClassFragment's list, refresh layout and placeholder view by id and stores them
 * in its fields, failing with the quoted field name when an id is missing. unbind nulls all three,
 * and the fragment's checks on refreshLayout depend on that after its view is destroyed.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class OnLineClassFragment$$ViewBinder<T extends OnLineClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
  }

  @Override public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.showView = null;
  }
}
