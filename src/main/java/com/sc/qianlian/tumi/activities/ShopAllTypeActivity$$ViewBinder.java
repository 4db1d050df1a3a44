/*
 * Binds the activity's three @Bind fields to views in the inflated layout, casting recycle and
 * refreshLayout to their declared types. bind must run before the fields are used. unbind sets
 * them back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShopAllTypeActivity$$ViewBinder<T extends ShopAllTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field in that error.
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
