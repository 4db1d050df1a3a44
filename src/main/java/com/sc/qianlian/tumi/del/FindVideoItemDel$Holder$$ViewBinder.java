/*
 * Connects FindVideoItemDel.Holder to its layout: bind stores the image, title, content and price
 * views found by id in the Holder fields, and unbind nulls all four.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class FindVideoItemDel$Holder$$ViewBinder<T extends FindVideoItemDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The tv_people_num view is stored in tv_people_num, which the Holder uses for the price text.
    view = finder.findRequiredView(source, R.id.tv_people_num, "field 'tv_people_num'");
    target.tv_people_num = finder.castView(view, R.id.tv_people_num, "field 'tv_people_num'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the holder no longer keeps the views.
    target.ivImg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tv_people_num = null;
  }
}
