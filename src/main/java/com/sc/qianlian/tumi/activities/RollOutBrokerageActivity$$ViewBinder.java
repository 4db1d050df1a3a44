/*
 * Finds ed_price, tv_blance and tv_sumbit in the RollOutBrokerageActivity layout, casts each view
 * and stores it in the matching field when binding. Unbind clears those fields.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class RollOutBrokerageActivity$$ViewBinder<T extends RollOutBrokerageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a missing view fails with this field description instead of
    // leaving edPrice null.
    view = finder.findRequiredView(source, R.id.ed_price, "field 'edPrice'");
    target.edPrice = (EditText) finder.castView(view, R.id.ed_price, "field 'edPrice'");
    view = finder.findRequiredView(source, R.id.tv_blance, "field 'tvBlance'");
    target.tvBlance = (TextView) finder.castView(view, R.id.tv_blance, "field 'tvBlance'");
    view = finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
    target.tvSumbit = (TextView) finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to these views.
    target.edPrice = null;
    target.tvBlance = null;
    target.tvSumbit = null;
  }
}
