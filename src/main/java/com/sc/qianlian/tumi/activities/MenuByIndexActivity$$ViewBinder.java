/*
 * Assigns MenuByIndexActivity's pager field from the view with id pager, failing if that view is
 * missing. unbind clears the field again.
 */
package com.sc.qianlian.tumi.activities;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MenuByIndexActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.MenuByIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
  }
}
