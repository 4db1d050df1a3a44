/*
 * Generated ButterKnife binder for SignDialog's ViewHolder that looks up each of the seven views
 * by resource id and casts it into its field. findRequiredView makes binding fail when any view is
 * missing, and the quoted field name is used in that error. unbind nulls every field so the holder
 * no longer references the layout.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SignDialog$ViewHolder$$ViewBinder<T extends SignDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn'");
    target.tv_btn = finder.castView(view, R.id.tv_btn, "field 'tv_btn'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.pop, "field 'pop'");
    target.pop = finder.castView(view, R.id.pop, "field 'pop'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvVersion = null;
    target.tv_btn = null;
    target.tvContent = null;
    target.llContent = null;
    target.btn = null;
    target.pop = null;
  }
}
