/*
 * Implements ButterKnife.ViewBinder for ClassOrderBackDetailsActivity. bind finds show_view,
 * recycle and refresh_layout in the source and assigns them to the activity's package-visible
 * fields, and unbind sets those fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ClassOrderBackDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ClassOrderBackDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not present in the
    // layout.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    // showView is declared as a plain View, so it is assigned without a castView call.
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    // castView casts the found view to the field's type, here RecyclerView.
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the layout's views.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
