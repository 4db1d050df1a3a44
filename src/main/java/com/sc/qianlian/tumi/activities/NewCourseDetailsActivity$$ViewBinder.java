/*
 * Connects NewCourseDetailsActivity to its layout. Each bound field is looked up by id in the
 * source, cast to the field's type and stored on the target. The back, second-right and right
 * containers also get click listeners that forward to onViewClicked. unbind, reached from
 * ButterKnife.unbind in onDestroy, clears every field again.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

/**
 * T is bounded by the activity so the listeners can call onViewClicked and write the
 * package-visible fields directly.
 */
public class NewCourseDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewCourseDetailsActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is missing from the layout, and the description
		// string names the field in that error. castView then casts the view to the field's type.
		view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
		target.banner = finder.castView(view, R.id.banner, "field 'banner'");
		// Lookup order does not follow declaration order. Each lookup is independent, so the order
		// has no effect.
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
		// The description names both the field and the method, since this view also receives a
		// click listener.
		view = finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2' and method 'onViewClicked'");
		target.llLeft2 = finder.castView(view, R.id.ll_left2, "field 'llLeft2'");
		// The debouncing listener filters rapid repeated clicks before doClick forwards the view
		// to onViewClicked, which switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
		target.ivRightSec2 = finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
		// The second right icon container is wired the same way, although its case in
		// onViewClicked does nothing.
		view = finder.findRequiredView(source, R.id.ll_icon_right_sec2, "field 'llIconRightSec2' and method 'onViewClicked'");
		target.llIconRightSec2 = finder.castView(view, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
		target.ivRight2 = finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
		// This container's click leads through onViewClicked to openSharePop.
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
		view = finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop'");
		target.ivBackTop = finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
		view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
		target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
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
		// parent is the last required view. A missing one stops binding with an exception before
		// the activity can use any field.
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
		target.llBottom = null;
		target.ivCollection = null;
		target.llCollection = null;
		target.llShop = null;
		target.llSendMsg = null;
		target.tvBuy = null;
		target.parent = null;
	}
}
