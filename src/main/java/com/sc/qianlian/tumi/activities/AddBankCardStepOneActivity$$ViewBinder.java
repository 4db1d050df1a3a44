/*
 * Connects AddBankCardStepOneActivity's views edPepole, edCode and tvNext to their fields. bind
 * finds each required id in the source and casts it into the field, and ButterKnife reports the
 * quoted name if a view is missing. unbind nulls all three fields so the views are no longer
 * referenced.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AddBankCardStepOneActivity$$ViewBinder<T extends AddBankCardStepOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_pepole, "field 'edPepole'");
    target.edPepole = (EditText) finder.castView(view, R.id.ed_pepole, "field 'edPepole'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = (EditText) finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override public void unbind(T target) {
    target.edPepole = null;
    target.edCode = null;
    target.tvNext = null;
  }
}
