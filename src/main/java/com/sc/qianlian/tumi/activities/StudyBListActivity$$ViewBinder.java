/*
 * Assigns the list activity's three annotated fields from views looked up by id in its layout, and
 * clears them on unbind. The placeholder view is stored as a plain View without a cast, while the
 * list and the refresh layout are cast to their declared types. Every lookup is required, so a
 * missing id fails during bind instead of leaving a field null.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyBListActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.StudyBListActivity> implements ButterKnife.ViewBinder<T> {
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
