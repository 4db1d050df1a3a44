/*
 * Binds DynamicDetailsActivity's three @Bind fields to views found by id in the given source, and
 * sets them back to null in unbind. findRequiredView reports an error when an id is missing, and
 * castView checks the view's type before assignment. The parent view is stored without a cast
 * because its field is a plain View.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicDetailsActivity$$ViewBinder<T extends DynamicDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = view;
    }

    @Override
    public void unbind(T target) {
        target.recycle = null;
        target.refreshLayout = null;
        target.parent = null;
    }
}
