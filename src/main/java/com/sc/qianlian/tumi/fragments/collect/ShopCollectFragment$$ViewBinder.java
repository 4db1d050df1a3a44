/*
 * Connects the fragment's three view fields to views found by id in the inflated layout, and casts
 * two of them to their list and refresh-layout types; unbind later sets all three back to null.
 */
package com.sc.qianlian.tumi.fragments.collect;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShopCollectFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.collect.ShopCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails at bind time rather than
    // leaving a field null.
    view = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this, refreshLayout reads null, and the fragment's request callbacks check for that
    // before touching views.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
