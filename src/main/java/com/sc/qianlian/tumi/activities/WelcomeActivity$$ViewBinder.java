/*
 * Binds the three views WelcomeActivity reads, each found by resource id and cast to its field's
 * type, and clears them again on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import com.sc.qianlian.tumi.R;

public class WelcomeActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.WelcomeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails when the layout lacks that id, and the
   * description names the field.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.logoView, "field 'logoView'");
    target.logoView = finder.castView(view, R.id.logoView, "field 'logoView'");
    view = finder.findRequiredView(source, R.id.iv_daojishi, "field 'ivDaojishi'");
    target.ivDaojishi = finder.castView(view, R.id.iv_daojishi, "field 'ivDaojishi'");
  }

  /**
   * Sets every bound field back to null so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
    target.logoView = null;
    target.ivDaojishi = null;
  }
}
