/*
 * Implements ButterKnife.ViewBinder for ClassOrderListActivity. bind finds the tablayout and pager
 * views and casts them to the activity's field types, and unbind sets both fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ClassOrderListActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ClassOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, and castView
    // then casts the view to TabLayout.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields removes the activity's references to its tab and pager views after
    // ButterKnife.unbind in onDestroy.
    target.tablayout = null;
    target.pager = null;
  }
}
