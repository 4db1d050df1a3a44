/*
 * Binds ShopDynamicActivity's three views. bind looks each one up by id and assigns it to the
 * matching field, casting recycle and refreshLayout to their declared types. findRequiredView
 * fails when an id is absent from the layout. unbind nulls the same fields so the activity stops
 * holding the views.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShopDynamicActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ShopDynamicActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
