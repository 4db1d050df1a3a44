/*
 * Connects the six views of the course details layout to the activity's fields and later clears
 * them. bind finds each view by id in source and casts it to the field's type, and unbind sets
 * every field back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * The generic T lets the same binder serve any subclass of the activity.
 */
public class OnlineClassDetailsActivity$$ViewBinder<T extends OnlineClassDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found, and the string names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
        // castView converts the found view to the field's declared type, for example ivCollection
        // to a TextView.
        target.frame = finder.castView(view, R.id.frame, "field 'frame'");
        view = finder.findRequiredView(source, R.id.ll_send_msg, "field 'llSendMsg'");
        target.llSendMsg = finder.castView(view, R.id.ll_send_msg, "field 'llSendMsg'");
        view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
        target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
        view = finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection'");
        target.llCollection = finder.castView(view, R.id.ll_collection, "field 'llCollection'");
        view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
        target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the activity's references to the views after unbind.
        target.frame = null;
        target.llSendMsg = null;
        target.ivCollection = null;
        target.llCollection = null;
        target.tvBuy = null;
        target.llBottom = null;
    }
}
