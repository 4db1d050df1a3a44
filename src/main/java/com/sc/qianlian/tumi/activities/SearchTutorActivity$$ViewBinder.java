/*
 * ButterKnife binder for SearchTutorActivity: bind assigns the frame container to the activity's
 * field and fails if the id is missing from the layout, and unbind clears that reference.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SearchTutorActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.SearchTutorActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
  }

  @Override public void unbind(T target) {
    target.frame = null;
  }
}
