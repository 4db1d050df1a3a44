/*
 * Copies the views with ids show_view, recycle and refresh_layout into the activity's bound fields
 * when ButterKnife.bind runs, and clears them again on unbind. findRequiredView fails with the
 * quoted field description if an id is absent, so the layout must contain all three.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityAllWantPeopleActivity$$ViewBinder<T extends ActivityAllWantPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // No cast is needed here because showView is declared as a plain View.
    target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
