/*
 * Binds TemporaryFindFragment's tab bar, create icon, pager and top bar. bind finds each view by
 * id in the source and casts it to the field's type, passing the field name for the error text,
 * and unbind nulls all four fields so the fragment no longer holds its views after they are
 * destroyed.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class TemporaryFindFragment$$ViewBinder<T extends TemporaryFindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tablayout = (TabLayout) finder.castView((View)finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'"), R.id.tablayout, "field 'tablayout'");
    target.ivCreate = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_create, "field 'ivCreate'"), R.id.iv_create, "field 'ivCreate'");
    target.pager = (MyViewPager) finder.castView((View)finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    target.llBar = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'"), R.id.ll_bar, "field 'llBar'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.ivCreate = null;
    target.pager = null;
    target.llBar = null;
  }
}
