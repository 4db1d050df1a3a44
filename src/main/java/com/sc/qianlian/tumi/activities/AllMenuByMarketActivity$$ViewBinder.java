/*
 * Connects AllMenuByMarketActivity's four @Bind fields to their views: bind looks up each id in
 * source and casts it to the field's type, and unbind sets the fields back to null.
 * findRequiredView fails when an id is absent, so the layout must contain every id.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AllMenuByMarketActivity$$ViewBinder<T extends AllMenuByMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_sort, "field 'rvSort'");
    target.rvSort = finder.castView(view, R.id.rv_sort, "field 'rvSort'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null and must not be used until the views are bound again.
    target.rvSort = null;
    target.recyclerView = null;
    target.tvRefresh = null;
    target.llErro = null;
  }
}
