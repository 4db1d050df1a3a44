/*
 * Binds the three view fields of ActivityOrderFragment from its inflated layout and clears them
 * again on unbind. findRequiredView throws when an id is missing, and castView checks that the
 * list and the refresh layout have the expected types.
 */
package com.sc.qianlian.tumi.fragments.activityorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityOrderFragment$$ViewBinder<T extends ActivityOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.showView = view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Setting these to null lets the fragment's late network callbacks see, through
        // refreshLayout == null, that the view is gone.
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
