/*
 * Wires CircleFragment's three @Bind views: bind finds each id in the source as a required view
 * and assigns it, casting two to their field types, and unbind nulls all three.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CircleFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.newsecfind.CircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, which is why CircleFragment's load-more finish checks
    // refreshLayout for null.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
