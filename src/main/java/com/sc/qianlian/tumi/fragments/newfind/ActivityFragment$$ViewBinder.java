/*
 * Binds the three views ActivityFragment uses, looking each one up by id in the layout source.
 * bind casts the list and the refresh layout to their field types. unbind sets the same fields to
 * null, so the fragment holds no views once its view is gone.
 */
package com.sc.qianlian.tumi.fragments.newfind;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {
    public ActivityFragment$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.showView = (View)finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.recycle = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = (SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    /**
     * ButterKnife.unbind calls this from the fragment's onDestroyView.
     */
    public void unbind(T target) {
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
