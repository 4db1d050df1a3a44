/*
 * Copies the three views from the activity's layout into its show_view, recycle and refresh_layout
 * fields on bind, and sets those fields back to null on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoOrderSearchResultActivity$$ViewBinder<T extends VideoOrderSearchResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        // castView turns the found view into the field's type, passing the id and field name for
        // its error message.
        target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind in the activity's onDestroy, so the fields are null
        // afterwards.
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
