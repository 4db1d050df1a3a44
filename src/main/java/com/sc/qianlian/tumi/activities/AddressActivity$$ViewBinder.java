/*
 * Finds each view that AddressActivity marks with @Bind and assigns it to the matching field,
 * failing with the field name if a required view is missing; unbind clears the same four fields,
 * as ButterKnife.unbind in onDestroy expects.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    // showView is declared as a plain View, so it is assigned without a cast.
    target.showView = view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_new, "field 'llNew'");
    target.llNew = finder.castView(view, R.id.ll_new, "field 'llNew'");
  }

  @Override public void unbind(T target) {
    target.recycle = null;
    target.showView = null;
    target.refreshLayout = null;
    target.llNew = null;
  }
}
