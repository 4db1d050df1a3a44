/*
 * Generated ButterKnife binder for FragmentBoxActivity: bind finds the required frame view and
 * casts it into the activity's field, and unbind nulls it.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class FragmentBoxActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.FragmentBoxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing frame id makes this lookup fail with the field description.
        view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
        target.frame = (FrameLayout) finder.castView(view, R.id.frame, "field 'frame'");
    }

    @Override
    public void unbind(T target) {
        target.frame = null;
    }
}
