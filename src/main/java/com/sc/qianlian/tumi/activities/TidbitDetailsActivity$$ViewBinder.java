/*
 * Connects TidbitDetailsActivity's annotated fields to views in its layout. bind looks up each id
 * in source through the Finder, casts the view to the field's type and assigns it, in the same
 * order the fields are declared. findRequiredView throws when an id is absent, and the quoted
 * field text names the field in that error, so the layout must contain all twelve ids. unbind sets
 * every field back to null so the activity no longer holds its views. Any field added to or
 * removed from the activity needs a matching line in both methods.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class TidbitDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.TidbitDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the activity itself. target is the object
   * whose fields receive the views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup and is overwritten before every cast.
    View view;
    // A failed lookup stops binding at this point, and the fields that come after it stay
    // unassigned.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = finder.castView(view, R.id.show_view, "field 'showView'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.tv_info_title, "field 'tvInfoTitle'");
    target.tvInfoTitle = finder.castView(view, R.id.tv_info_title, "field 'tvInfoTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
    target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
    view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
    target.tvReplay = finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
    target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
  }

  /**
   * After this call, the activity code must not touch the fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.showView = null;
    target.videoView = null;
    target.tvInfoTitle = null;
    target.tvContent = null;
    target.tablayout = null;
    target.vpFragment = null;
    target.tvReplay = null;
    target.ivZan = null;
    target.llTag = null;
    target.llBottom = null;
    target.tvRefresh = null;
    target.loadErroView = null;
  }
}
