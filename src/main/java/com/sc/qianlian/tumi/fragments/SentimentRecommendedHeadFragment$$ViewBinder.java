/*
 * Binds the ten views that SentimentRecommendedHeadFragment marks with @Bind. Each is looked up by
 * id in source, must be present, and is cast to its field's type. unbind sets every one of them
 * back to null.
 */
package com.sc.qianlian.tumi.fragments;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SentimentRecommendedHeadFragment$$ViewBinder<T extends com.sc.qianlian.tumi.fragments.SentimentRecommendedHeadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per created view, right after inflation. A missing id or a view of the wrong type
   * stops binding with an exception instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_shi, "field 'ivShi'");
    target.ivShi = finder.castView(view, R.id.iv_shi, "field 'ivShi'");
    view = finder.findRequiredView(source, R.id.ll_img, "field 'llImg'");
    target.llImg = finder.castView(view, R.id.ll_img, "field 'llImg'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    target.llParent = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivShi = null;
    target.llImg = null;
    target.tvSign = null;
    target.llUserInfo = null;
    target.ivAd = null;
    target.tvType = null;
    target.cardView = null;
  }
}
