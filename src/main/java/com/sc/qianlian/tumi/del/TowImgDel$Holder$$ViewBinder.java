/*
 * Connects a TowImgDel.Holder to its layout. bind looks up the two required image views by id and
 * casts them into iv_img1 and iv_img2. unbind clears both fields so the holder no longer
 * references those views.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class TowImgDel$Holder$$ViewBinder<T extends TowImgDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img1, "field 'iv_img1'");
    target.iv_img1 = finder.castView(view, R.id.iv_img1, "field 'iv_img1'");
    view = finder.findRequiredView(source, R.id.iv_img2, "field 'iv_img2'");
    target.iv_img2 = finder.castView(view, R.id.iv_img2, "field 'iv_img2'");
  }

  @Override
  public void unbind(T target) {
    target.iv_img1 = null;
    target.iv_img2 = null;
  }
}
