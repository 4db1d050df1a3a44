/*
 * Finds the three views PrivacySettingActivity marks with @Bind by their ids, casts each one to
 * the field's type and stores it in that field. Unbind clears all three fields again.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class PrivacySettingActivity$$ViewBinder<T extends PrivacySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a missing id raises an error that quotes this field description
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right2, "field 'tvRight2'");
    target.tvRight2 = (TextView) finder.castView(view, R.id.tv_right2, "field 'tvRight2'");
    view = finder.findRequiredView(source, R.id.rv_parent, "field 'rvParent'");
    target.rvParent = (RelativeLayout) finder.castView(view, R.id.rv_parent, "field 'rvParent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.tvTitle = null;
    target.tvRight2 = null;
    target.rvParent = null;
  }
}
