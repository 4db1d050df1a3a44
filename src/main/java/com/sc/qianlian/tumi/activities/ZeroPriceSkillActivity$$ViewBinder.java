/*
 * Fills the activity's @Bind fields for ButterKnife. bind looks up each id in the source through
 * the finder and casts it to the field's type, and unbind clears the same fields. The activity's
 * ButterKnife.bind(this) call in onCreate relies on this class, which is why that call must come
 * after setContentView. findRequiredView fails when an id is missing, and the quoted field name
 * passed with each lookup and cast names the field in that failure.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.TimeTextView;

/**
 * T may be the activity or any subclass of it. The binder sits in the activity's package because
 * the bound fields have package access.
 */
public class ZeroPriceSkillActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ZeroPriceSkillActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup-and-cast pair assigns one field, in declaration order. A missing or mistyped view
   * stops binding at that point and leaves every later field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
    target.llNull = (LinearLayout) finder.castView(view, R.id.ll_null, "field 'llNull'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = (LinearLayout) finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (GridView) finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.iv_good_img, "field 'ivGoodImg'");
    target.ivGoodImg = (ImageView) finder.castView(view, R.id.iv_good_img, "field 'ivGoodImg'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'");
    target.tvJoin = (TextView) finder.castView(view, R.id.tv_join, "field 'tvJoin'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (LinearLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TimeTextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = (LinearLayout) finder.castView(view, R.id.ll_code, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = (TextView) finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.rl_join, "field 'rlJoin'");
    target.rlJoin = (RelativeLayout) finder.castView(view, R.id.rl_join, "field 'rlJoin'");
  }

  /**
   * Sets to null exactly the fields that bind assigned, which drops the activity's references to
   * its views. Calling bind again assigns them all anew.
   */
  @Override
  public void unbind(T target) {
    target.tvContent = null;
    target.llNull = null;
    target.ivImg = null;
    target.tvName = null;
    target.llTag = null;
    target.tvPrice = null;
    target.tvTag = null;
    target.gridview = null;
    target.tvBtn = null;
    target.ivGoodImg = null;
    target.tvJoin = null;
    target.rlContent = null;
    target.tvTime = null;
    target.llCode = null;
    target.tvText = null;
    target.rlJoin = null;
  }
}
