/*
 * Connects the activity's @Bind fields and its @OnClick handler to views found by id. bind looks
 * up each required view in the source, casts it to the field's type and assigns it, and unbind
 * clears every field again. The three clickable title containers get listeners that forward to
 * onViewClicked, which switches on the view id. ButterKnife.bind in onCreate runs bind before any
 * field is used, and ButterKnife.unbind in onDestroy runs unbind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

/**
 * The type parameter lets the binder serve ActivityDetailsActivity or any subclass, since it only
 * touches the fields and the handler declared there.
 */
public class ActivityDetailsActivity$$ViewBinder<T extends ActivityDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field in that failure. castView then casts the found view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.tv_title_name2, "field 'tvTitleName2'");
        target.tvTitleName2 = finder.castView(view, R.id.tv_title_name2, "field 'tvTitleName2'");
        view = finder.findRequiredView(source, R.id.ll_user_info2, "field 'llUserInfo2'");
        target.llUserInfo2 = finder.castView(view, R.id.ll_user_info2, "field 'llUserInfo2'");
        view = finder.findRequiredView(source, R.id.ll_center2, "field 'llCenter2'");
        target.llCenter2 = finder.castView(view, R.id.ll_center2, "field 'llCenter2'");
        view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
        target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
        view = finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2' and method 'onViewClicked'");
        target.llLeft2 = finder.castView(view, R.id.ll_left2, "field 'llLeft2'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
        // back does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
        target.ivRightSec2 = finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
        // This container is wired to onViewClicked like the others even though the activity hides
        // its icon.
        view = finder.findRequiredView(source, R.id.ll_icon_right_sec2, "field 'llIconRightSec2' and method 'onViewClicked'");
        target.llIconRightSec2 = finder.castView(view, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
        target.ivRight2 = finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
        view = finder.findRequiredView(source, R.id.ll_icon_right2, "field 'llIconRight2' and method 'onViewClicked'");
        target.llIconRight2 = finder.castView(view, R.id.ll_icon_right2, "field 'llIconRight2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields from here on are plain lookups with no click wiring. The activity sets their
        // listeners itself in initView.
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
        view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
        target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    }

    /**
     * Only the field references are cleared. Listeners set on the views stay attached until the
     * views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.banner = null;
        target.tvTitleName2 = null;
        target.llUserInfo2 = null;
        target.llCenter2 = null;
        target.ivLeft2 = null;
        target.llLeft2 = null;
        target.ivRightSec2 = null;
        target.llIconRightSec2 = null;
        target.ivRight2 = null;
        target.llIconRight2 = null;
        target.llRight2 = null;
        target.rlTitle = null;
        target.toolbar = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.recycle = null;
        target.ivBackTop = null;
        target.ivCollection = null;
        target.llCollection = null;
        target.llShop = null;
        target.llSendMsg = null;
        target.tvBuy = null;
        target.llBottom = null;
        target.parent = null;
    }
}
