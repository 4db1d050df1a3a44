/*
 * Fills the activity's three @Bind fields from its layout. bind finds each required view by id and
 * casts recycle and refresh_layout to their declared types, and unbind sets all three back to
 * null. ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy drive these calls, so the
 * fields hold views only between those two points.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityOrderSearchResultActivity$$ViewBinder<T extends ActivityOrderSearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
