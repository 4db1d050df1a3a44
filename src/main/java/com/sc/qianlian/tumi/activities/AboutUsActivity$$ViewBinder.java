/*
 * Connects AboutUsActivity's @Bind fields and click handler to its layout: bind looks up each view
 * by id, casts it to the field's type and assigns it, and unbind clears the same fields. The three
 * row views get debouncing click listeners, so rapid repeat taps are ignored. Every tap is
 * forwarded to onViewClicked, which tells the rows apart by view id.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every listed view must exist.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rv_1, "field 'rv1' and method 'onViewClicked'");
    target.rv1 = finder.castView(view, R.id.rv_1, "field 'rv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_2, "field 'rv2' and method 'onViewClicked'");
    target.rv2 = finder.castView(view, R.id.rv_2, "field 'rv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_3, "field 'rv3' and method 'onViewClicked'");
    target.rv3 = finder.castView(view, R.id.rv_3, "field 'rv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.qq1, "field 'qq1'");
    target.qq1 = finder.castView(view, R.id.qq1, "field 'qq1'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views, so any later access through these
    // fields finds null.
    target.ivLogo = null;
    target.tvVersion = null;
    target.rv1 = null;
    target.rv2 = null;
    target.rv3 = null;
    target.qq1 = null;
  }
}
