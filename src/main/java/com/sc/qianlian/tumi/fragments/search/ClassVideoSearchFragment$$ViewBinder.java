/*
 * Binds the three views that ClassVideoSearchFragment uses, looked up by id in the inflated view,
 * into that fragment's package-visible fields. bind finds each id with findRequiredView and casts
 * the result to the field's type. unbind sets the same three fields back to null, which the
 * fragment's network callbacks check before they touch the list.
 */
package com.sc.qianlian.tumi.fragments.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassVideoSearchFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.search.ClassVideoSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with the quoted field description if the id is missing, so every id
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.parent = null;
  }
}
