/*
 * ButterKnife binder for SecuritySettingsActivity that only sends taps on rv_2 through a
 * debouncing listener to onViewClicked; the activity has no bound fields, so unbind has nothing to
 * clear.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

public class SecuritySettingsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.SecuritySettingsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
