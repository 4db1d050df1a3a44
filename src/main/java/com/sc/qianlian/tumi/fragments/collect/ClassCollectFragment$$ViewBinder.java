/*
 * Connects a ClassCollectFragment to its three views. bind looks up each id in the source through
 * the finder, casts the list and refresh views to their types, and stores all three in the
 * fragment's fields. unbind clears the same fields.
 */
package com.sc.qianlian.tumi.fragments.collect;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassCollectFragment$$ViewBinder<T extends ClassCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id, so a layout lacking any of these three ids fails at
    // bind time, not later when a field is used.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // ClassCollectFragment checks refreshLayout for null in its network callbacks, so clearing it
    // here stops late responses from touching views that are gone.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
