/*
 * Fills the recycle, parent and tvBtn fields of an ActivityRefundActivity with the required views
 * of the same ids, and clears those fields again in unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ActivityRefundActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ActivityRefundActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout; castView then gives the
        // view the field's type.
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
        target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    }

    /**
     * Sets all three fields to null so the activity stops holding its views once unbound.
     */
    @Override
    public void unbind(T target) {
        target.recycle = null;
        target.parent = null;
        target.tvBtn = null;
    }
}
