/*
 * Looks up the ten views of a mentor card through the ButterKnife Finder, casts each to the type
 * of the matching NearMentorDel.Holder field and stores it there; unbind sets every one of those
 * fields back to null.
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

public class NearMentorDel$Holder$$ViewBinder<T extends NearMentorDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required: a missing id makes bind fail with an error naming the quoted
    // field, so the row layout must hold all ten ids.
    view = finder.findRequiredView(source, R.id.ivhead, "field 'ivhead'");
    // castView also fails if the view found is not of the field's type, for example if cardView in
    // the layout were not a CardView.
    target.ivhead = (ImageView) finder.castView(view, R.id.ivhead, "field 'ivhead'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = (CardView) finder.castView(view, R.id.cardView, "field 'cardView'");
    // The quoted name follows the Java field, not the id: R.id.tv_name fills tvName.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    target.sentimentRatingbar = (RatingBar) finder.castView(view, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = (TextView) finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_juli, "field 'tvJuli'");
    target.tvJuli = (TextView) finder.castView(view, R.id.tv_juli, "field 'tvJuli'");
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'tvFansNumber'");
    target.tvFansNumber = (TextView) finder.castView(view, R.id.tv_fans_number, "field 'tvFansNumber'");
    view = finder.findRequiredView(source, R.id.tv_lable, "field 'tvLable'");
    target.tvLable = (TextView) finder.castView(view, R.id.tv_lable, "field 'tvLable'");
    view = finder.findRequiredView(source, R.id.ll_center, "field 'llCenter'");
    target.llCenter = (LinearLayout) finder.castView(view, R.id.ll_center, "field 'llCenter'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the views once the binding ends.
    target.ivhead = null;
    target.cardView = null;
    target.tvName = null;
    target.sentimentRatingbar = null;
    target.tvCommentNum = null;
    target.tvAddress = null;
    target.tvJuli = null;
    target.tvFansNumber = null;
    target.tvLable = null;
    target.llCenter = null;
  }
}
