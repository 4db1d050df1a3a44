/*
 * Binds the eleven views of NewPeopleRecommendedItemDel.Holder, which back one recommended-person
 * card, from a layout root to the holder's fields, and clears them again with ButterKnife. bind()
 * finds each view by its id in source and casts it to the field's type. It runs before the
 * holder's constructor or bindView touch any of those fields. unbind() sets the same fields back
 * to null, so the holder stops holding onto the layout once it is released.
 */
package com.sc.qianlian.tumi.del;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.tumi.R;

/**
 * Typed on T, so any subclass of the holder can reuse this binder unchanged.
 */
public class NewPeopleRecommendedItemDel$Holder$$ViewBinder<T extends NewPeopleRecommendedItemDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A single local is reused for every lookup, since each found view is cast and stored at once.
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.ivhead, "field 'ivhead'");
    target.ivhead = (ImageView) finder.castView(view, R.id.ivhead, "field 'ivhead'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = (CardView) finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_shi, "field 'ivShi'");
    target.ivShi = (ImageView) finder.castView(view, R.id.iv_shi, "field 'ivShi'");
    view = finder.findRequiredView(source, R.id.iv_cheng, "field 'ivCheng'");
    target.ivCheng = (ImageView) finder.castView(view, R.id.iv_cheng, "field 'ivCheng'");
    view = finder.findRequiredView(source, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    target.sentimentRatingbar = (RatingBar) finder.castView(view, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    view = finder.findRequiredView(source, R.id.ll_center, "field 'llCenter'");
    target.llCenter = (LinearLayout) finder.castView(view, R.id.ll_center, "field 'llCenter'");
    // The id tv_sentiment_number fills the field tvFansNumber, so the id and the field name differ
    // here; changing either side must keep this pair in step.
    view = finder.findRequiredView(source, R.id.tv_sentiment_number, "field 'tvFansNumber'");
    target.tvFansNumber = (TextView) finder.castView(view, R.id.tv_sentiment_number, "field 'tvFansNumber'");
    // The quoted field names must match the holder's field names exactly, because they appear in
    // the error message when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.tv_lable, "field 'tv_lable'");
    target.tv_lable = (TextView) finder.castView(view, R.id.tv_lable, "field 'tv_lable'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tv_comment_num'");
    target.tv_comment_num = (TextView) finder.castView(view, R.id.tv_comment_num, "field 'tv_comment_num'");
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next'");
    target.ll_next = (LinearLayout) finder.castView(view, R.id.ll_next, "field 'll_next'");
  }

  /**
   * Must clear exactly the fields that bind set; a field left out here keeps its view alive after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ivhead = null;
    target.cardView = null;
    target.tvName = null;
    target.ivShi = null;
    target.ivCheng = null;
    target.sentimentRatingbar = null;
    target.llCenter = null;
    target.tvFansNumber = null;
    target.tv_lable = null;
    target.tv_comment_num = null;
    target.ll_next = null;
  }
}
