/*
 * Binds a TextDel.Holder. bind finds iv_text in source and stores it as a TextView, throwing if it
 * is absent or of the wrong type. unbind clears the field again.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class TextDel$Holder$$ViewBinder<T extends TextDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_text, "field 'iv_text'");
    target.iv_text = finder.castView(view, R.id.iv_text, "field 'iv_text'");
  }

  @Override
  public void unbind(T target) {
    target.iv_text = null;
  }
}
