/*
 * Connects the fragment's ten annotated view fields to views in an inflated layout. bind looks up
 * each id in source through the finder, casts the view to the field's type and stores it in
 * target. unbind sets the same ten fields back to null. The fragment calls bind right after
 * inflating its layout and unbind when its view is destroyed, so the fields hold views only
 * between those two calls.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class XunShiFragment$$ViewBinder<T extends XunShiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines finds a required view,
    // then casts and stores it, and the quoted field name is used only in the error message when
    // the view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
    target.llBar = finder.castView(view, R.id.ll_bar, "field 'llBar'");
    view = finder.findRequiredView(source, R.id.tv_serach, "field 'tvSerach'");
    target.tvSerach = finder.castView(view, R.id.tv_serach, "field 'tvSerach'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view = finder.findRequiredView(source, R.id.iv_right_sec, "field 'ivRightSec'");
    target.ivRightSec = finder.castView(view, R.id.iv_right_sec, "field 'ivRightSec'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    target.llTitlebarParent = finder.castView(view, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the detached view tree be collected while the fragment object
    // lives on, so code that runs after this must check these fields for null, as getData's
    // callbacks do for refreshLayout.
    target.llBar = null;
    target.tvSerach = null;
    target.ivLeft = null;
    target.llLeft = null;
    target.ivRightSec = null;
    target.llRight = null;
    target.llTitlebarParent = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.tvLeft = null;
  }
}
