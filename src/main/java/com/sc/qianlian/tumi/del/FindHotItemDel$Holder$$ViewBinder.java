/*
 * Binds FindHotItemDel.Holder's image, title, people count, time and address fields by id, and
 * nulls them again on unbind. The binding order differs from the field order in Holder, which does
 * not matter because each field is looked up by its own id. A missing id fails in findRequiredView
 * with the quoted field name.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class FindHotItemDel$Holder$$ViewBinder<T extends FindHotItemDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_people_num, "field 'tvPeopleNum'");
    target.tvPeopleNum = finder.castView(view, R.id.tv_people_num, "field 'tvPeopleNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvTitle = null;
    target.tvPeopleNum = null;
    target.tvTime = null;
    target.tvShopAddress = null;
  }
}
