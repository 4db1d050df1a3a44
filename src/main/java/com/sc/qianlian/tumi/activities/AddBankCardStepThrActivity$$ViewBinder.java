/*
 * Connects AddBankCardStepThrActivity's views tvName, edCode and tvNext to their fields. bind
 * finds each required id in the source and casts it into the field, and ButterKnife reports the
 * quoted name when a view is absent. unbind sets all three back to null so the views are no longer
 * held by the activity.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AddBankCardStepThrActivity$$ViewBinder<T extends AddBankCardStepThrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = (EditText) finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.edCode = null;
    target.tvNext = null;
  }
}
