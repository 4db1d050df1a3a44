/*
 * Connects AllVideoListActivity to its layout: bind looks up show_view, recycle and refresh_layout
 * in the source and assigns them to the matching fields, casting the last two to their declared
 * types. unbind clears the same three fields, after which the activity must not touch them.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllVideoListActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.AllVideoListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout has no view
        // with this id.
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
