/*
 * Looks up the view with id iv_img in the inflated layout, fails if it is missing, casts it into
 * the fragment's image field, and nulls that field again on unbind.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ClassBannerImgFragment$$ViewBinder<T extends ClassBannerImgFragment> implements ButterKnife.ViewBinder<T> {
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
