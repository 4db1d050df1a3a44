/*
 * Fills VideoOrderSearchActivity's four bound view fields from its layout and clears them again.
 * bind looks up each required view by id through the finder and casts it when the field type is
 * narrower than View, passing the field name for the finder's error message. unbind sets every
 * field back to null. ButterKnife.bind in the activity's onCreate leads here, so the fields are
 * set before initView runs.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoOrderSearchActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.VideoOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // showView is typed as plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.tvName = null;
  }
}
