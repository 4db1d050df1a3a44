/*
 * Connects the fields of CouponsDialog.ViewHolder to views in the inflated coupon layout. bind
 * looks up the image, the close icon and the root layout by ID, requires each one and casts it to
 * its field type. unbind sets the same three fields back to null.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CouponsDialog$ViewHolder$$ViewBinder<T extends CouponsDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The description string names the field in the error that ButterKnife raises when a
      // required view is missing.
      view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
      target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
      view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
      target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
      view = finder.findRequiredView(source, R.id.pop, "field 'pop'");
      target.pop = finder.castView(view, R.id.pop, "field 'pop'");
    }

    @Override public void unbind(T target) {
      target.ivImg = null;
      target.ivClose = null;
      target.pop = null;
    }
  }
