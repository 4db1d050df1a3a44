/*
 * Wires a FindHeadFragment to its view. bind stores the banner and marquee found by id in the
 * fragment's fields. It also attaches a click listener to each of the five ll views, and every
 * listener forwards to onViewClicked with the clicked view. unbind clears the two fields but
 * leaves the listeners on their views.
 */
package com.sc.qianlian.tumi.fragments.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

public class FindHeadFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.find.FindHeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
    target.marqueeView = finder.castView(view, R.id.marqueeView, "field 'marqueeView'");
    // The message names the method, not a field, so a missing ll1 is reported as the click handler
    // failing to be wired.
    view = finder.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll5, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.marqueeView = null;
  }
}
