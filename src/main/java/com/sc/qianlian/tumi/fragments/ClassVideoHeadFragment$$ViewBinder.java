/*
 * Binds the required banner view from the inflated layout as a Banner, and sets the field to null
 * on unbind so no destroyed view is held.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.youth.banner.Banner;

public  class ClassVideoHeadFragment$$ViewBinder<T extends ClassVideoHeadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = (Banner) finder.castView(view, R.id.banner, "field 'banner'");
    }

    @Override
    public void unbind(T target) {
        target.banner = null;
    }
}
