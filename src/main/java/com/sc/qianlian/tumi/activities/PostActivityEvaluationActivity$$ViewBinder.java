/*
 * Connects the @Bind fields of PostActivityEvaluationActivity to their views by resource id and
 * disconnects them again. bind looks up each required view in source through the finder and casts
 * it to the field's declared type. unbind sets the same thirteen fields back to null so the
 * activity holds no view references. The fields are assigned directly, which is why the activity
 * declares them without private.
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

public class PostActivityEvaluationActivity$$ViewBinder<T extends PostActivityEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_q1, "field 'tvQ1'");
    target.tvQ1 = finder.castView(view, R.id.tv_q1, "field 'tvQ1'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
    target.edReplay = finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.iv_ningming, "field 'ivNingming'");
    target.ivNingming = finder.castView(view, R.id.iv_ningming, "field 'ivNingming'");
    view = finder.findRequiredView(source, R.id.tv_q2, "field 'tvQ2'");
    target.tvQ2 = finder.castView(view, R.id.tv_q2, "field 'tvQ2'");
    view = finder.findRequiredView(source, R.id.ratingbar2, "field 'ratingbar2'");
    target.ratingbar2 = finder.castView(view, R.id.ratingbar2, "field 'ratingbar2'");
    view = finder.findRequiredView(source, R.id.tv_num2, "field 'tvNum2'");
    target.tvNum2 = finder.castView(view, R.id.tv_num2, "field 'tvNum2'");
    view = finder.findRequiredView(source, R.id.tv_q3, "field 'tvQ3'");
    target.tvQ3 = finder.castView(view, R.id.tv_q3, "field 'tvQ3'");
    view = finder.findRequiredView(source, R.id.ratingbar3, "field 'ratingbar3'");
    target.ratingbar3 = finder.castView(view, R.id.ratingbar3, "field 'ratingbar3'");
    view = finder.findRequiredView(source, R.id.tv_num3, "field 'tvNum3'");
    target.tvNum3 = finder.castView(view, R.id.tv_num3, "field 'tvNum3'");
    view = finder.findRequiredView(source, R.id.rl_niming, "field 'rlNiming'");
    target.rlNiming = finder.castView(view, R.id.rl_niming, "field 'rlNiming'");
  }

  @Override
  public void unbind(T target) {
    target.tvQ1 = null;
    target.ratingbar = null;
    target.tvNum = null;
    target.edReplay = null;
    target.recycle = null;
    target.ivNingming = null;
    target.tvQ2 = null;
    target.ratingbar2 = null;
    target.tvNum2 = null;
    target.tvQ3 = null;
    target.ratingbar3 = null;
    target.tvNum3 = null;
    target.rlNiming = null;
  }
}
