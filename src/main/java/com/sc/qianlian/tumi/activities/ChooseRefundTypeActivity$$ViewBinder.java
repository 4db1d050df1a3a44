/*
 * Binds the views of ChooseRefundTypeActivity. bind looks up each required view id in the source,
 * casts it to the field's type and stores it directly in the activity's package-visible fields;
 * unbind clears the same fields.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ChooseRefundTypeActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ChooseRefundTypeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given field description, if the layout lacks the id, so
    // every id here must exist in activity_choose_refund_type. The cast likewise fails if the
    // view's class differs from the field's type.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    target.tvSatisfaction = (TextView) finder.castView(view, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    view = finder.findRequiredView(source, R.id.tv_refund_stutas, "field 'tvRefundStutas'");
    target.tvRefundStutas = (TextView) finder.castView(view, R.id.tv_refund_stutas, "field 'tvRefundStutas'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.rl_olny_price, "field 'rlOlnyPrice'");
    target.rlOlnyPrice = (RelativeLayout) finder.castView(view, R.id.rl_olny_price, "field 'rlOlnyPrice'");
    view = finder.findRequiredView(source, R.id.rl_gooods_price, "field 'rlGooodsPrice'");
    target.rlGooodsPrice = (RelativeLayout) finder.castView(view, R.id.rl_gooods_price, "field 'rlGooodsPrice'");
  }

  @Override public void unbind(T target) {
    // Clearing every field bound above drops the activity's references to its views; any field
    // added to bind must also be nulled here.
    target.ivImg = null;
    target.tvName = null;
    target.tvSatisfaction = null;
    target.tvRefundStutas = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.rlOlnyPrice = null;
    target.rlGooodsPrice = null;
  }
}
