/*
 * Finds BlackListActivity's three views by id when binding runs and assigns them to its fields;
 * unbind nulls them so the activity stops holding the views.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BlackListActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.BlackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    // showView is declared as a plain View, so it is assigned directly without the castView step
    // that recycle and refreshLayout need.
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
