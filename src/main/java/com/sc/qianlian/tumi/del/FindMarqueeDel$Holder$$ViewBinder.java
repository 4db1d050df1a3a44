/*
 * Connects FindMarqueeDel.Holder to its layout: bind looks up the marqueeView view and stores it
 * in upMarqueeView, and unbind clears that reference.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class FindMarqueeDel$Holder$$ViewBinder<T extends FindMarqueeDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // findRequiredView fails if the layout has no marqueeView.
    view = finder.findRequiredView(source, R.id.marqueeView, "field 'upMarqueeView'");
    target.upMarqueeView = finder.castView(view, R.id.marqueeView, "field 'upMarqueeView'");
  }

  @Override
  public void unbind(T target) {
    target.upMarqueeView = null;
  }
}
