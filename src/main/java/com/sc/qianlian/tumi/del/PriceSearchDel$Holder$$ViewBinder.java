/*
 * Binds the two price-range edit fields of PriceSearchDel.Holder, ed_down and ed_up, with
 * ButterKnife. unbind() nulls both fields so the holder no longer keeps the layout alive.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class PriceSearchDel$Holder$$ViewBinder<T extends PriceSearchDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // ed_down is looked up first, although the holder declares ed_up first; the order here does
    // not matter, since each lookup is independent.
    view = finder.findRequiredView(source, R.id.ed_down, "field 'ed_down'");
    target.ed_down = (EditText) finder.castView(view, R.id.ed_down, "field 'ed_down'");
    view = finder.findRequiredView(source, R.id.ed_up, "field 'ed_up'");
    target.ed_up = (EditText) finder.castView(view, R.id.ed_up, "field 'ed_up'");
  }

  @Override
  public void unbind(T target) {
    target.ed_down = null;
    target.ed_up = null;
  }
}
