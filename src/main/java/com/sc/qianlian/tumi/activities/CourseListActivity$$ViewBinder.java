/*
 * Generated ButterKnife binder for CourseListActivity, run by ButterKnife.bind(this) in its
 * onCreate. bind finds each annotated view id in the layout, casts it to the field's declared type
 * and stores it on the activity. findRequiredView fails with the quoted field name when an id is
 * absent. unbind sets all five fields back to null.
 */
package com.sc.qianlian.tumi.activities;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyViewPager;

public class CourseListActivity$$ViewBinder<T extends CourseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    // castView converts the found view to the field's type, TabLayout here, so a view of another
    // type fails at this point.
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.iv_expand, "field 'ivExpand'");
    target.ivExpand = finder.castView(view, R.id.iv_expand, "field 'ivExpand'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
    target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.ivExpand = null;
    target.pager = null;
    target.tvRefresh = null;
    target.loadErroView = null;
  }
}
