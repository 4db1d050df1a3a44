/*
 * Connects UpBindingPhoneActivity's six view fields to their layout views by resource id and later
 * releases them. bind finds each view in source, casts it to the field's declared type and assigns
 * it to target. unbind sets the same six fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class UpBindingPhoneActivity$$ViewBinder<T extends UpBindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, and the field description labels the failure if the id is
        // absent or the view has the wrong type. Changing a field's type in the activity requires
        // the cast here to match.
        target.edPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'"), R.id.ed_phone, "field 'edPhone'");
        target.edPhoneYzm = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_phone_yzm, "field 'edPhoneYzm'"), R.id.ed_phone_yzm, "field 'edPhoneYzm'");
        target.tvSend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'"), R.id.tv_send, "field 'tvSend'");
        target.llYzm = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_yzm, "field 'llYzm'"), R.id.ll_yzm, "field 'llYzm'");
        target.tvUrl = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_url, "field 'tvUrl'"), R.id.tv_url, "field 'tvUrl'");
        target.tvNext = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'"), R.id.tv_next, "field 'tvNext'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, code that touches these fields would see null, so view access belongs
        // between bind and unbind.
        target.edPhone = null;
        target.edPhoneYzm = null;
        target.tvSend = null;
        target.llYzm = null;
        target.tvUrl = null;
        target.tvNext = null;
    }
}
