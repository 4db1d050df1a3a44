/*
 * Connects the video banner fragment's ten annotated fields to views in its inflated layout, and
 * clears them again when the view is torn down.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.NumberSeekBar;
import com.sc.qianlian.tumi.widgets.VideoLoadingView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class ClassBannerVideoFragment$$ViewBinder<T extends ClassBannerVideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by its resource id and cast to the field's declared type. A missing id
   * fails with a message naming the field, so the layout must contain all ten views.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.VideoView, "field 'VideoView'");
    target.VideoView = finder.castView(view, R.id.VideoView, "field 'VideoView'");
    view = finder.findRequiredView(source, R.id.CoverView, "field 'CoverView'");
    target.CoverView = finder.castView(view, R.id.CoverView, "field 'CoverView'");
    view = finder.findRequiredView(source, R.id.iv_btn, "field 'ivBtn'");
    target.ivBtn = finder.castView(view, R.id.iv_btn, "field 'ivBtn'");
    view = finder.findRequiredView(source, R.id.rl_video_box, "field 'rlVideoBox'");
    target.rlVideoBox = finder.castView(view, R.id.rl_video_box, "field 'rlVideoBox'");
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'tvIndicator'");
    target.tvIndicator = finder.castView(view, R.id.tv_indicator, "field 'tvIndicator'");
    view = finder.findRequiredView(source, R.id.indicator_seek_bar, "field 'indicatorSeekBar'");
    target.indicatorSeekBar = finder.castView(view, R.id.indicator_seek_bar, "field 'indicatorSeekBar'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
    // LoadingView is cast to the custom loading view type declared on the field, not to a plain
    // View.
    view = finder.findRequiredView(source, R.id.LoadingView, "field 'LoadingView'");
    target.LoadingView = finder.castView(view, R.id.LoadingView, "field 'LoadingView'");
    view = finder.findRequiredView(source, R.id.rl_box, "field 'rlBox'");
    target.rlBox = finder.castView(view, R.id.rl_box, "field 'rlBox'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
  }

  /**
   * Nulling every field lets the fragment's null checks on VideoView and CoverView detect that the
   * views are gone, so delayed callbacks return early.
   */
  @Override
  public void unbind(T target) {
    target.VideoView = null;
    target.CoverView = null;
    target.ivBtn = null;
    target.rlVideoBox = null;
    target.tvIndicator = null;
    target.indicatorSeekBar = null;
    target.llProgress = null;
    target.LoadingView = null;
    target.rlBox = null;
    target.ivVoice = null;
  }
}
