/*
 * Links a DynamicFragment to its inflated view by storing the list and refresh layout found by id
 * in the fragment's fields, and clears both on unbind.
 */
package com.sc.qianlian.tumi.fragments.find;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class DynamicFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.find.DynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
  }
}
