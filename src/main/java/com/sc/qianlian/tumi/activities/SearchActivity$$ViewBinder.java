/*
 * Connects SearchActivity's frame field to the R.id.frame container that holds the result
 * fragment, and clears that field on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no R.id.frame.
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
  }

  @Override
  public void unbind(T target) {
    target.frame = null;
  }
}
