/*
 * Binds tv_title and iv_icon into a LeftGrayTextDel.Holder on bind, and nulls both on unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LeftGrayTextDel$Holder$$ViewBinder<T extends LeftGrayTextDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required: a layout missing either tv_title or iv_icon raises an error
    // naming that field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
  }

  /**
   * Nulls both views so the holder keeps no references to them after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.iv_icon = null;
  }
}
