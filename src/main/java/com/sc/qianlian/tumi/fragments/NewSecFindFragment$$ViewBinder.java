/*
 * Connects a NewSecFindFragment to its layout. bind finds eight required views in source by id,
 * casts each one to its field's type and stores it on target. unbind nulls those same eight
 * fields. Lookups run in order and stop at the first missing id with an exception naming the
 * field, so the layout must contain every id listed here.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class NewSecFindFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.NewSecFindFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * tlNavigation and pager must be found here, because the fragment's initView configures both
   * straight after its views are created.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
    target.llBar = finder.castView(view, R.id.ll_bar, "field 'llBar'");
    view = finder.findRequiredView(source, R.id.tv_serach, "field 'tvSerach'");
    target.tvSerach = finder.castView(view, R.id.tv_serach, "field 'tvSerach'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_icon_right, "field 'llIconRight'");
    target.llIconRight = finder.castView(view, R.id.ll_icon_right, "field 'llIconRight'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    target.llTitlebarParent = finder.castView(view, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    view = finder.findRequiredView(source, R.id.tl_navigation, "field 'tlNavigation'");
    target.tlNavigation = finder.castView(view, R.id.tl_navigation, "field 'tlNavigation'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. Clearing the references
   * keeps discarded views from being held by the fragment.
   */
  @Override
  public void unbind(T target) {
    target.llBar = null;
    target.tvSerach = null;
    target.ivRight = null;
    target.llIconRight = null;
    target.llRight = null;
    target.llTitlebarParent = null;
    target.tlNavigation = null;
    target.pager = null;
  }
}
