/*
 * Looks up the three views the fragment uses by id, casting recycle and refreshLayout to their
 * field types. unbind nulls the same three fields so the fragment holds no view references after
 * its view is destroyed.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SameCityFragment$$ViewBinder<T extends SameCityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the layout, and the field name string
        // is used in that error message.
        target.showView = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.recycle = finder.castView(finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
