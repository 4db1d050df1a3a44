/*
 * Binding for UpPersonalDataActivity: bind finds ed_up_text and iv_close in the source, stores the
 * EditText on the target and routes close-icon taps to onViewClicked through a debouncing
 * listener; unbind releases the field.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

public class UpPersonalDataActivity$$ViewBinder<T extends UpPersonalDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is missing from the
        // hierarchy.
        view = finder.findRequiredView(source, R.id.ed_up_text, "field 'edUpText'");
        target.edUpText = finder.castView(view, R.id.ed_up_text, "field 'edUpText'");
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the click listener stays attached to the view.
        target.edUpText = null;
    }
}
