/*
 * Connects a SearchDel.Holder to the views of its row. bind looks up twelve views by id in the
 * source and stores each one in the matching holder field. It also attaches a click handler to the
 * four ll_choose containers, and that handler forwards to the holder's onViewClicked. unbind later
 * clears the same twelve fields so the holder no longer refers to the views. bind must run before
 * any of these fields is read, and unbind only after the holder is done with them.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

/**
 * The type bound is the Holder class, so any subclass of SearchDel.Holder can be bound by this
 * same binder.
 */
public class SearchDel$Holder$$ViewBinder<T extends SearchDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from source, findRequiredView throws with the quoted description in its
    // message. If the found view is not the field's type, castView fails. So a layout that lacks
    // any one of these ids, or has one with the wrong view class, cannot bind at all.
    view = finder.findRequiredView(source, R.id.tv_choose1, "field 'tvChoose1'");
    target.tvChoose1 = finder.castView(view, R.id.tv_choose1, "field 'tvChoose1'");
    view = finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'");
    target.ivChoose1 = finder.castView(view, R.id.iv_choose1, "field 'ivChoose1'");
    // The description names both the field and the method because this one view serves both. The
    // same view object is stored in llChoose1 and then given the click listener below.
    view = finder.findRequiredView(source, R.id.ll_choose1, "field 'llChoose1' and method 'onViewClicked'");
    target.llChoose1 = finder.castView(view, R.id.ll_choose1, "field 'llChoose1'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so fast double taps reach onViewClicked only once. The clicked view is passed
    // through so the holder can tell which of the four containers fired.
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
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views and still refer
   * to the target.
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
  }
}
