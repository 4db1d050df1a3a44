/*
 * Binds the three views that SentimentRecommendedAllFragment marks with @Bind. Each view is looked
 * up by id in source and must be present. unbind clears them so a destroyed view is not held.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SentimentRecommendedAllFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.SentimentRecommendedAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    // showView is declared as a plain View, so it is stored without castView.
    target.showView = view;
  }

  @Override
  public void unbind(T target) {
    // Once this runs, the fragment's network callbacks find null fields, which is what their
    // refreshLayout null check tests.
    target.recycle = null;
    target.refreshLayout = null;
    target.showView = null;
  }
}
