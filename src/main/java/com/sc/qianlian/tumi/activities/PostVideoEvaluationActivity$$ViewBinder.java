/*
 * Connects the activity's annotated view fields to the views in its layout and clears them again.
 * bind looks up each view by resource id and casts it to the field's type before assigning it;
 * unbind sets every one of those fields to null.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.tumi.R;

/**
 * T is limited to PostVideoEvaluationActivity or a subclass, so the package-private view fields
 * can be assigned directly.
 */
public class PostVideoEvaluationActivity$$ViewBinder<T extends PostVideoEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One view variable is reused for each lookup. findRequiredView fails with the quoted field
    // name if the id is missing from the layout, and castView reports that name if the view has
    // another type.
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
    target.edReplay = (EditText) finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    view = finder.findRequiredView(source, R.id.tv_q1, "field 'tvQ1'");
    target.tvQ1 = (TextView) finder.castView(view, R.id.tv_q1, "field 'tvQ1'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = (RatingBar) finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_q2, "field 'tvQ2'");
    target.tvQ2 = (TextView) finder.castView(view, R.id.tv_q2, "field 'tvQ2'");
    view = finder.findRequiredView(source, R.id.ratingbar2, "field 'ratingbar2'");
    target.ratingbar2 = (RatingBar) finder.castView(view, R.id.ratingbar2, "field 'ratingbar2'");
    view = finder.findRequiredView(source, R.id.tv_num2, "field 'tvNum2'");
    target.tvNum2 = (TextView) finder.castView(view, R.id.tv_num2, "field 'tvNum2'");
    view = finder.findRequiredView(source, R.id.tv_q3, "field 'tvQ3'");
    target.tvQ3 = (TextView) finder.castView(view, R.id.tv_q3, "field 'tvQ3'");
    view = finder.findRequiredView(source, R.id.ratingbar3, "field 'ratingbar3'");
    target.ratingbar3 = (RatingBar) finder.castView(view, R.id.ratingbar3, "field 'ratingbar3'");
    view = finder.findRequiredView(source, R.id.tv_num3, "field 'tvNum3'");
    target.tvNum3 = (TextView) finder.castView(view, R.id.tv_num3, "field 'tvNum3'");
    view = finder.findRequiredView(source, R.id.iv_ningming, "field 'ivNingming'");
    target.ivNingming = (ImageView) finder.castView(view, R.id.iv_ningming, "field 'ivNingming'");
    view = finder.findRequiredView(source, R.id.rl_niming, "field 'rlNiming'");
    target.rlNiming = (RelativeLayout) finder.castView(view, R.id.rl_niming, "field 'rlNiming'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding view references after unbind, so these
    // fields must not be used afterwards.
    target.recycle = null;
    target.edReplay = null;
    target.tvQ1 = null;
    target.ratingbar = null;
    target.tvNum = null;
    target.tvQ2 = null;
    target.ratingbar2 = null;
    target.tvNum2 = null;
    target.tvQ3 = null;
    target.ratingbar3 = null;
    target.tvNum3 = null;
    target.ivNingming = null;
    target.rlNiming = null;
  }
}
