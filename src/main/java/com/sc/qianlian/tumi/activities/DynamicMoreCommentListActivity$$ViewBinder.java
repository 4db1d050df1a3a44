/*
 * ButterKnife view binder for DynamicMoreCommentListActivity, used when the activity calls
 * ButterKnife.bind(this). bind looks up each of the five annotated ids as a required view and
 * casts it to the field's type, and unbind sets the same fields back to null. The activity's
 * fields therefore stay null until onCreate has set the content view and bound.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicMoreCommentListActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.DynamicMoreCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The "field '…'" text names the field in the error raised when an id is missing from the
    // layout or the view has the wrong type.
    target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.tvReplay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'"), R.id.tv_replay, "field 'tvReplay'");
    target.llTag = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'"), R.id.ll_tag, "field 'llTag'");
    target.parent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the fields are null, so they must not be used until the activity is bound
    // again.
    target.recycle = null;
    target.refreshLayout = null;
    target.tvReplay = null;
    target.llTag = null;
    target.parent = null;
  }
}
