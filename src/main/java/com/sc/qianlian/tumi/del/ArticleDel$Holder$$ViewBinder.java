/*
 * Fills the seven view fields of ArticleDel.Holder from the article row layout: image, title,
 * content, label container, like count, comment count and label text. Each found view is cast to
 * its field type, and unbind nulls them all.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ArticleDel$Holder$$ViewBinder<T extends com.sc.qianlian.tumi.del.ArticleDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_lable, "field 'llLable'");
    target.llLable = finder.castView(view, R.id.ll_lable, "field 'llLable'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
    target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    view = finder.findRequiredView(source, R.id.tv_comments, "field 'tvComments'");
    target.tvComments = finder.castView(view, R.id.tv_comments, "field 'tvComments'");
    // The field keeps the name tv_lable and the quoted description matches it, so a missing
    // tv_lable id is reported under that name.
    view = finder.findRequiredView(source, R.id.tv_lable, "field 'tv_lable'");
    target.tv_lable = finder.castView(view, R.id.tv_lable, "field 'tv_lable'");
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    // Nulling these fields after unbinding leaves the holder with no references to the row's
    // views.
    target.llLable = null;
    target.tvZan = null;
    target.tvComments = null;
    target.tv_lable = null;
  }
}
