/*
 * Wires the fragment's three view fields to views in the source: bind looks up each required id
 * and casts the recycler and refresh layout to their field types, and unbind nulls all three.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ToDaySeckillFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.ToDaySeckillFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error reported when this id is absent.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
