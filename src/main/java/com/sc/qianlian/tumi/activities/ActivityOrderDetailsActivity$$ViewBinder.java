/*
 * Connects ActivityOrderDetailsActivity's four @Bind fields to their views. bind finds each id in
 * the source, casts the view to the field's type and stores it on the target; unbind sets all four
 * back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityOrderDetailsActivity$$ViewBinder<T extends ActivityOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name is used in its
        // error message.
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
        target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = (RelativeLayout) finder.castView(view, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        target.recycle = null;
        target.refreshLayout = null;
        target.tvBtn = null;
        target.parent = null;
    }
}
