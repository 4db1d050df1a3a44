/*
 * Wires H5Activity's view fields to the views in its content: bind looks up each id in the source,
 * casts the view to the field's type and assigns it, and unbind clears the same six fields.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so an id missing from the inflated layout makes bind throw rather
    // than leave a null field behind.
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
    view = finder.findRequiredView(source, R.id.rl_call, "field 'rlCall'");
    target.rlCall = finder.castView(view, R.id.rl_call, "field 'rlCall'");
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'llContact'");
    target.llContact = finder.castView(view, R.id.ll_contact, "field 'llContact'");
  }

  @Override
  public void unbind(T target) {
    target.parent = null;
    target.tvRefresh = null;
    target.llErro = null;
    target.rlMsg = null;
    target.rlCall = null;
    target.llContact = null;
  }
}
