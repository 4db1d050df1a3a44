/*
 * Binds BannerVideoFragment to its layout. bind looks up each of the ten required views by id,
 * casts it to the declared field type and assigns it. unbind sets the same ten fields back to
 * null.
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

public class BannerVideoFragment$$ViewBinder<T extends BannerVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: the quoted description names the field in the error raised when the
    // layout lacks that id, and castView fails if the view's type differs from the field's type.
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
    // indicatorSeekBar is cast to the custom NumberSeekBar, whose listener type the fragment uses
    // for its progress callbacks.
    target.indicatorSeekBar = finder.castView(view, R.id.indicator_seek_bar, "field 'indicatorSeekBar'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
    view = finder.findRequiredView(source, R.id.LoadingView, "field 'LoadingView'");
    target.LoadingView = finder.castView(view, R.id.LoadingView, "field 'LoadingView'");
    view = finder.findRequiredView(source, R.id.rl_box, "field 'rlBox'");
    target.rlBox = finder.castView(view, R.id.rl_box, "field 'rlBox'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
  }

  /**
   * After unbind, the fragment's view fields are null; the fragment's delayed cover callback
   * checks CoverView for null for this reason.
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
