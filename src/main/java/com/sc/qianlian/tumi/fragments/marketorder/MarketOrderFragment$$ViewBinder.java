/*
 * Binds MarketOrderFragment's three layout views to its fields. bind looks up each view by id in
 * the source view and casts the list and the refresh layout to their types, and unbind sets all
 * three back to null.
 */
package com.sc.qianlian.tumi.fragments.marketorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketOrderFragment$$ViewBinder<T extends MarketOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");

    }

    /**
     * MarketOrderFragment.getData treats a null refreshLayout as a destroyed view, so these nulls
     * also make late network replies do nothing.
     */
    @Override
    public void unbind(T target) {
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;

    }
}
