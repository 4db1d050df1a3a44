/*
 * Connects MiJianFragment's five view fields to the views in an inflated layout, and disconnects
 * them again. The fragment's ButterKnife.bind and unbind calls reach bind and unbind here.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class MiJianFragment$$ViewBinder<T extends MiJianFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by its id and then cast to the field's type, in declaration order. The
   * quoted field name is the description the finder reports if a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_navigation, "field 'tlNavigation'");
    target.tlNavigation = finder.castView(view, R.id.tl_navigation, "field 'tlNavigation'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
    target.llBar = finder.castView(view, R.id.ll_bar, "field 'llBar'");
  }

  /**
   * Nulling every field means the fragment holds no references into a layout that has been torn
   * down.
   */
  @Override public void unbind(T target) {
    target.tlNavigation = null;
    target.ivSearch = null;
    target.ivAdd = null;
    target.pager = null;
    target.llBar = null;
  }
}
