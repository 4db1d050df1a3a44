/*
 * Connects a FindFragment to its inflated layout. bind looks up each required view by id, casts it
 * to the type of the matching field and stores it in the target. It then attaches click handlers
 * to rb1 and rb2 that forward to onViewClicked. unbind sets each bound field back to null. All
 * state lives in the target, so bind must run before those fields are read, and unbind follows
 * once the views are no longer needed.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

/**
 * The bound T lets bind and unbind write FindFragment's package-private view fields directly,
 * which needs this class to sit in the same package.
 */
public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with an error naming the quoted
    // field or method when the id is absent from source, and castView fails the same way when the
    // view is not of the field's type. A layout missing any of these ids stops binding at that
    // point.
    View view;
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
    target.llBar = finder.castView(view, R.id.ll_bar, "field 'llBar'");
    view = finder.findRequiredView(source, R.id.ed_serach, "field 'edSerach'");
    target.edSerach = finder.castView(view, R.id.ed_serach, "field 'edSerach'");
    view = finder.findRequiredView(source, R.id.tv_serach, "field 'tvSerach'");
    target.tvSerach = finder.castView(view, R.id.tv_serach, "field 'tvSerach'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
    target.tvCourse = finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view = finder.findRequiredView(source, R.id.tv_mentor, "field 'tvMentor'");
    target.tvMentor = finder.castView(view, R.id.tv_mentor, "field 'tvMentor'");
    view = finder.findRequiredView(source, R.id.rg_serach, "field 'rgSerach'");
    target.rgSerach = finder.castView(view, R.id.rg_serach, "field 'rgSerach'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_head, "field 'ivTitleHead'");
    target.ivTitleHead = finder.castView(view, R.id.iv_title_head, "field 'ivTitleHead'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
    view = finder.findRequiredView(source, R.id.ll_center, "field 'llCenter'");
    target.llCenter = finder.castView(view, R.id.ll_center, "field 'llCenter'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_add_care, "field 'tvAddCare'");
    target.tvAddCare = finder.castView(view, R.id.tv_add_care, "field 'tvAddCare'");
    view = finder.findRequiredView(source, R.id.rv_add_care, "field 'rvAddCare'");
    target.rvAddCare = finder.castView(view, R.id.rv_add_care, "field 'rvAddCare'");
    view = finder.findRequiredView(source, R.id.iv_right_sec, "field 'ivRightSec'");
    target.ivRightSec = finder.castView(view, R.id.iv_right_sec, "field 'ivRightSec'");
    view = finder.findRequiredView(source, R.id.ll_icon_right_sec, "field 'llIconRightSec'");
    target.llIconRightSec = finder.castView(view, R.id.ll_icon_right_sec, "field 'llIconRightSec'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_icon_right, "field 'llIconRight'");
    target.llIconRight = finder.castView(view, R.id.ll_icon_right, "field 'llIconRight'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    target.llTitlebarParent = finder.castView(view, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    view = finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop'");
    target.ivBackTop = finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    // rb1 and rb2 get no field; they are looked up only to attach a listener. Both route to the
    // same onViewClicked, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.rb1, "method 'onViewClicked'");
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so rapid repeat taps reach the target once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // target is final so the anonymous listener can capture it, and the listener keeps a
          // reference to the fragment for as long as the view holds the listener.
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rb2, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared; the click listeners on rb1 and rb2 stay on
    // their views. Calling unbind before bind just writes nulls.
    target.llBar = null;
    target.edSerach = null;
    target.tvSerach = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.llLeft = null;
    target.tvCourse = null;
    target.tvMentor = null;
    target.rgSerach = null;
    target.tvTitle = null;
    target.ivTitleHead = null;
    target.tvTitleName = null;
    target.llUserInfo = null;
    target.llCenter = null;
    target.tvRight = null;
    target.tvAddCare = null;
    target.rvAddCare = null;
    target.ivRightSec = null;
    target.llIconRightSec = null;
    target.ivRight = null;
    target.llIconRight = null;
    target.llRight = null;
    target.llTitlebarParent = null;
    target.ivBackTop = null;
    target.menu = null;
  }
}
