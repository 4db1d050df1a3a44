/*
 * Binds the tab strip and the pager of GoodsShopSearchFragment by id into its package-visible
 * fields through findRequiredView and castView. unbind clears both fields, so the fragment holds
 * no views after its view is destroyed; a missing id stops binding with the quoted field
 * description.
 */
package com.sc.qianlian.tumi.fragments.search;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class GoodsShopSearchFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.search.GoodsShopSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (MyViewPager) finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.tablayout = null;
    target.pager = null;
  }
}
