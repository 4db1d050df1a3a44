/*
 * Fills the view fields of a GoodsAllCommentsActivity. For each field, it finds the required view
 * by layout id and casts it to the field's declared type: the list, refresh layout, filter
 * WrapLayout, RadioGroup and parent layout. unbind clears the same five fields to null. Each id
 * and field-name pair here must match the @Bind annotations in the activity.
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

public class GoodsAllCommentsActivity$$ViewBinder<T extends GoodsAllCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
