/*
 * Connects the activity's annotated fields to views in its layout. bind finds each view by
 * resource id in source, fails if the view is missing, then casts it to the field's type and
 * stores it on the target. unbind clears the same five fields so the activity no longer holds the
 * views.
 */
package com.sc.qianlian.tumi.activities;

import am.widget.wraplayout.WrapLayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityAllCommentsActivity$$ViewBinder<T extends ActivityAllCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast, and the field name is passed so that a failure names
    // the field it was for.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.m_wraplayout, "field 'mWraplayout'");
    target.mWraplayout = (WrapLayout) finder.castView(view, R.id.m_wraplayout, "field 'mWraplayout'");
    view = finder.findRequiredView(source, R.id.wraplayout, "field 'wraplayout'");
    target.wraplayout = (RadioGroup) finder.castView(view, R.id.wraplayout, "field 'wraplayout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.mWraplayout = null;
    target.wraplayout = null;
    target.parent = null;
  }
}
