/*
 * Binds ExpandBtnDel.Holder's single radio button by id and nulls it on unbind; a layout without
 * radiobtn fails at bind time.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ExpandBtnDel$Holder$$ViewBinder<T extends ExpandBtnDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radiobtn, "field 'radiobtn'");
    target.radiobtn = finder.castView(view, R.id.radiobtn, "field 'radiobtn'");
  }

  @Override
  public void unbind(T target) {
    target.radiobtn = null;
  }
}
