/*
 * Sets the activity's three bound view fields from the layout by id, and sets them back to null on
 * unbind.
 */
package com.sc.qianlian.tumi.activities;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ClassOrderSearchResultActivity$$ViewBinder<T extends ClassOrderSearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the layout, and the field name is
        // used in the failure message.
        target.showView = finder.findRequiredView(source,
                R.id.show_view, "field 'showView'");
        target.recycle = finder.castView(finder.findRequiredView(source,
                R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source,
                R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Called from ButterKnife.unbind in onDestroy, so the activity holds no views after that.
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
