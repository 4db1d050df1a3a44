/*
 * Connects GoodGoodsFragment's three view fields to views in its inflated layout. bind looks up
 * show_view, recycle and refresh_layout as required views and casts the last two to their types,
 * while unbind clears all three.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodGoodsFragment$$ViewBinder<T extends GoodGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling refreshLayout here is what lets the fragment's late network callbacks detect a
    // destroyed view.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
