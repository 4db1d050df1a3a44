/*
 * Links TutorClassSearchFragment's tablayout and pager fields to their views by id in bind,
 * casting each view to the field's type, and sets both fields back to null in unbind.
 */
package com.sc.qianlian.tumi.fragments.search;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class TutorClassSearchFragment$$ViewBinder<T extends TutorClassSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields lets the fragment drop its view references after onDestroyView.
    target.tablayout = null;
    target.pager = null;
  }
}
