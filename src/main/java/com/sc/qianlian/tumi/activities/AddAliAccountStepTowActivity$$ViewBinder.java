/*
 * Connects AddAliAccountStepTowActivity's three views to its fields. bind looks up each id in the
 * source and casts the view into the matching field, and ButterKnife.bind(this) in the activity
 * reaches this class by its name. ButterKnife reports the quoted field name when a required view
 * is missing. unbind sets the fields back to null so the activity no longer holds the views.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AddAliAccountStepTowActivity$$ViewBinder<T extends AddAliAccountStepTowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    target.edPhoneYzm = (EditText) finder.castView(view, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.edPhoneYzm = null;
    target.tvNext = null;
  }
}
