/*
 * Assigns the three @Bind fields of AddAliAccountStepOneActivity. bind finds each required view by
 * id in source and casts it to the field's type, and unbind sets the same fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AddAliAccountStepOneActivity$$ViewBinder<T extends AddAliAccountStepOneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_pepole, "field 'edPepole'");
        target.edPepole = finder.castView(view, R.id.ed_pepole, "field 'edPepole'");
        view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
        target.edCode = finder.castView(view, R.id.ed_code, "field 'edCode'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    }

    @Override
    public void unbind(T target) {
        target.edPepole = null;
        target.edCode = null;
        target.tvNext = null;
    }
}
