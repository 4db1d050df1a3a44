/*
 * Binds BannerImgFragment to its layout. bind finds the required view with id iv_img and stores it
 * in ivImg, and unbind sets ivImg back to null.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class BannerImgFragment$$ViewBinder<T extends BannerImgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
  }
}
