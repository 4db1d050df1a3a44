/*
 * Connects MinePopularizeActivity's bound fields to its layout for ButterKnife. bind finds
 * recycle, refresh_layout and tv_turn as required views and casts them to RecyclerView,
 * SmartRefreshLayout and TextView. unbind, reached from ButterKnife.unbind in the activity's
 * onDestroy, sets the three fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MinePopularizeActivity$$ViewBinder<T extends MinePopularizeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the field description if the id is missing, so a layout
        // without any of these views cannot bind.
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_turn, "field 'tvTurn'");
        target.tvTurn = finder.castView(view, R.id.tv_turn, "field 'tvTurn'");
    }

    @Override
    public void unbind(T target) {
        target.recycle = null;
        target.refreshLayout = null;
        target.tvTurn = null;
    }
}
