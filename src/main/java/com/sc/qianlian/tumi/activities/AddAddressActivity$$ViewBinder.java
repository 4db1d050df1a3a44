/*
 * Connects the @Bind fields of AddAddressActivity to their views. bind looks up each id in the
 * given source with findRequiredView, casts the view to the field's type and assigns it. unbind
 * sets the same seven fields back to null. The quoted field names only label the error raised when
 * an id is missing from the layout.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_shouhuoren, "field 'edShouhuoren'");
        target.edShouhuoren = finder.castView(view, R.id.ed_shouhuoren, "field 'edShouhuoren'");
        view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
        target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
        target.qq = finder.castView(view, R.id.qq, "field 'qq'");
        view = finder.findRequiredView(source, R.id.ed_address, "field 'edAddress'");
        target.edAddress = finder.castView(view, R.id.ed_address, "field 'edAddress'");
        view = finder.findRequiredView(source, R.id.sw_button, "field 'swButton'");
        target.swButton = finder.castView(view, R.id.sw_button, "field 'swButton'");
        view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
        target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    }

    @Override
    public void unbind(T target) {
        target.edShouhuoren = null;
        target.edPhone = null;
        target.tvAddress = null;
        target.qq = null;
        target.edAddress = null;
        target.swButton = null;
        target.rlAddress = null;
    }
}
