/*
 * Binds the fragment's three annotated view fields to views found by id in the given source, and
 * sets them back to null on unbind. findRequiredView carries a field description for a missing id,
 * and castView converts the view to the field's type.
 */
package com.sc.qianlian.tumi.fragments.newfind;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicChildFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.newfind.DynamicChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.showView = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.recycle = finder.castView(finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Because the fields are nulled here, fragment callbacks that run after the view is gone can
   * test them for null.
   */
  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
