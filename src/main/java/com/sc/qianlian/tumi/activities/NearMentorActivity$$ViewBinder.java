/*
 * Fills the activity's two view fields with views found by id in the given source, and clears them
 * again on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NearMentorActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NearMentorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field being filled, so a missing id can be traced to it.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views.
    target.recycle = null;
    target.refreshLayout = null;
  }
}
