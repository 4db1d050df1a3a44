/*
 * Fills AddressDel.Holder's address text, divider view and call icon from the row layout, and
 * nulls all three fields in unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AddressDel$Holder$$ViewBinder<T extends com.sc.qianlian.tumi.del.AddressDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so the found view is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
  }

  @Override
  public void unbind(T target) {
    target.tvAddress = null;
    target.line = null;
    target.ivCall = null;
  }
}
