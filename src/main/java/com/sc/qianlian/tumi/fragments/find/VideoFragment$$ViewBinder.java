/*
 * Connects VideoFragment's recycle and refreshLayout fields to views found by id in the fragment's
 * layout, and sets both back to null on unbind.
 */
package com.sc.qianlian.tumi.fragments.find;

import android.view.View;

import com.sc.qianlian.tumi.R;

public class VideoFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.find.VideoFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fragment source

    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    // findRequiredView throws with the quoted field name if the id is missing, and castView then
    // assigns the view to the field's declared type.
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(final T target) {
    target.recycle = null;
    target.refreshLayout = null;
  }
}
