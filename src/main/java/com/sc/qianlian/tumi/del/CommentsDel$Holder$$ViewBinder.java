/*
 * Attaches the six views of a comment row to a CommentsDel.Holder. bind finds each id in the
 * source and casts it to its field's type, and unbind nulls every field.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.tumi.R;

public class CommentsDel$Holder$$ViewBinder<T extends CommentsDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so all six ids must be present in the row layout for binding to
    // succeed.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The sentiment_ratingbar view must be an instance of the RatingBar class from
    // com.hedgehog.ratingbar, or the cast fails with a message naming the field.
    view = finder.findRequiredView(source, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    target.sentimentRatingbar = finder.castView(view, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.sentimentRatingbar = null;
    target.tvNumber = null;
    target.tvContent = null;
  }
}
