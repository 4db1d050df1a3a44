/*
 * Connects PostVideoActivity's ten annotated fields to views in its layout. bind finds each id in
 * source, casts the view to the field's type and stores it on the target. unbind sets the same
 * fields back to null. The lookups are independent of one another, so their order has no effect.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.xsm.library.TEditText;

public class PostVideoActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.PostVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the layout lacks this id, so the
    // layout must contain every id bound here.
    view = (View) finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = (ImageView) finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = (View) finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
    // The layout's ed_replay must be a TEditText; otherwise castView fails and names the field.
    target.edReplay = (TEditText) finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    view = (View) finder.findRequiredView(source, R.id.iv_at, "field 'ivAt'");
    target.ivAt = (TextView) finder.castView(view, R.id.iv_at, "field 'ivAt'");
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = (View) finder.findRequiredView(source, R.id.ll_edt, "field 'llEdt'");
    target.llEdt = (LinearLayout) finder.castView(view, R.id.ll_edt, "field 'llEdt'");
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed because the field is declared as a plain View.
    target.line = view;
    view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = (View) finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
    target.tvPost = (TextView) finder.castView(view, R.id.tv_post, "field 'tvPost'");
    view = (View) finder.findRequiredView(source, R.id.iv_at_text, "field 'ivAtText'");
    target.ivAtText = (TextView) finder.castView(view, R.id.iv_at_text, "field 'ivAtText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields drops the activity's references to the views; listeners set in
    // initView are not removed here.
    target.ivBack2 = null;
    target.rlTop = null;
    target.edReplay = null;
    target.ivAt = null;
    target.ivImg = null;
    target.llEdt = null;
    target.line = null;
    target.tvSave = null;
    target.tvPost = null;
    target.ivAtText = null;
  }
}
