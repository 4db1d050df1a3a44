/*
 * Binds IndexFragment's view fields to the views of an inflated layout and later releases them.
 * bind looks up each id in source through the finder, which fails when a required view is missing.
 * It casts each found view to its field's type and stores it on target, and the describing strings
 * name the field in such a failure. Two views, ll_right and iv_back_top, also get a debounced
 * click listener that forwards to the target's onViewClicked. unbind sets all 26 fields written by
 * bind back to null, so each bind pairs with one later unbind on the same target.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

/**
 * Works only because it shares IndexFragment's package: the fields it writes have no access
 * modifier, and the type bound lets a subclass of the fragment reuse the same binder.
 */
public class IndexFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after castView the field holds the typed reference,
    // and view is needed again only where a listener is attached.
    View view;
    // Lookups run in this order and stop at the first missing id, so a layout lacking one view
    // leaves every later field unset.
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
    target.llBar = finder.castView(view, R.id.ll_bar, "field 'llBar'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view = finder.findRequiredView(source, R.id.ed_serach, "field 'edSerach'");
    target.edSerach = finder.castView(view, R.id.ed_serach, "field 'edSerach'");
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
    view = finder.findRequiredView(source, R.id.iv_right_sec, "field 'ivRightSec'");
    target.ivRightSec = finder.castView(view, R.id.iv_right_sec, "field 'ivRightSec'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    // The description names the click method as well, so a missing ll_right reports that neither
    // the field nor the handler could be bound.
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    // The listener is attached to the view just looked up, before view is reassigned by the next
    // lookup; DebouncingOnClickListener drops clicks that follow right after an accepted one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so onViewClicked can tell ll_right from iv_back_top
        // by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    target.llTitlebarParent = finder.castView(view, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onViewClicked'");
    target.ivBackTop = finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_serach, "field 'tvSerach'");
    target.tvSerach = finder.castView(view, R.id.tv_serach, "field 'tvSerach'");
    view = finder.findRequiredView(source, R.id.ll_icon_right_sec, "field 'llIconRightSec'");
    target.llIconRightSec = finder.castView(view, R.id.ll_icon_right_sec, "field 'llIconRightSec'");
    view = finder.findRequiredView(source, R.id.ll_icon_right, "field 'llIconRight'");
    target.llIconRight = finder.castView(view, R.id.ll_icon_right, "field 'llIconRight'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {

    // Reached from IndexFragment.onDestroyView through ButterKnife.unbind; afterwards code that
    // still holds the fragment sees null fields, which is why the fragment's load-more finish
    // checks refreshLayout for null.
    target.llBar = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.llLeft = null;
    target.edSerach = null;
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
    target.ivRightSec = null;
    target.ivRight = null;
    target.llRight = null;
    target.llTitlebarParent = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.ivBackTop = null;
    target.tvSerach = null;
    target.llIconRightSec = null;
    target.llIconRight = null;
    target.parent = null;
  }
}
