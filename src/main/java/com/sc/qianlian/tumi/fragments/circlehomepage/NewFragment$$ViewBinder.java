/*
 * Binds NewFragment's three views from its layout and releases them again: bind looks up each id
 * in the source, casting the list and refresh widgets to their field types, and unbind sets all
 * three fields to null.
 */
package com.sc.qianlian.tumi.fragments.circlehomepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewFragment$$ViewBinder<T extends NewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(final T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
