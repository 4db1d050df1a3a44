/*
 * Binds the ImageView with id iv_img into the holder's field named imageView on bind, and nulls it
 * on unbind.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MarketImgDel$Holder$$ViewBinder<T extends MarketImgDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the view id, so the error text names imageView while the lookup
    // uses R.id.iv_img.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.iv_img, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
