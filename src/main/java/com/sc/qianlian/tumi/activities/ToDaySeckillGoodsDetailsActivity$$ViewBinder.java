/*
 * Connects the activity's view fields to the inflated layout and releases them again. bind looks
 * up each required view by id, casts it to its field's type and assigns it, and a missing view
 * fails with the field name in the message. The back and share containers also get debounced click
 * listeners that call onViewClicked. unbind sets every bound field back to null, so the activity
 * must not touch these views once ButterKnife.unbind has run in onDestroy.
 */
package com.sc.qianlian.tumi.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;
import com.youth.banner.Banner;

/**
 * Generic over T so subclasses of the activity can share this binder. Fields are assigned
 * directly, so the annotated fields in the activity must not be private.
 */
public class ToDaySeckillGoodsDetailsActivity$$ViewBinder<T extends ToDaySeckillGoodsDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.tvTitleName2 = finder.castView(finder.findRequiredView(source, R.id.tv_title_name2, "field 'tvTitleName2'"), R.id.tv_title_name2, "field 'tvTitleName2'");
        target.llUserInfo2 = finder.castView(finder.findRequiredView(source, R.id.ll_user_info2, "field 'llUserInfo2'"), R.id.ll_user_info2, "field 'llUserInfo2'");
        target.llCenter2 = finder.castView(finder.findRequiredView(source, R.id.ll_center2, "field 'llCenter2'"), R.id.ll_center2, "field 'llCenter2'");
        target.ivLeft2 = finder.castView(finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'"), R.id.iv_left2, "field 'ivLeft2'");
        // The container is looked up once and used for both the field and the listener. Its
        // description names the method as well, since both depend on this id.
        View leftView = finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2' and method 'onViewClicked'");
        target.llLeft2 = finder.castView(leftView, R.id.ll_left2, "field 'llLeft2'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap runs onViewClicked only once.
        leftView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.ivRight2 = finder.castView(finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'"), R.id.iv_right2, "field 'ivRight2'");
        // Same pattern for the share container. Both listeners call onViewClicked, which tells the
        // two apart by view id.
        View iconRightView = finder.findRequiredView(source, R.id.ll_icon_right2, "field 'llIconRight2' and method 'onViewClicked'");
        target.llIconRight2 = finder.castView(iconRightView, R.id.ll_icon_right2, "field 'llIconRight2'");
        iconRightView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.llRight2 = finder.castView(finder.findRequiredView(source, R.id.ll_right2, "field 'llRight2'"), R.id.ll_right2, "field 'llRight2'");
        target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.toolbarLayout = finder.castView(finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'"), R.id.toolbar_layout, "field 'toolbarLayout'");
        target.appBar = finder.castView(finder.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'");
        target.recycle = finder.castView(finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.ivCart = finder.castView(finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'"), R.id.iv_cart, "field 'ivCart'");
        target.ivBackTop = finder.castView(finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop'"), R.id.iv_back_top, "field 'ivBackTop'");
        // The bottom-bar views are bound last. The order does not matter because each lookup is
        // independent.
        target.ivCollection = finder.castView(finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'"), R.id.iv_collection, "field 'ivCollection'");
        target.llCollection = finder.castView(finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection'"), R.id.ll_collection, "field 'llCollection'");
        target.llShop = finder.castView(finder.findRequiredView(source, R.id.ll_shop, "field 'llShop'"), R.id.ll_shop, "field 'llShop'");
        target.llSendMsg = finder.castView(finder.findRequiredView(source, R.id.ll_send_msg, "field 'llSendMsg'"), R.id.ll_send_msg, "field 'llSendMsg'");
        target.tvBuy = finder.castView(finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'"), R.id.tv_buy, "field 'tvBuy'");
        target.llBuy = finder.castView(finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy'"), R.id.ll_buy, "field 'llBuy'");
        target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
        target.parent = finder.castView(finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        target.banner = null;
        target.tvTitleName2 = null;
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
        target.tvBuy = null;
        target.llBuy = null;
        target.llBottom = null;
        target.parent = null;
    }
}
