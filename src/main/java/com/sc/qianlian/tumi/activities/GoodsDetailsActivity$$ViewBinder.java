/*
 * Connects GoodsDetailsActivity's annotated fields to views in its layout and detaches them again.
 * bind looks up each id with findRequiredView, casts it to the field's type with castView and
 * assigns it, and for the ll_left2 and ll_icon_right2 containers also attaches a click listener
 * forwarding to onViewClicked. unbind nulls every field, and the activity calls it from onDestroy
 * through ButterKnife.unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

/**
 * The type parameter lets this binder serve GoodsDetailsActivity or any subclass of it.
 */
public class GoodsDetailsActivity$$ViewBinder<T extends GoodsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is assigned before the next lookup replaces
    // it.
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_title_name2, "field 'tvTitleName2'");
    target.tvTitleName2 = finder.castView(view, R.id.tv_title_name2, "field 'tvTitleName2'");
    view = finder.findRequiredView(source, R.id.banner_index, "field 'banner_index'");
    target.banner_index = finder.castView(view, R.id.banner_index, "field 'banner_index'");
    view = finder.findRequiredView(source, R.id.ll_user_info2, "field 'llUserInfo2'");
    target.llUserInfo2 = finder.castView(view, R.id.ll_user_info2, "field 'llUserInfo2'");
    view = finder.findRequiredView(source, R.id.ll_center2, "field 'llCenter2'");
    target.llCenter2 = finder.castView(view, R.id.ll_center2, "field 'llCenter2'");
    view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
    // The description names both the field and the click method because this container serves
    // both.
    view = finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2' and method 'onViewClicked'");
    target.llLeft2 = finder.castView(view, R.id.ll_left2, "field 'llLeft2'");
    // DebouncingOnClickListener drops further clicks until the pending one has been dispatched, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
    target.ivRight2 = finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
    view = finder.findRequiredView(source, R.id.ll_icon_right2, "field 'llIconRight2' and method 'onViewClicked'");
    target.llIconRight2 = finder.castView(view, R.id.ll_icon_right2, "field 'llIconRight2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right2, "field 'llRight2'");
    target.llRight2 = finder.castView(view, R.id.ll_right2, "field 'llRight2'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = finder.castView(view, R.id.iv_cart, "field 'ivCart'");
    view = finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop'");
    target.ivBackTop = finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection'");
    target.llCollection = finder.castView(view, R.id.ll_collection, "field 'llCollection'");
    view = finder.findRequiredView(source, R.id.ll_shop, "field 'llShop'");
    target.llShop = finder.castView(view, R.id.ll_shop, "field 'llShop'");
    view = finder.findRequiredView(source, R.id.ll_send_msg, "field 'llSendMsg'");
    target.llSendMsg = finder.castView(view, R.id.ll_send_msg, "field 'llSendMsg'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy'");
    target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // parent is the view the activity anchors ChooseGoodsPop and GoodsServerPop to.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.tvTitleName2 = null;
    target.banner_index = null;
    target.llUserInfo2 = null;
    target.llCenter2 = null;
    target.ivLeft2 = null;
    target.llLeft2 = null;
    target.ivRight2 = null;
    target.llIconRight2 = null;
    target.llRight2 = null;
    target.rlTitle = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.recycle = null;
    target.ivCart = null;
    target.ivBackTop = null;
    target.ivCollection = null;
    target.llCollection = null;
    target.llShop = null;
    target.llSendMsg = null;
    target.tvAdd = null;
    target.tvBuy = null;
    target.llBuy = null;
    target.llBottom = null;
    target.parent = null;
  }
}
