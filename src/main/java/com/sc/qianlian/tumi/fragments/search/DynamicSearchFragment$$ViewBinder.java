/*
 * Binds DynamicSearchFragment's three view fields to views found by id in the inflated layout. The
 * list and the refresh layout are cast to their widget types. unbind sets all three back to null,
 * which is why the fragment's callbacks check refreshLayout for null.
 */
package com.sc.qianlian.tumi.fragments.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicSearchFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.search.DynamicSearchFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws, naming the given field, when the id is missing. A
    // layout without any of these three ids therefore fails at bind time rather than leaving a
    // null field.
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
