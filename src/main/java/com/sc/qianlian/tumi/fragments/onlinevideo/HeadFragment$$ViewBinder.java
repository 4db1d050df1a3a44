/*
 * Points HeadFragment's image field at the R.id.iv_img view in the inflated layout, cast to
 * ImageView. unbind sets that field back to null.
 */
package com.sc.qianlian.tumi.fragments.onlinevideo;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class HeadFragment$$ViewBinder<T extends HeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
  }
}
