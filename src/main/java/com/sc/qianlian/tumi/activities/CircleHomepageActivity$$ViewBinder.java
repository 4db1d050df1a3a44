/*
 * Fills each @Bind field of CircleHomepageActivity by finding its view by id in the source and
 * casting it to the field's type, and clears those fields again on unbind. The quoted field
 * descriptions name the field in the error ButterKnife reports when a required view is missing
 * from the layout.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CircleHomepageActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.CircleHomepageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every bound field is set once bind
    // completes and the activity can use the fields without null checks.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.tv_renqi_num, "field 'tvRenqiNum'");
    target.tvRenqiNum = finder.castView(view, R.id.tv_renqi_num, "field 'tvRenqiNum'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    target.tvDynamicNum = finder.castView(view, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'");
    target.tvJoin = finder.castView(view, R.id.tv_join, "field 'tvJoin'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.tl_navigation, "field 'tlNavigation'");
    target.tlNavigation = finder.castView(view, R.id.tl_navigation, "field 'tlNavigation'");
    view = finder.findRequiredView(source, R.id.ctl_layout, "field 'ctlLayout'");
    target.ctlLayout = finder.castView(view, R.id.ctl_layout, "field 'ctlLayout'");
    view = finder.findRequiredView(source, R.id.abl_bar, "field 'ablBar'");
    target.ablBar = finder.castView(view, R.id.abl_bar, "field 'ablBar'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
    target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
    view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
    view = finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
    target.ivRight2 = finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the activity's references to the view hierarchy; each field
    // assigned in bind has a matching line here.
    target.ivBg = null;
    target.tvTitle2 = null;
    target.tvRenqiNum = null;
    target.tvDynamicNum = null;
    target.tvJoin = null;
    target.llInfo = null;
    target.tlNavigation = null;
    target.ctlLayout = null;
    target.ablBar = null;
    target.vpFragment = null;
    target.ivLeft2 = null;
    target.ivRight2 = null;
    target.toolbar = null;
    target.tvName2 = null;
    target.tvContent = null;
    target.rlContent = null;
  }
}
