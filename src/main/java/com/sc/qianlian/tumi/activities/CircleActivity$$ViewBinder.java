/*
 * Binds CircleActivity's views. bind finds each required view id in the source, casts it to the
 * field's type and writes it straight into the activity's package-visible fields; unbind clears
 * them again.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CircleActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.CircleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_sort, "field 'rvSort'");
    target.rvSort = (RecyclerView) finder.castView(view, R.id.rv_sort, "field 'rvSort'");
    // The id recycle fills the field recyclerView. The description string names that field in the
    // failure message if the id is missing from activity_all_circle.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = (TextView) finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = (LinearLayout) finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind is nulled here so the activity drops its view references; bind and
    // unbind must stay in step.
    target.rvSort = null;
    target.recyclerView = null;
    target.tvRefresh = null;
    target.llErro = null;
    target.refreshLayout = null;
  }
}
