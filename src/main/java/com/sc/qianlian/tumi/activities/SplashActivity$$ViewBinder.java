/*
 * bind finds the viewPager by id, casts it and stores it in SplashActivity's field;
 * findRequiredView fails if the layout lacks that id. unbind clears the field again.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SplashActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.SplashActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
