/*
 * Binds the fragment's layout views to its fields, wires click handling, and later releases the
 * views. bind looks up each id in source through the finder, casts the view to the field's type
 * and assigns it to target; a required lookup fails with the quoted field description when the id
 * is absent. Four containers get a debouncing listener that forwards to target.onViewClicked: the
 * search bar and the first three choice tabs. unbind sets all seventeen fields back to null, so
 * the fragment must not touch them between unbind and the next bind.
 */
package com.sc.qianlian.tumi.fragments;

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
 * T is bounded to the fragment so bind can write its package-private view fields directly.
 */
public class ClassListByTypeOnLineFragment$$ViewBinder<T extends ClassListByTypeOnLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line looks the view up once and passes the same id and description to castView, which
    // names the field in the error if the view has the wrong type.
    target.tvChoose1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose1, "field 'tvChoose1'"), R.id.tv_choose1, "field 'tvChoose1'");
    target.ivChoose1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'"), R.id.iv_choose1, "field 'ivChoose1'");
    target.tvChoose2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose2, "field 'tvChoose2'"), R.id.tv_choose2, "field 'tvChoose2'");
    target.ivChoose2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choose2, "field 'ivChoose2'"), R.id.iv_choose2, "field 'ivChoose2'");
    target.tvChoose3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose3, "field 'tvChoose3'"), R.id.tv_choose3, "field 'tvChoose3'");
    target.ivChoose3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choose3, "field 'ivChoose3'"), R.id.iv_choose3, "field 'ivChoose3'");
    target.tvChoose4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose4, "field 'tvChoose4'"), R.id.tv_choose4, "field 'tvChoose4'");
    target.ivChoose4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choose4, "field 'ivChoose4'"), R.id.iv_choose4, "field 'ivChoose4'");
    // The found view is kept in a local so the same instance both fills the field and receives the
    // listener; the description names the method too, since a missing view breaks both.
    View searchView = (View) finder.findRequiredView(source, R.id.ll_serach_ll, "field 'llSerachLl' and method 'onViewClicked'");
    target.llSerachLl = (LinearLayout) finder.castView(searchView, R.id.ll_serach_ll, "field 'llSerachLl'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap gives one call to onViewClicked.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
    View choose1View = (View) finder.findRequiredView(source, R.id.ll_choose1, "field 'llChoose1' and method 'onViewClicked'");
    target.llChoose1 = (LinearLayout) finder.castView(choose1View, R.id.ll_choose1, "field 'llChoose1'");
    choose1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View choose2View = (View) finder.findRequiredView(source, R.id.ll_choose2, "field 'llChoose2' and method 'onViewClicked'");
    target.llChoose2 = (LinearLayout) finder.castView(choose2View, R.id.ll_choose2, "field 'llChoose2'");
    choose2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View choose3View = (View) finder.findRequiredView(source, R.id.ll_choose3, "field 'llChoose3' and method 'onViewClicked'");
    target.llChoose3 = (LinearLayout) finder.castView(choose3View, R.id.ll_choose3, "field 'llChoose3'");
    choose3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_choose4 is bound but gets no listener, matching its absence from the fragment's OnClick
    // list.
    target.llChoose4 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_choose4, "field 'llChoose4'"), R.id.ll_choose4, "field 'llChoose4'");
    // line stays a plain View, so no cast is needed.
    target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the references to the destroyed view tree; code that runs later,
    // such as a network callback, must check them for null.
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
    target.llChoose1 = null;
    target.llChoose2 = null;
    target.llChoose3 = null;
    target.llChoose4 = null;
    target.line = null;
  }
}
