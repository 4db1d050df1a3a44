/*
 * Copies the three views that ActivityFragment marks with @Bind from the inflated layout into its
 * fields, and sets those fields back to null on unbind. findRequiredView fails, quoting the field
 * name, if an id is not in the layout.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.newsecfind.ActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    // castView checks the found view against the field's type and reports the quoted field name if
    // the cast fails.
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Called through ButterKnife.unbind in onDestroyView; after it, callbacks that arrive later
    // see these fields as null.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
