/*
 * Stores the tv_name and iv_icon views of a ChooseItemDel.Holder when binding, and nulls both on
 * unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ChooseItemDel$Holder$$ViewBinder<T extends ChooseItemDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    // castView casts to the field's ImageView type; if the view found is of another class, it
    // fails with the field name in the message.
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.iv_icon = null;
  }
}
