/*
 * Binds the three views of the coupon list layout to the fields of a MyCouponFragment, and clears
 * them again on unbind. bind looks each view up by id as a required view and casts it where the
 * field needs a narrower type. unbind nulls the same three fields, which the fragment's network
 * callbacks check before they touch the views.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCouponFragment$$ViewBinder<T extends MyCouponFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // showView is stored as a plain View, so this one needs no cast.
        view = (View) finder.findRequiredView(source,R.id.show_view,"field 'showView'");
        target.showView=view;

        view = (View) finder.findRequiredView(source,R.id.recycle,"field 'recycle'");
        target.recycle=(RecyclerView)finder.castView(view,R.id.recycle,"field 'recycle'");

        view = (View) finder.findRequiredView(source,R.id.refresh_layout,"field 'refreshLayout'");
        target.refreshLayout=(SmartRefreshLayout)finder.castView(view,R.id.refresh_layout,"field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.showView=null;
        target.recycle=null;
        target.refreshLayout=null;
    }
}
