/*
 * Connects the activity's two view fields to the views with ids tv_refresh and load_erro_view
 * found in the given source, and clears both fields again on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class OnLineClassListActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.OnLineClassListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats each view as mandatory, and castView then converts it to the
        // field's type.
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
        target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
        view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
        target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the activity's references to the bound views.
        target.tvRefresh = null;
        target.loadErroView = null;
    }
}
