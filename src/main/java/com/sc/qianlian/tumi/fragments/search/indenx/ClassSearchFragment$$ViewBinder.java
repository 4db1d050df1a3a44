/*
 * Connects the views of a ClassSearchFragment to its fields after its layout is inflated, and
 * releases them again. bind looks up each view by resource id through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on the target. The four choose rows and the
 * search row also get click listeners that forward to target.onViewClicked. unbind nulls the
 * sixteen fields that bind set, so bind must run before the fragment reads these fields and unbind
 * only once their views are no longer used.
 */
package com.sc.qianlian.tumi.fragments.search.indenx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed to T so the same binder serves ClassSearchFragment and any subclass, whose package-private
 * fields it writes directly.
 */
public class ClassSearchFragment$$ViewBinder<T extends ClassSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup; it holds the view only long enough to cast it and,
    // for clickable rows, attach a listener.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so every
    // id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_choose1, "field 'tvChoose1'");
    target.tvChoose1 = finder.castView(view, R.id.tv_choose1, "field 'tvChoose1'");
    view = finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'");
    target.ivChoose1 = finder.castView(view, R.id.iv_choose1, "field 'ivChoose1'");
    // The description names both the field and the click method, so a missing container is
    // reported against both bindings.
    view = finder.findRequiredView(source, R.id.ll_choose1, "field 'llChoose1' and method 'onViewClicked'");
    target.llChoose1 = finder.castView(view, R.id.ll_choose1, "field 'llChoose1'");
    // doClick hands the clicked view to onViewClicked, which switches on its id, so all five
    // containers share the one handler.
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
    // The search row is bound and made clickable like the choose rows, even though initView hides
    // it.
    view = finder.findRequiredView(source, R.id.ll_serach_ll, "field 'llSerachLl' and method 'onViewClicked'");
    target.llSerachLl = finder.castView(view, R.id.ll_serach_ll, "field 'llSerachLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, refresh container and root layout are bound only as fields and get no click
    // handling.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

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
