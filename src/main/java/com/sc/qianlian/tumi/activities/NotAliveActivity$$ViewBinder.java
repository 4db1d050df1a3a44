/*
 * Finds the three views that NotAliveActivity marks with @Bind by id in the given source, casts
 * them to their field types and stores them on the target, then sets the same fields back to null
 * on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NotAliveActivity$$ViewBinder<T extends NotAliveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the named field in its message if a view is missing from the
    // layout.
    target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the activity no longer holds its views.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
