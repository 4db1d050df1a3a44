/*
 * Binds the search fragment's list, refresh layout, container and four sort tabs to its fields by
 * view id, and routes taps on the four tabs to the fragment's onViewClicked. ButterKnife calls
 * bind once the view is inflated and unbind when it is released, and unbind nulls the same seven
 * fields.
 */
package com.sc.qianlian.tumi.fragments.search.market;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

public class ShopSearchFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.search.market.ShopSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted field name is
    // used in that error message; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.tv_zonghe, "field 'tvZonghe' and method 'onViewClicked'");
    target.tvZonghe = finder.castView(view, R.id.tv_zonghe, "field 'tvZonghe'");
    // DebouncingOnClickListener drops a tap that comes too soon after the previous one, so a fast
    // double tap starts only one sort refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xiaoliang, "field 'tvXiaoliang' and method 'onViewClicked'");
    target.tvXiaoliang = finder.castView(view, R.id.tv_xiaoliang, "field 'tvXiaoliang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_haoping, "field 'tvHaoping' and method 'onViewClicked'");
    target.tvHaoping = finder.castView(view, R.id.tv_haoping, "field 'tvHaoping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_renqi, "field 'tvRenqi' and method 'onViewClicked'");
    target.tvRenqi = finder.castView(view, R.id.tv_renqi, "field 'tvRenqi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views that are being destroyed.
    target.recycle = null;
    target.refreshLayout = null;
    target.parent = null;
    target.tvZonghe = null;
    target.tvXiaoliang = null;
    target.tvHaoping = null;
    target.tvRenqi = null;
  }
}
