/*
 * Binds the nine views of RecommendedAdDel.Holder, which back one recommended-ad card, to the
 * holder's fields with ButterKnife. bind() finds each view by id in source and casts it to the
 * field's type. unbind() sets each of those fields back to null. Only some of these views are
 * filled in by the holder's bindView; the rest keep their layout state.
 */
package com.sc.qianlian.tumi.del;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class RecommendedAdDel$Holder$$ViewBinder<T extends RecommendedAdDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the quoted field instead of
    // leaving it null.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_shi, "field 'ivShi'");
    target.ivShi = (ImageView) finder.castView(view, R.id.iv_shi, "field 'ivShi'");
    view = finder.findRequiredView(source, R.id.ll_img, "field 'llImg'");
    target.llImg = (LinearLayout) finder.castView(view, R.id.ll_img, "field 'llImg'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = (TextView) finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    target.llUserInfo = (LinearLayout) finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = (ImageView) finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The cardView lookup comes last here but first nowhere else; since each lookup is
    // independent, the order has no effect.
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = (CardView) finder.castView(view, R.id.cardView, "field 'cardView'");
  }

  /**
   * Clears the same nine fields that bind sets, so none keeps a reference to the old view tree.
   */
  @Override
  public void unbind(T target) {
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
