/*
 * Binds the fragment's layout views to its fields and wires its click handlers, then clears those
 * fields on unbind. bind looks up each required view in source and casts it into the matching
 * field. For the search row and the four choice rows, it attaches a debouncing listener that
 * passes the clicked view to target.onViewClicked. unbind nulls only the fields that bind
 * assigned.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;

import com.sc.qianlian.tumi.R;

public class AllMenuByIndexFragmnet$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.AllMenuByIndexFragmnet> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first looked up as required and then cast to the field's declared type. The
    // quoted text names the field or method that needs the id, so a missing view can be traced in
    // the failure message.
    view = finder.findRequiredView(source, R.id.tv_choose1, "field 'tvChoose1'");
    target.tvChoose1 = finder.castView(view, R.id.tv_choose1, "field 'tvChoose1'");
    view = finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'");
    target.ivChoose1 = finder.castView(view, R.id.iv_choose1, "field 'ivChoose1'");
    view = finder.findRequiredView(source, R.id.tv_choose2, "field 'tvChoose2'");
    target.tvChoose2 = finder.castView(view, R.id.tv_choose2, "field 'tvChoose2'");
    view = finder.findRequiredView(source, R.id.iv_choose2, "field 'ivChoose2'");
    target.ivChoose2 = finder.castView(view, R.id.iv_choose2, "field 'ivChoose2'");
    view = finder.findRequiredView(source, R.id.tv_choose3, "field 'tvChoose3'");
    target.tvChoose3 = finder.castView(view, R.id.tv_choose3, "field 'tvChoose3'");
    view = finder.findRequiredView(source, R.id.iv_choose3, "field 'ivChoose3'");
    target.ivChoose3 = finder.castView(view, R.id.iv_choose3, "field 'ivChoose3'");
    view = finder.findRequiredView(source, R.id.tv_choose4, "field 'tvChoose4'");
    target.tvChoose4 = finder.castView(view, R.id.tv_choose4, "field 'tvChoose4'");
    view = finder.findRequiredView(source, R.id.iv_choose4, "field 'ivChoose4'");
    target.ivChoose4 = finder.castView(view, R.id.iv_choose4, "field 'ivChoose4'");
    // The search row both fills a field and gets a click handler, so its description names both
    // uses.
    view = finder.findRequiredView(source, R.id.ll_serach_ll, "field 'llSerachLl' and method 'onViewClicked'");
    target.llSerachLl = finder.castView(view, R.id.ll_serach_ll, "field 'llSerachLl'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once. The view itself is passed on so the fragment can switch on its
    // id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    // The four choice rows have no field in the fragment. They are looked up only to receive the
    // same click forwarding as the search row.
    view = finder.findRequiredView(source, R.id.ll_choose1, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_choose2, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_choose3, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_choose4, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The twelve fields assigned in bind are nulled here, so the fragment keeps no view references
    // once its view is torn down.
    target.tvChoose1 = null;
    target.ivChoose1 = null;
    target.tvChoose2 = null;
    target.ivChoose2 = null;
    target.tvChoose3 = null;
    target.ivChoose3 = null;
    target.tvChoose4 = null;
    target.ivChoose4 = null;
    target.llSerachLl = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.parent = null;
  }
}
