/*
 * Connects HotFragment to its list layout by looking up showView, the RecyclerView and the
 * SmartRefreshLayout by id. showView is stored as a plain View with no cast. unbind nulls all
 * three, which HotFragment's response handlers rely on when they test refreshLayout for null.
 */
package com.sc.qianlian.tumi.fragments.circlehomepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HotFragment$$ViewBinder<T extends HotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
