/*
 * Binds the TextView with id tv_title into a LabelWhiteDel.Holder, and clears it on unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LabelWhiteDel$Holder$$ViewBinder<T extends LabelWhiteDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the inflated layout has no tv_title, this required lookup fails and names the field in
    // its error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
  }
}
