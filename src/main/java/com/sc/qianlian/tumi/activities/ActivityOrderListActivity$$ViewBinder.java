/*
 * Binds ActivityOrderListActivity's tab strip and pager fields to their views by id, and clears
 * them again on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class ActivityOrderListActivity$$ViewBinder<T extends ActivityOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is missing. The quoted field name is used in that error
    // message.
    target.tablayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'"), R.id.tablayout, "field 'tablayout'");
    target.pager = (MyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once
    // ActivityOrderListActivity.onDestroy unbinds.
    target.tablayout = null;
    target.pager = null;
  }
}
