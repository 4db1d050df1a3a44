/*
 * Looks up the fragment's three bound views by resource id in the inflated layout and stores them
 * in its fields, then clears those fields on unbind.
 */
package com.sc.qianlian.tumi.fragments.myvideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyWatchHistoryFragment$$ViewBinder<T extends MyWatchHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description goes into the error raised when the id is missing; showView
    // stays a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
