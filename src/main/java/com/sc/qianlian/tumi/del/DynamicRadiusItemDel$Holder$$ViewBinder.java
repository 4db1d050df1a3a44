/*
 * Connects DynamicRadiusItemDel.Holder's six annotated view fields (avatar, name, content, image
 * grid and the two action icons) to views by id, and nulls them on unbind. Each lookup uses
 * findRequiredView, which fails with the quoted field name when an id is missing.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class DynamicRadiusItemDel$Holder$$ViewBinder<T extends DynamicRadiusItemDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.grid_image, "field 'gridImage'");
    // castView casts to the field's type, so grid_image has to be a NineGridImageView in the
    // layout.
    target.gridImage = finder.castView(view, R.id.grid_image, "field 'gridImage'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder keeps no view references, so bindView or click handlers running
    // afterwards would hit null fields.
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.gridImage = null;
    target.ivZan = null;
    target.ivComment = null;
  }
}
