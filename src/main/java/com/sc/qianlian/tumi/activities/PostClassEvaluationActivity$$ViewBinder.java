/*
 * Connects each @Bind field of PostClassEvaluationActivity to its view. ButterKnife.bind(this) in
 * the activity's onCreate reaches bind, which looks up every id in the source, casts the view to
 * the field's type and assigns it. unbind sets the same thirteen fields back to null. Both methods
 * must list the same fields as the @Bind annotations in the activity.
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

public class PostClassEvaluationActivity$$ViewBinder<T extends PostClassEvaluationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every id is looked up as required. The quoted field name is only the description used if
        // the lookup or cast fails, so renaming a field or a layout id needs a matching change
        // here.
        target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.edReplay = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'"), R.id.ed_replay, "field 'edReplay'");
        target.tvQ1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_q1, "field 'tvQ1'"), R.id.tv_q1, "field 'tvQ1'");
        target.ratingbar = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'"), R.id.ratingbar, "field 'ratingbar'");
        target.tvNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
        target.tvQ2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_q2, "field 'tvQ2'"), R.id.tv_q2, "field 'tvQ2'");
        target.ratingbar2 = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingbar2, "field 'ratingbar2'"), R.id.ratingbar2, "field 'ratingbar2'");
        target.tvNum2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num2, "field 'tvNum2'"), R.id.tv_num2, "field 'tvNum2'");
        target.tvQ3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_q3, "field 'tvQ3'"), R.id.tv_q3, "field 'tvQ3'");
        target.ratingbar3 = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingbar3, "field 'ratingbar3'"), R.id.ratingbar3, "field 'ratingbar3'");
        target.tvNum3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num3, "field 'tvNum3'"), R.id.tv_num3, "field 'tvNum3'");
        target.ivNingming = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ningming, "field 'ivNingming'"), R.id.iv_ningming, "field 'ivNingming'");
        target.rlNiming = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_niming, "field 'rlNiming'"), R.id.rl_niming, "field 'rlNiming'");
    }

    @Override
    public void unbind(T target) {
        // Releasing the view references here leaves every bound field null; any field added to
        // bind should be cleared in this method as well.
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
