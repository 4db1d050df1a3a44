/*
 * Connects CarFragment's view fields to the views of its inflated layout and releases them again.
 * bind looks up each layout id under source, casts the found view to the field's declared type and
 * stores it on target; unbind sets the same 32 fields back to null. CarFragment calls
 * ButterKnife.bind in onCreateView before it touches any field, and ButterKnife.unbind in
 * onDestroyView, so the fields hold views only between those two calls. The ids and view types
 * here match the @Bind annotations on CarFragment's fields.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets one binder serve CarFragment and any subclass of it. The fields it
 * writes have no access modifier in CarFragment, so this class must stay in the same package to
 * reach them.
 */
public class CarFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.CarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root handed to ButterKnife.bind, and finder decides how ids are looked up under
   * it. Each pair of lines first calls findRequiredView, which fails with the quoted field
   * description when the id is absent, and then castView, which fails with the same description
   * when the view has another type. A layout edit that drops or retypes one of these ids therefore
   * breaks binding in onCreateView, not later at first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is stored on target right after
    // its cast, so nothing reads it afterwards.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
    target.llBar = (LinearLayout) finder.castView(view, R.id.ll_bar, "field 'llBar'");
    view = (View) finder.findRequiredView(source, R.id.ed_serach, "field 'edSerach'");
    target.edSerach = (EditText) finder.castView(view, R.id.ed_serach, "field 'edSerach'");
    view = (View) finder.findRequiredView(source, R.id.tv_serach, "field 'tvSerach'");
    target.tvSerach = (TextView) finder.castView(view, R.id.tv_serach, "field 'tvSerach'");
    view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = (TextView) finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = (View) finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = (LinearLayout) finder.castView(view, R.id.ll_left, "field 'llLeft'");
    // tv_course and tv_mentor are cast to RadioButton despite their tv prefix, and rv_add_care and
    // ll_center below are cast to RelativeLayout, so the layout has to keep exactly those view
    // classes.
    view = (View) finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
    target.tvCourse = (RadioButton) finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view = (View) finder.findRequiredView(source, R.id.tv_mentor, "field 'tvMentor'");
    target.tvMentor = (RadioButton) finder.castView(view, R.id.tv_mentor, "field 'tvMentor'");
    view = (View) finder.findRequiredView(source, R.id.rg_serach, "field 'rgSerach'");
    target.rgSerach = (RadioGroup) finder.castView(view, R.id.rg_serach, "field 'rgSerach'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_title_head, "field 'ivTitleHead'");
    target.ivTitleHead = (ImageView) finder.castView(view, R.id.iv_title_head, "field 'ivTitleHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = (TextView) finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = (View) finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    target.llUserInfo = (LinearLayout) finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
    view = (View) finder.findRequiredView(source, R.id.ll_center, "field 'llCenter'");
    target.llCenter = (RelativeLayout) finder.castView(view, R.id.ll_center, "field 'llCenter'");
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_care, "field 'tvAddCare'");
    target.tvAddCare = (TextView) finder.castView(view, R.id.tv_add_care, "field 'tvAddCare'");
    view = (View) finder.findRequiredView(source, R.id.rv_add_care, "field 'rvAddCare'");
    target.rvAddCare = (RelativeLayout) finder.castView(view, R.id.rv_add_care, "field 'rvAddCare'");
    view = (View) finder.findRequiredView(source, R.id.iv_right_sec, "field 'ivRightSec'");
    target.ivRightSec = (ImageView) finder.castView(view, R.id.iv_right_sec, "field 'ivRightSec'");
    view = (View) finder.findRequiredView(source, R.id.ll_icon_right_sec, "field 'llIconRightSec'");
    target.llIconRightSec = (LinearLayout) finder.castView(view, R.id.ll_icon_right_sec, "field 'llIconRightSec'");
    view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = (View) finder.findRequiredView(source, R.id.ll_icon_right, "field 'llIconRight'");
    target.llIconRight = (LinearLayout) finder.castView(view, R.id.ll_icon_right, "field 'llIconRight'");
    view = (View) finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = (View) finder.findRequiredView(source, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    target.llTitlebarParent = (LinearLayout) finder.castView(view, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // These are the fragment-level rb, rl_button, recycle and tv_price; the cart rows look up
    // views with the same ids inside their own item views, and those lookups never touch these
    // fields.
    view = (View) finder.findRequiredView(source, R.id.rb, "field 'rb'");
    target.rb = (ImageView) finder.castView(view, R.id.rb, "field 'rb'");
    view = (View) finder.findRequiredView(source, R.id.rl_button, "field 'rlButton'");
    target.rlButton = (LinearLayout) finder.castView(view, R.id.rl_button, "field 'rlButton'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
    target.tvSumbit = (TextView) finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
    view = (View) finder.findRequiredView(source, R.id.bottombar, "field 'bottombar'");
    target.bottombar = (RelativeLayout) finder.castView(view, R.id.bottombar, "field 'bottombar'");
    view = (View) finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = (TextView) finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = (View) finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = (LinearLayout) finder.castView(view, R.id.ll_erro, "field 'llErro'");
  }

  /**
   * Clears every field set in bind, in the same order, so the fragment keeps no views after
   * onDestroyView. Code that runs later, such as a network answer, finds null fields, which is why
   * the fragment's list callbacks test refreshLayout before using any view.
   */
  @Override
  public void unbind(T target) {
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
    target.recycle = null;
    target.refreshLayout = null;
    target.rb = null;
    target.rlButton = null;
    target.tvPrice = null;
    target.tvSumbit = null;
    target.bottombar = null;
    target.tvRefresh = null;
    target.llErro = null;
  }
}
