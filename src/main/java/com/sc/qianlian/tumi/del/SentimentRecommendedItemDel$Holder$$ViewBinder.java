/*
 * Connects a SentimentRecommendedItemDel.Holder to its row. bind finds ten views by id in source,
 * casts each to its field's type and stores it in the holder; unbind sets the same ten fields back
 * to null. No click handlers are attached here, because the holder sets its own in its
 * constructor. bind must run before bindView touches any of these fields.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SentimentRecommendedItemDel$Holder$$ViewBinder<T extends SentimentRecommendedItemDel.Holder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field name in the message, and a
    // view of the wrong class makes castView throw. So the layout must contain all ten ids, each
    // with a matching view type.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_sentiment, "field 'ivSentiment'");
    target.ivSentiment = finder.castView(view, R.id.iv_sentiment, "field 'ivSentiment'");
    view = finder.findRequiredView(source, R.id.tv_sentiment, "field 'tvSentiment'");
    target.tvSentiment = finder.castView(view, R.id.tv_sentiment, "field 'tvSentiment'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon'");
    target.ivHeadIcon = finder.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'");
  }

  /**
   * Clearing the fields lets the holder drop its references to the views. The item click listener
   * set in the holder's constructor is left in place.
   */
  @Override
  public void unbind(T target) {
    target.tvNumber = null;
    target.ivIcon = null;
    target.llLeft = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvUserName = null;
    target.ivSentiment = null;
    target.tvSentiment = null;
    target.llBtn = null;
    target.ivHeadIcon = null;
  }
}
