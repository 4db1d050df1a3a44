/*
 * Wires UpDateDialog.ViewHolder to the views of its inflated layout. bind looks up each of eight
 * ids in the source, casts each view to the field's declared type and stores it; unbind clears the
 * same eight fields. ButterKnife.bind on the holder goes through bind, so the holder's fields can
 * only be used after that call.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class UpDateDialog$ViewHolder$$ViewBinder<T extends UpDateDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each id is required, so a layout missing any of them fails here instead of leaving a null
    // field. The quoted text names the field in that failure message.
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn'");
    target.tv_btn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tv_btn'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = (RelativeLayout) finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.pop, "field 'pop'");
    target.pop = (RelativeLayout) finder.castView(view, R.id.pop, "field 'pop'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.ivClose = null;
    target.tvVersion = null;
    target.tv_btn = null;
    target.tvContent = null;
    target.llContent = null;
    target.btn = null;
    target.pop = null;
  }
}
