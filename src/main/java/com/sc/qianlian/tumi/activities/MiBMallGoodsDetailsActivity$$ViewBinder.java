/*
 * Wires the activity's @Bind fields and its @OnClick handler. bind looks up each view by id in the
 * given source, casts it to the field's type and assigns it. It also attaches debouncing click
 * listeners to the three containers, and these route to onViewClicked. unbind nulls the same
 * fields so the activity no longer holds its views.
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

public class MiBMallGoodsDetailsActivity$$ViewBinder<T extends MiBMallGoodsDetailsActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error quoting the description string when the id is
		// absent, so a layout missing any of these views breaks at bind time rather than later.
		view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
		// castView checks the view against the field's type, and the same description appears in
		// its error.
		target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
		view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
		target.banner = finder.castView(view, R.id.banner, "field 'banner'");
		view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
		target.tag = finder.castView(view, R.id.tag, "field 'tag'");
		view = finder.findRequiredView(source, R.id.tv_title_name2, "field 'tvTitleName2'");
		target.tvTitleName2 = finder.castView(view, R.id.tv_title_name2, "field 'tvTitleName2'");
		view = finder.findRequiredView(source, R.id.ll_user_info2, "field 'llUserInfo2'");
		target.llUserInfo2 = finder.castView(view, R.id.ll_user_info2, "field 'llUserInfo2'");
		view = finder.findRequiredView(source, R.id.ll_center2, "field 'llCenter2'");
		target.llCenter2 = finder.castView(view, R.id.ll_center2, "field 'llCenter2'");
		view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
		target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
		// The description names both the field and the method because this one view serves both.
		view = finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2' and method 'onViewClicked'");
		target.llLeft2 = finder.castView(view, R.id.ll_left2, "field 'llLeft2'");
		// DebouncingOnClickListener drops a click that follows right after another, so a double
		// tap on back does not call onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
		target.ivRightSec2 = finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
		// Still bound and clickable although initView hides its icon; onViewClicked does nothing
		// for it.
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
		view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
		target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
		view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
		target.parent = finder.castView(view, R.id.parent, "field 'parent'");
	}

	@Override
	public void unbind(T target) {
		// Every field bound above is cleared; a handler that runs after this finds null views.
		target.recycle = null;
		target.banner = null;
		target.tag = null;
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
		target.tvBottom = null;
		target.parent = null;
	}
}
