/*
 * Binds three views from an inflated layout into a ClassOrderFragment's fields and clears them
 * again; the fragment checks its refreshLayout field for null to drop responses that arrive after
 * unbind.
 */
package com.sc.qianlian.tumi.fragments.classorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassOrderFragment$$ViewBinder<T extends ClassOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the view id; castView casts to the field's type, and the quoted name
   * identifies the field if the lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
