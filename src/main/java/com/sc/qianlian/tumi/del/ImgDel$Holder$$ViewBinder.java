/*
 * Binds the image view with id iv_ad_img from an inflated item layout into an ImgDel.Holder, and
 * clears that field again on unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ImgDel$Holder$$ViewBinder<T extends ImgDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the layout lacks iv_ad_img, Butter Knife raises an error naming the
    // field, rather than leaving it null.
    view = finder.findRequiredView(source, R.id.iv_ad_img, "field 'iv_ad_img'");
    target.iv_ad_img = (ImageView) finder.castView(view, R.id.iv_ad_img, "field 'iv_ad_img'");
  }

  @Override public void unbind(T target) {
    target.iv_ad_img = null;
  }
}
