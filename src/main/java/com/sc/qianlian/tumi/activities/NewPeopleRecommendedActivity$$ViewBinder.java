/*
 * Attaches the list and refresh container of the recommendations screen to the target activity's
 * fields by resource id. Both lookups are required, so binding fails if either id is missing from
 * the layout.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewPeopleRecommendedActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewPeopleRecommendedActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recycle = finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    /**
     * Nulls both fields, so any use of them after unbind sees null.
     */
    @Override public void unbind(T target) {
        target.recycle = null;
        target.refreshLayout = null;
    }
}
