/*
 * Binds the main screen's views to fields of a MainActivity instance and routes button clicks to
 * it. bind looks up each view by resource id in the source, casts it to the field's declared type
 * and stores it, and attaches a click listener to five of them that forwards to the target's
 * single onClick. unbind clears the ten fields that bind filled. bind must run before any of these
 * fields are read.
 */
package com.sc.qianlian.tumi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.CusRadioButton;
import com.sc.qianlian.tumi.widgets.MyViewPager;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, using the quoted description
    // in its message, so a layout lacking any of these ids fails here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.rb_index, "field 'rbIndex' and method 'onClick'");
    target.rbIndex = finder.castView(view, R.id.rb_index, "field 'rbIndex'");
    // The debouncing listener drops a click that arrives before the previous one has finished
    // being handled, so rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through so the one shared handler can tell which button
        // fired.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_find, "field 'rbFind' and method 'onClick'");
    target.rbFind = finder.castView(view, R.id.rb_find, "field 'rbFind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_mine, "field 'rbMine' and method 'onClick'");
    target.rbMine = finder.castView(view, R.id.rb_mine, "field 'rbMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_market, "field 'rbMarket' and method 'onClick'");
    target.rbMarket = finder.castView(view, R.id.rb_market, "field 'rbMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg_num, "field 'tvMsgNum'");
    target.tvMsgNum = finder.castView(view, R.id.tv_msg_num, "field 'tvMsgNum'");
    // tvMsgNum and rbMsg are bound as fields only, with no click handler attached here.
    view = finder.findRequiredView(source, R.id.rb_msg, "field 'rbMsg'");
    target.rbMsg = finder.castView(view, R.id.rb_msg, "field 'rbMsg'");
    view = finder.findRequiredView(source, R.id.rb_cart, "field 'rbCart' and method 'onClick'");
    target.rbCart = finder.castView(view, R.id.rb_cart, "field 'rbCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zan_view, "field 'ivZanView'");
    target.ivZanView = finder.castView(view, R.id.iv_zan_view, "field 'ivZanView'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.rbIndex = null;
    target.rbFind = null;
    target.rbMine = null;
    target.rbMarket = null;
    target.tvMsgNum = null;
    target.rbMsg = null;
    target.rbCart = null;
    target.ivZanView = null;
    target.tvPoint = null;
  }
}
