/*
 * Generated ButterKnife binder that fills ShareGetCodeDialog's ViewHolder fields by resource id
 * and nulls them in unbind. findRequiredView makes binding fail when a view is missing from the
 * layout, and the field name is passed in for the error message.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ShareGetCodeDialog$ViewHolder$$ViewBinder<T extends ShareGetCodeDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn'");
    target.tv_btn = finder.castView(view, R.id.tv_btn, "field 'tv_btn'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.ivClose = null;
    target.tv_btn = null;
  }
}
