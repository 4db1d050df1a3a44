/*
 * Attaches the views of a profile-style home screen to the fields of the target activity and wires
 * its click handlers. bind looks up each view by resource id in source, casts it to the field's
 * declared type and stores it on target. Five views get debouncing click listeners, and all of
 * them forward to target.onViewClicked, which must tell them apart by the clicked view. unbind
 * nulls every field that bind assigned. It does not touch listeners, so views found only for
 * clicks are left as they are.
 */
package com.sc.qianlian.tumi.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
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

/**
 * T is bounded to NewMineHomePageActivity so that bind and unbind can write that activity's
 * package-visible view fields directly.
 */
public class NewMineHomePageActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewMineHomePageActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required: the quoted description names the field or method in the failure
     * raised when the id is missing from source. So a layout without any of these ids stops
     * binding at that line, and fields later in the sequence stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, so the same found instance
        // is cast into the field and also receives the click handler.
        View view;
        target.recycle = finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.ivMainBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_main_bg, "field 'ivMainBg'"), R.id.iv_main_bg, "field 'ivMainBg'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.appBar = finder.castView((View) finder.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'");
        target.toolbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'"), R.id.toolbar_layout, "field 'toolbarLayout'");
        target.llCenter2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_center2, "field 'llCenter2'"), R.id.ll_center2, "field 'llCenter2'");
        target.ivLeft2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'"), R.id.iv_left2, "field 'ivLeft2'");
        target.ivRightSec2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'"), R.id.iv_right_sec2, "field 'ivRightSec2'");
        target.ivRight2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'"), R.id.iv_right2, "field 'ivRight2'");
        target.ivHead = finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
        target.rlHead = finder.castView((View) finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'"), R.id.rl_head, "field 'rlHead'");
        // The field name and the id differ here: llUserInfo is taken from ll_user_info_p, not from
        // an id named ll_user_info.
        target.llUserInfo = finder.castView((View) finder.findRequiredView(source, R.id.ll_user_info_p, "field 'llUserInfo'"), R.id.ll_user_info_p, "field 'llUserInfo'");
        target.ivTitleHead2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_title_head2, "field 'ivTitleHead2'"), R.id.iv_title_head2, "field 'ivTitleHead2'");
        target.tvTitleName2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_name2, "field 'tvTitleName2'"), R.id.tv_title_name2, "field 'tvTitleName2'");
        target.llUserInfo2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_user_info2, "field 'llUserInfo2'"), R.id.ll_user_info2, "field 'llUserInfo2'");
        target.ivBackTop = finder.castView((View) finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop'"), R.id.iv_back_top, "field 'ivBackTop'");
        target.llErro = finder.castView((View) finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'"), R.id.ll_erro, "field 'llErro'");
        target.coordinator = finder.castView((View) finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'"), R.id.coordinator, "field 'coordinator'");
        target.llBottom = finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvCareNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_care_num, "field 'tvCareNum'"), R.id.tv_care_num, "field 'tvCareNum'");
        target.tvFansNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'"), R.id.tv_fans_num, "field 'tvFansNum'");
        target.tvLable = finder.castView((View) finder.findRequiredView(source, R.id.tv_lable, "field 'tvLable'"), R.id.tv_lable, "field 'tvLable'");
        target.llCare = finder.castView((View) finder.findRequiredView(source, R.id.ll_care, "field 'llCare'"), R.id.ll_care, "field 'llCare'");
        target.tvCare = finder.castView((View) finder.findRequiredView(source, R.id.tv_care, "field 'tvCare'"), R.id.tv_care, "field 'tvCare'");
        // The description names both the field and the method because this one view backs llReadme
        // and also carries an onViewClicked listener.
        view = finder.findRequiredView(source, R.id.ll_readme, "field 'llReadme' and method 'onViewClicked'");
        target.llReadme = finder.castView(view, R.id.ll_readme, "field 'llReadme'");
        // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, which
        // hands the clicked view to the activity's shared handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // line is stored as a plain View with no castView, and it is bound from id line3 rather
        // than an id matching its name.
        target.line = finder.findRequiredView(source, R.id.line3, "field 'line'");
        // tvRefresh follows the same pattern as llReadme: one lookup supplies both the field and a
        // listener routed to onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
        target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.parent = finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
        target.llMsg = finder.castView((View) finder.findRequiredView(source, R.id.ll_msg, "field 'llMsg'"), R.id.ll_msg, "field 'llMsg'");
        // ll_left2, ll_icon_right_sec2 and ll_icon_right2 are looked up only to attach listeners.
        // No field keeps them, which is why unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_left2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_icon_right_sec2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_icon_right2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases the activity's references to its views by nulling the same thirty fields that bind
     * set. Any field use after this call sees null.
     */
    @Override public void unbind(T target) {
        target.recycle = null;
        target.ivMainBg = null;
        target.toolbar = null;
        target.appBar = null;
        target.toolbarLayout = null;
        target.llCenter2 = null;
        target.ivLeft2 = null;
        target.ivRightSec2 = null;
        target.ivRight2 = null;
        target.ivHead = null;
        target.rlHead = null;
        target.llUserInfo = null;
        target.ivTitleHead2 = null;
        target.tvTitleName2 = null;
        target.llUserInfo2 = null;
        target.ivBackTop = null;
        target.llErro = null;
        target.coordinator = null;
        target.llBottom = null;
        target.tvName = null;
        target.tvCareNum = null;
        target.tvFansNum = null;
        target.tvLable = null;
        target.llCare = null;
        target.tvCare = null;
        target.llReadme = null;
        target.line = null;
        target.tvRefresh = null;
        target.parent = null;
        target.llMsg = null;
    }
}
