/*
 * Binds a SettingHeadLinDel.Holder. bind looks up tv_title and iv_head by id in source and casts
 * each to its field's type, throwing if either is missing or of the wrong type. unbind sets both
 * fields back to null so the holder stops referring to the views.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SettingHeadLinDel$Holder$$ViewBinder<T extends SettingHeadLinDel.Holder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.iv_head = null;
  }
}
