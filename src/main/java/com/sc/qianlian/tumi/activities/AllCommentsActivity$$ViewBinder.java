/*
 * Binds AllCommentsActivity's four view fields by id during ButterKnife.bind and clears them on
 * unbind. findRequiredView fails with a message naming the field when the layout lacks that id,
 * and castView casts the view to the field's type, so the ids and types here must match the layout
 * and the field declarations.
 */
package com.sc.qianlian.tumi.activities;

import am.widget.wraplayout.WrapLayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllCommentsActivity$$ViewBinder<T extends AllCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.m_wraplayout, "field 'mWraplayout'");
    target.mWraplayout = (WrapLayout) finder.castView(view, R.id.m_wraplayout, "field 'mWraplayout'");
    view = finder.findRequiredView(source, R.id.wraplayout, "field 'wraplayout'");
    target.wraplayout = (RadioGroup) finder.castView(view, R.id.wraplayout, "field 'wraplayout'");
  }

  /**
   * Nulls the same four fields so the activity holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.mWraplayout = null;
    target.wraplayout = null;
  }
}
