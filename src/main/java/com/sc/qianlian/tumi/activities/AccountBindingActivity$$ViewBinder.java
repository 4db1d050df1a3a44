/*
 * Connects AccountBindingActivity's @Bind fields to its layout: bind finds each view by id, casts
 * it to the field's declared type (SwitchButton for the two account switches) and stores it, and
 * unbind sets every field back to null. Only rv1 gets a click listener here, a debouncing one that
 * forwards to onViewClicked. The switches and rv4 get their listeners later, in the activity's
 * initView, which therefore must run after bind.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;
import com.suke.widget.SwitchButton;

public class AccountBindingActivity$$ViewBinder<T extends AccountBindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone_sta, "field 'tvPhoneSta'");
    target.tvPhoneSta = finder.castView(view, R.id.tv_phone_sta, "field 'tvPhoneSta'");
    view = finder.findRequiredView(source, R.id.qq1, "field 'qq1'");
    target.qq1 = finder.castView(view, R.id.qq1, "field 'qq1'");
    // The description names both the field and the handler, so a missing rv1 view is reported
    // against both.
    view = finder.findRequiredView(source, R.id.rv1, "field 'rv1' and method 'onViewClicked'");
    target.rv1 = finder.castView(view, R.id.rv1, "field 'rv1'");
    // Debouncing drops rapid repeat taps, so a quick double tap opens the phone-binding screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weixin_sta, "field 'tvWeixinSta'");
    target.tvWeixinSta = finder.castView(view, R.id.tv_weixin_sta, "field 'tvWeixinSta'");
    view = finder.findRequiredView(source, R.id.rv2, "field 'rv2'");
    target.rv2 = finder.castView(view, R.id.rv2, "field 'rv2'");
    view = finder.findRequiredView(source, R.id.tv_qq_sta, "field 'tvQqSta'");
    target.tvQqSta = finder.castView(view, R.id.tv_qq_sta, "field 'tvQqSta'");
    view = finder.findRequiredView(source, R.id.rv3, "field 'rv3'");
    target.rv3 = finder.castView(view, R.id.rv3, "field 'rv3'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_yqr_sta, "field 'tvYqrSta'");
    target.tvYqrSta = finder.castView(view, R.id.tv_yqr_sta, "field 'tvYqrSta'");
    view = finder.findRequiredView(source, R.id.qq4, "field 'qq4'");
    target.qq4 = finder.castView(view, R.id.qq4, "field 'qq4'");
    // rv4 is looked up without a handler here; its click behaviour depends on the bean loaded by
    // the activity's isBind.
    view = finder.findRequiredView(source, R.id.rv4, "field 'rv4'");
    target.rv4 = finder.castView(view, R.id.rv4, "field 'rv4'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all thirteen fields releases the views, so any later access through them finds
    // null.
    target.tvPhoneSta = null;
    target.qq1 = null;
    target.rv1 = null;
    target.tvWeixinSta = null;
    target.rv2 = null;
    target.tvQqSta = null;
    target.rv3 = null;
    target.tvRefresh = null;
    target.llErro = null;
    target.llContent = null;
    target.tvYqrSta = null;
    target.qq4 = null;
    target.rv4 = null;
  }
}
