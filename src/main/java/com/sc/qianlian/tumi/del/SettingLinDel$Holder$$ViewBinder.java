/*
 * Binds a SettingLinDel.Holder. bind finds tv_title and tv_right by id in source and stores each
 * as a TextView, failing with an exception if one is absent or of another type. unbind clears both
 * fields.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SettingLinDel$Holder$$ViewBinder<T extends SettingLinDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_right = null;
  }
}
