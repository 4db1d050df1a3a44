/*
 * Connects YQRDetailsActivity's six @Bind fields to views in its layout when ButterKnife.bind
 * runs, and nulls them again on unbind. bind looks up each id in the source with findRequiredView,
 * passing the field name for the failure message. It then casts each view to the field's declared
 * type.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class YQRDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.YQRDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    // edPhone is declared as a TextView here, unlike the EditText in YQRActivity, so ed_phone in
    // this layout may be any TextView, including an EditText.
    target.edPhone = (TextView) finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = (TextView) finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.rl_yqr, "field 'rlYqr'");
    target.rlYqr = (RelativeLayout) finder.castView(view, R.id.rl_yqr, "field 'rlYqr'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the set that bind filled, so a field added to one method needs a matching
    // line in the other.
    target.edPhone = null;
    target.tvNext = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSign = null;
    target.rlYqr = null;
  }
}
