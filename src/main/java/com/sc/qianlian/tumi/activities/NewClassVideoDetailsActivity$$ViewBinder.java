/*
 * Connects NewClassVideoDetailsActivity's view fields to its layout. bind looks up each id in the
 * source, casts the view to the field's type and assigns it, and unbind clears the same thirteen
 * fields. ButterKnife.bind(this) in onCreate and ButterKnife.unbind(this) in onDestroy are the
 * calls that reach it.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyVideoPlayer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * T can be the activity or a subclass of it, because every field is assigned on the target passed
 * in.
 */
public class NewClassVideoDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each pair finds the view as required, so a missing id fails
    // with the quoted field name, and then casts it.
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = (MyVideoPlayer) finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.rl_qq, "field 'rlQq'");
    target.rlQq = (RelativeLayout) finder.castView(view, R.id.rl_qq, "field 'rlQq'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
    target.tvReplay = (TextView) finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = (ImageView) finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.ivZan = (ImageView) finder.castView(view, R.id.iv_zan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.rl_zan, "field 'rlZan'");
    target.rlZan = (RelativeLayout) finder.castView(view, R.id.rl_zan, "field 'rlZan'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = (LinearLayout) finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = (TextView) finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = (LinearLayout) finder.castView(view, R.id.ll_erro, "field 'llErro'");
  }

  @Override
  public void unbind(T target) {
    target.parent = null;
    target.videoView = null;
    target.rlQq = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.tvReplay = null;
    target.ivComment = null;
    target.ivZan = null;
    target.rlZan = null;
    target.ivShare = null;
    target.llTag = null;
    target.tvRefresh = null;
    target.llErro = null;
  }
}
