/*
 * Fills MarketOrderLogisticsFragment's showView, recycle and refreshLayout fields from the
 * fragment's view by resource id, and sets all three back to null on unbind.
 */
package com.sc.qianlian.tumi.fragments.marketorder;

import android.view.View;

import com.sc.qianlian.tumi.R;

public class MarketOrderLogisticsFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.marketorder.MarketOrderLogisticsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fragment source

    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    // showView is declared as a plain View, so it is assigned without a cast.
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(final T target) {
    // Nulling the fields drops the fragment's view references once onDestroyView calls
    // ButterKnife.unbind.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
