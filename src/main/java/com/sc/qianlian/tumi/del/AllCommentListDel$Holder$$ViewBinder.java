/*
 * Fills the nine view fields of AllCommentListDel.Holder from the comment row: avatar, name, time,
 * rating bar, score, content, image grid, reply text and reply bubble. Each field is found by id
 * in source and cast to its declared type. A missing id fails the bind, with the message naming
 * the field. unbind nulls every one of them.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AllCommentListDel$Holder$$ViewBinder<T extends com.sc.qianlian.tumi.del.AllCommentListDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The cast targets the type declared in the holder, a third-party RatingBar rather than the
    // platform widget, so the layout must use that class.
    view = finder.findRequiredView(source, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    target.sentimentRatingbar = finder.castView(view, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.grid_image, "field 'gridImage'");
    // The grid must be a NineGridImageView, because the holder's adapter, click listener and
    // bounds code all work on that type.
    target.gridImage = finder.castView(view, R.id.grid_image, "field 'gridImage'");
    view = finder.findRequiredView(source, R.id.tv_re_content, "field 'tvReContent'");
    target.tvReContent = finder.castView(view, R.id.tv_re_content, "field 'tvReContent'");
    view = finder.findRequiredView(source, R.id.bubbleLayout, "field 'bubbleLayout'");
    target.bubbleLayout = finder.castView(view, R.id.bubbleLayout, "field 'bubbleLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the holder no longer holds references to the row's views after
    // unbinding.
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.sentimentRatingbar = null;
    target.tvNumber = null;
    target.tvContent = null;
    target.gridImage = null;
    target.tvReContent = null;
    target.bubbleLayout = null;
  }
}
