/*
 * Connects the activity's view fields to its layout. bind looks up each id in source through
 * ButterKnife's Finder, casts the view to the field's type and stores it on target. unbind sets
 * the same eight fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class UpBindingPhoneNextActivity$$ViewBinder<T extends UpBindingPhoneNextActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name when the id is missing from the
        // layout, so a renamed or removed view shows up at bind time rather than as a null later
        // on.
        target.edPhone = finder.castView((View) finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'"), R.id.ed_phone, "field 'edPhone'");
        target.edPhoneYzm = finder.castView((View) finder.findRequiredView(source, R.id.ed_phone_yzm, "field 'edPhoneYzm'"), R.id.ed_phone_yzm, "field 'edPhoneYzm'");
        target.tvSend = finder.castView((View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'"), R.id.tv_send, "field 'tvSend'");
        target.llYzm = finder.castView((View) finder.findRequiredView(source, R.id.ll_yzm, "field 'llYzm'"), R.id.ll_yzm, "field 'llYzm'");
        target.tvUrl = finder.castView((View) finder.findRequiredView(source, R.id.tv_url, "field 'tvUrl'"), R.id.tv_url, "field 'tvUrl'");
        target.tvNext = finder.castView((View) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'"), R.id.tv_next, "field 'tvNext'");
        target.edRepwd = finder.castView((View) finder.findRequiredView(source, R.id.ed_repwd, "field 'edRepwd'"), R.id.ed_repwd, "field 'edRepwd'");
        target.edPwd = finder.castView((View) finder.findRequiredView(source, R.id.ed_pwd, "field 'edPwd'"), R.id.ed_pwd, "field 'edPwd'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the activity is done with them;
        // none of these fields may be used after unbind.
        target.edPhone = null;
        target.edPhoneYzm = null;
        target.tvSend = null;
        target.llYzm = null;
        target.tvUrl = null;
        target.tvNext = null;
        target.edRepwd = null;
        target.edPwd = null;
    }
}
