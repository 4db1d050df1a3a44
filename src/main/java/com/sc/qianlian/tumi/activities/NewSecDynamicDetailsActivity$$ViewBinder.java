/*
 * Fills the activity's annotated view fields by looking up each id in the layout source. A missing
 * required view fails with that field's name. ButterKnife.bind in onCreate triggers it, so the
 * fields are usable only after that call.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class NewSecDynamicDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewSecDynamicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts each found view to its field's declared type.
    target.recycle = finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.tvReplay = finder.castView((View) finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'"), R.id.tv_replay, "field 'tvReplay'");
    target.ivZan = finder.castView((View) finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'"), R.id.iv_zan, "field 'ivZan'");
    target.llTag = finder.castView((View) finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'"), R.id.ll_tag, "field 'llTag'");
    target.ivComment = finder.castView((View) finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'"), R.id.iv_comment, "field 'ivComment'");
    target.ivShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every field set in bind, so the views are no longer referenced.
    target.recycle = null;
    target.refreshLayout = null;
    target.tvReplay = null;
    target.ivZan = null;
    target.llTag = null;
    target.ivComment = null;
    target.ivShare = null;
  }
}
