/*
 * Binds and releases the tv_price TextView of HeadFragment: bind looks up the required view in
 * source and casts it into tvPrice, and unbind sets that field back to null.
 */
package com.sc.qianlian.tumi.fragments.mywallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class HeadFragment$$ViewBinder<T extends HeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  @Override public void unbind(T target) {
    target.tvPrice = null;
  }
}
