/*
 * Binds the thirteen views of a CourseDetailsUserInfoDel.Holder. bind looks up each id in the
 * source in turn, casts the view to the field's type and stores it. A missing or mistyped view
 * fails with the quoted field name, and unbind sets all thirteen fields back to null.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class CourseDetailsUserInfoDel$Holder$$ViewBinder<T extends CourseDetailsUserInfoDel.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * The Holder constructor uses ivHead right after super(), so these fields must be filled before
   * that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Id and field spellings do not always match: R.id.iv_head goes to ivHead, while R.id.tv_lable
    // goes to tv_lable. The quoted string is the field name shown in error messages.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_shi, "field 'ivShi'");
    target.ivShi = (ImageView) finder.castView(view, R.id.iv_shi, "field 'ivShi'");
    view = finder.findRequiredView(source, R.id.iv_cheng, "field 'ivCheng'");
    target.ivCheng = (ImageView) finder.castView(view, R.id.iv_cheng, "field 'ivCheng'");
    view = finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    target.tvSatisfaction = (TextView) finder.castView(view, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    // Rows are bound as LinearLayout and number labels as TextView, so changing a layout element
    // to another type fails the cast here.
    view = finder.findRequiredView(source, R.id.ll_satisfaction, "field 'llSatisfaction'");
    target.llSatisfaction = (LinearLayout) finder.castView(view, R.id.ll_satisfaction, "field 'llSatisfaction'");
    view = finder.findRequiredView(source, R.id.tv_comments, "field 'tvComments'");
    target.tvComments = (TextView) finder.castView(view, R.id.tv_comments, "field 'tvComments'");
    view = finder.findRequiredView(source, R.id.ll_comments, "field 'llComments'");
    target.llComments = (LinearLayout) finder.castView(view, R.id.ll_comments, "field 'llComments'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
    target.tvFans = (TextView) finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'llFans'");
    target.llFans = (LinearLayout) finder.castView(view, R.id.ll_fans, "field 'llFans'");
    view = finder.findRequiredView(source, R.id.tv_lable, "field 'tv_lable'");
    target.tv_lable = (TextView) finder.castView(view, R.id.tv_lable, "field 'tv_lable'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.ll_xinyu, "field 'll_xinyu'");
    target.ll_xinyu = (LinearLayout) finder.castView(view, R.id.ll_xinyu, "field 'll_xinyu'");
  }

  /**
   * After unbind, any code that still touches these fields, such as a click listener set in the
   * Holder, would hit a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.ivShi = null;
    target.ivCheng = null;
    target.tvSatisfaction = null;
    target.llSatisfaction = null;
    target.tvComments = null;
    target.llComments = null;
    target.tvFans = null;
    target.llFans = null;
    target.tv_lable = null;
    target.tv_tag = null;
    target.ll_xinyu = null;
  }
}
