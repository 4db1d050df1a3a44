/*
 * Binds the four @Bind fields of ClassOrderDetailsActivity: ButterKnife.bind(this) ends up in
 * bind, which finds each view by id in the activity's layout and casts it to the field's type.
 * unbind, reached through ButterKnife.unbind in onDestroy, clears the same fields.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassOrderDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ClassOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is missing, using the field name in its message,
    // so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (RelativeLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's links to its views after destroy.
    target.recycle = null;
    target.refreshLayout = null;
    target.tvBtn = null;
    target.parent = null;
  }
}
