/*
 * Assigns MarketOrderSearchResultActivity's three bound fields from views found by id in the given
 * source, casting recycle and refreshLayout to their types. findRequiredView is used for every
 * field, so each view must be present. unbind sets all three fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketOrderSearchResultActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.MarketOrderSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
