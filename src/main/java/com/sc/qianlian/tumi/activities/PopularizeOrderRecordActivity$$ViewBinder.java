/*
 * Connects PopularizeOrderRecordActivity to its layout. It looks up each required view by id in
 * the source, casts it to the field's type and stores it on the target activity. unbind sets the
 * same fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PopularizeOrderRecordActivity$$ViewBinder<T extends PopularizeOrderRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text given with each lookup names the field, and it appears in the error if that view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity keeps no references to these views.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
