/*
 * Binds the three view fields of CustomErroDataDel.Holder by id and nulls them on unbind. Each
 * lookup goes through findRequiredView, so a layout lacking any of the ids fails at bind time
 * rather than later in the holder.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CustomErroDataDel$Holder$$ViewBinder<T extends CustomErroDataDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvContent = null;
    target.tvBtn = null;
  }
}
