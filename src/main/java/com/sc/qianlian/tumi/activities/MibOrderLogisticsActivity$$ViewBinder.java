/*
 * Connects MibOrderLogisticsActivity's bound fields to its layout for ButterKnife. bind looks up
 * show_view, recycle and refresh_layout as required views from the source and casts the last two
 * to RecyclerView and SmartRefreshLayout. unbind clears all three fields so the activity stops
 * holding the views.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MibOrderLogisticsActivity$$ViewBinder<T extends MibOrderLogisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the target field and is used in the error reported when the
        // id is missing from the layout.
        view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.showView = view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
