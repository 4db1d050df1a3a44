/*
 * Wires the three views of SentimentRecommendedWeekFragment. bind looks up recycle, refresh_layout
 * and show_view in the source by id and casts the first two to their widget types, and unbind sets
 * the same three fields back to null.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SentimentRecommendedWeekFragment$$ViewBinder<T extends SentimentRecommendedWeekFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recycle = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    // show_view is only looked up and not cast, since the field is declared as a plain View.
    target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.showView = null;
  }
}
