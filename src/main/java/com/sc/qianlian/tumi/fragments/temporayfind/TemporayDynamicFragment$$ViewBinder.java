/*
 * Binds and releases the three views of TemporayDynamicFragment: bind looks up each required id in
 * the source view and assigns it to the fragment's field, and unbind sets the same fields back to
 * null so the fragment no longer holds the views.
 */
package com.sc.qianlian.tumi.fragments.temporayfind;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TemporayDynamicFragment$$ViewBinder<T extends TemporayDynamicFragment> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        // The found view goes through castView with the same id and description as the lookup, so
        // a type mismatch is reported against this field.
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
