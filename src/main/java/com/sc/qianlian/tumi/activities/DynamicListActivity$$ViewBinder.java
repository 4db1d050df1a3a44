/*
 * Binds the three annotated views of DynamicListActivity from its inflated layout and clears those
 * fields again on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicListActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.DynamicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a missing id fails binding with the field name in the message;
    // showView needs no cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
  }

  @Override
  public void unbind(T target) {
    // Unbinding only drops the field references; the views themselves are left as they are.
    target.recycle = null;
    target.refreshLayout = null;
    target.showView = null;
  }
}
