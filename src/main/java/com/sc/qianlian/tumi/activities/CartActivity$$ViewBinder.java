/*
 * Wires CartActivity's @Bind fields. bind looks up each id in source through the ButterKnife
 * finder and casts the view to the field's type, using the field name in the message if a view is
 * missing. unbind sets the same fields back to null. The ids and field names must match the @Bind
 * annotations in CartActivity.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CartActivity$$ViewBinder<T extends CartActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView is used for every field, so each of these ids must exist in the bound
        // layout.
        target.recycle = finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.rb = finder.castView((View) finder.findRequiredView(source, R.id.rb, "field 'rb'"), R.id.rb, "field 'rb'");
        target.rlButton = finder.castView((View) finder.findRequiredView(source, R.id.rl_button, "field 'rlButton'"), R.id.rl_button, "field 'rlButton'");
        target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvSumbit = finder.castView((View) finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'"), R.id.tv_sumbit, "field 'tvSumbit'");
        target.bottombar = finder.castView((View) finder.findRequiredView(source, R.id.bottombar, "field 'bottombar'"), R.id.bottombar, "field 'bottombar'");
        target.tvRefresh = finder.castView((View) finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'"), R.id.tv_refresh, "field 'tvRefresh'");
        target.llErro = finder.castView((View) finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'"), R.id.ll_erro, "field 'llErro'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bound above, so any code touching them after unbind sees null.
        target.recycle = null;
        target.refreshLayout = null;
        target.rb = null;
        target.rlButton = null;
        target.tvPrice = null;
        target.tvSumbit = null;
        target.bottombar = null;
        target.tvRefresh = null;
        target.llErro = null;
    }
}
