/*
 * Binding code that ButterKnife.bind in MarketOrderListActivity runs: it finds the views with ids
 * tablayout and pager, each of which must exist, and casts them into the matching fields of the
 * activity.
 */
package com.sc.qianlian.tumi.activities;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class MarketOrderListActivity$$ViewBinder<T extends MarketOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroy; clears both view references.
   */
  @Override public void unbind(T target) {
    target.tablayout = null;
    target.pager = null;
  }
}
