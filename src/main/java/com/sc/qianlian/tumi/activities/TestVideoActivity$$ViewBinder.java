/*
 * Assigns player and player2 of TestVideoActivity from the ids player and player2 on
 * ButterKnife.bind, casting them to TuMiVideoPlayer and JzvdStd, and nulls both in unbind; a
 * missing or mistyped id makes bind fail.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class TestVideoActivity$$ViewBinder<T extends TestVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.player, "field 'player'");
        target.player = finder.castView(view, R.id.player, "field 'player'");
        view = finder.findRequiredView(source, R.id.player2, "field 'player2'");
        target.player2 = finder.castView(view, R.id.player2, "field 'player2'");
    }

    @Override
    public void unbind(T target) {
        target.player = null;
        target.player2 = null;
    }
}
