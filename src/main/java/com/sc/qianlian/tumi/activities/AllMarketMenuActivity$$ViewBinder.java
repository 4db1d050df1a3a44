/*
 * Connects AllMarketMenuActivity's annotated fields to the views in its layout and routes taps on
 * the four chip rows and the search row to onViewClicked. bind looks up each id in source through
 * the Finder, casts the view to the field's type and stores it on the target. unbind sets every
 * one of those fields back to null. The message strings name the field, and for clickable rows the
 * method as well, so a failed lookup points to the annotation involved.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllMarketMenuActivity$$ViewBinder<T extends AllMarketMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every id bound here must exist in the
    // layout the activity sets before calling ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.tv_choose1, "field 'tvChoose1'");
    target.tvChoose1 = finder.castView(view, R.id.tv_choose1, "field 'tvChoose1'");
    view = finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'");
    target.ivChoose1 = finder.castView(view, R.id.iv_choose1, "field 'ivChoose1'");
    view = finder.findRequiredView(source, R.id.ll_choose1, "field 'llChoose1' and method 'onViewClicked'");
    target.llChoose1 = finder.castView(view, R.id.ll_choose1, "field 'llChoose1'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession. A fast double tap
    // on a chip therefore reaches onViewClicked once and toggles that sort only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose2, "field 'tvChoose2'");
    target.tvChoose2 = finder.castView(view, R.id.tv_choose2, "field 'tvChoose2'");
    view = finder.findRequiredView(source, R.id.iv_choose2, "field 'ivChoose2'");
    target.ivChoose2 = finder.castView(view, R.id.iv_choose2, "field 'ivChoose2'");
    view = finder.findRequiredView(source, R.id.ll_choose2, "field 'llChoose2' and method 'onViewClicked'");
    target.llChoose2 = finder.castView(view, R.id.ll_choose2, "field 'llChoose2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose3, "field 'tvChoose3'");
    target.tvChoose3 = finder.castView(view, R.id.tv_choose3, "field 'tvChoose3'");
    view = finder.findRequiredView(source, R.id.iv_choose3, "field 'ivChoose3'");
    target.ivChoose3 = finder.castView(view, R.id.iv_choose3, "field 'ivChoose3'");
    view = finder.findRequiredView(source, R.id.ll_choose3, "field 'llChoose3' and method 'onViewClicked'");
    target.llChoose3 = finder.castView(view, R.id.ll_choose3, "field 'llChoose3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose4, "field 'tvChoose4'");
    target.tvChoose4 = finder.castView(view, R.id.tv_choose4, "field 'tvChoose4'");
    view = finder.findRequiredView(source, R.id.iv_choose4, "field 'ivChoose4'");
    target.ivChoose4 = finder.castView(view, R.id.iv_choose4, "field 'ivChoose4'");
    view = finder.findRequiredView(source, R.id.ll_choose4, "field 'llChoose4' and method 'onViewClicked'");
    target.llChoose4 = finder.castView(view, R.id.ll_choose4, "field 'llChoose4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_serach_ll, "field 'llSerachLl' and method 'onViewClicked'");
    target.llSerachLl = finder.castView(view, R.id.ll_serach_ll, "field 'llSerachLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, refresh layout and parent container are bound without listeners; the activity
    // attaches their behavior itself in initView.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * Clears every reference set in bind, so the target no longer points at its views.
   */
  @Override
  public void unbind(T target) {
    target.tvChoose1 = null;
    target.ivChoose1 = null;
    target.llChoose1 = null;
    target.tvChoose2 = null;
    target.ivChoose2 = null;
    target.llChoose2 = null;
    target.tvChoose3 = null;
    target.ivChoose3 = null;
    target.llChoose3 = null;
    target.tvChoose4 = null;
    target.ivChoose4 = null;
    target.llChoose4 = null;
    target.llSerachLl = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.parent = null;
  }
}
