/*
 * Connects MarketOrderLogisticsActivity's bound fields to its layout. bind looks up tablayout and
 * pager by id, casts them to the field types and fails if either is missing. unbind sets both
 * fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MarketOrderLogisticsActivity$$ViewBinder<T extends MarketOrderLogisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    }

    @Override
    public void unbind(T target) {
        target.tablayout = null;
        target.pager = null;
    }
}
