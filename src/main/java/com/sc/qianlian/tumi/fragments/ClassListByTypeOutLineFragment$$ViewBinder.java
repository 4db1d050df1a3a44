/*
 * Binds the fragment's layout views to its fields and routes its clicks. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * hooks the search bar and the four choose rows to the target's single onViewClicked, which tells
 * them apart by view id. unbind later clears the same twelve fields that bind set.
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

public class ClassListByTypeOutLineFragment$$ViewBinder<T extends ClassListByTypeOutLineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The target's fields must exist under these names with matching view types. Each lookup passes
   * a description string that the finder can use to name the field or method if the view is
   * missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A scratch reference, kept only for views that also get a click listener, so each such view
    // is looked up once and used for both the cast and setOnClickListener.
    View view;
    target.tvChoose1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose1, "field 'tvChoose1'"), R.id.tv_choose1, "field 'tvChoose1'");
    target.ivChoose1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'"), R.id.iv_choose1, "field 'ivChoose1'");
    target.tvChoose2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose2, "field 'tvChoose2'"), R.id.tv_choose2, "field 'tvChoose2'");
    target.ivChoose2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choose2, "field 'ivChoose2'"), R.id.iv_choose2, "field 'ivChoose2'");
    target.tvChoose3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose3, "field 'tvChoose3'"), R.id.tv_choose3, "field 'tvChoose3'");
    target.ivChoose3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choose3, "field 'ivChoose3'"), R.id.iv_choose3, "field 'ivChoose3'");
    target.tvChoose4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose4, "field 'tvChoose4'"), R.id.tv_choose4, "field 'tvChoose4'");
    target.ivChoose4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choose4, "field 'ivChoose4'"), R.id.iv_choose4, "field 'ivChoose4'");
    // ll_serach_ll is both a field and a click target, so its description names both and one
    // lookup serves the cast and the listener.
    view = (View) finder.findRequiredView(source, R.id.ll_serach_ll, "field 'llSerachLl' and method 'onViewClicked'");
    target.llSerachLl = (LinearLayout) finder.castView(view, R.id.ll_serach_ll, "field 'llSerachLl'");
    // DebouncingOnClickListener delivers the click through doClick, and each listener forwards the
    // clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
    // The four choose rows have no fields; they are looked up only to attach listeners, so nothing
    // about them is cleared in unbind.
    view = (View) finder.findRequiredView(source, R.id.ll_choose1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_choose2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_choose3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_choose4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the fragment stops referring to the old view tree. Listeners set in
   * bind are not removed here; they go away with their views.
   */
  @Override
  public void unbind(T target) {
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
