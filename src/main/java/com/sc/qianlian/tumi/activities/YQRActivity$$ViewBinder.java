/*
 * Connects YQRActivity's edPhone and tvNext fields to views in the inflated layout when
 * ButterKnife.bind runs, and clears them on unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class YQRActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.YQRActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent; castView uses the
    // declared type, so ed_phone must be an EditText.
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = (EditText) finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override
  public void unbind(T target) {
    // After unbind both fields are null.
    target.edPhone = null;
    target.tvNext = null;
  }
}
