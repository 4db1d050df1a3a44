/*
 * Connects the activity's five @Bind fields to views looked up by id in its layout during
 * ButterKnife.bind, and sets them back to null on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class PostDynamicActivity$$ViewBinder<T extends PostDynamicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
        target.edReplay = finder.castView(view, R.id.ed_replay, "field 'edReplay'");
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.tv_cricle, "field 'tvCricle'");
        target.tvCricle = finder.castView(view, R.id.tv_cricle, "field 'tvCricle'");
        view = finder.findRequiredView(source, R.id.rl_cricle, "field 'rlCricle'");
        target.rlCricle = finder.castView(view, R.id.rl_cricle, "field 'rlCricle'");
    }

    @Override
    public void unbind(T target) {
        target.edReplay = null;
        target.recycle = null;
        target.parent = null;
        target.tvCricle = null;
        target.rlCricle = null;
    }
}
