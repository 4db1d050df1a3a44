/*
 * Binds the TextView with id tv_refresh into a LoadErroDel.Holder, and sets it back to null on
 * unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LoadErroDel$Holder$$ViewBinder<T extends LoadErroDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the error layout lacks tv_refresh, Butter Knife raises an error naming
    // the field.
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh'");
    target.tv_refresh = (TextView) finder.castView(view, R.id.tv_refresh, "field 'tv_refresh'");
  }

  @Override public void unbind(T target) {
    target.tv_refresh = null;
  }
}
