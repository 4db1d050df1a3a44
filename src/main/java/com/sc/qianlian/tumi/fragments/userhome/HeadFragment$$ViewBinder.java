/*
 * Connects HeadFragment's annotated view fields to the views of its inflated layout and clears
 * them again. ButterKnife calls bind with a Finder and the source view, and each field is set by
 * looking up its id and casting the found view to the field's type. unbind sets the same eleven
 * fields back to null, so the fragment keeps no views after teardown.
 */
package com.sc.qianlian.tumi.fragments.userhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class HeadFragment$$ViewBinder<T extends HeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup. Each lookup is required, so a missing id makes the
    // finder fail with the quoted field name in its message instead of leaving the field null.
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    // The id and the quoted field description are passed again so that a type mismatch during the
    // cast can be reported against the right field.
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
    view = finder.findRequiredView(source, R.id.rl_shop, "field 'rlShop'");
    target.rlShop = finder.castView(view, R.id.rl_shop, "field 'rlShop'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_care_num, "field 'tvCareNum'");
    target.tvCareNum = finder.castView(view, R.id.tv_care_num, "field 'tvCareNum'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.rl_box, "field 'rlBox'");
    target.rlBox = finder.castView(view, R.id.rl_box, "field 'rlBox'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in onDestroyView. Nulling every field lets the old view
    // tree be released while the fragment object itself lives on.
    target.ivBg = null;
    target.tvAdd = null;
    target.rlMsg = null;
    target.rlShop = null;
    target.tvUserName = null;
    target.tvCareNum = null;
    target.tvFansNum = null;
    target.tvSign = null;
    target.ivHead = null;
    target.rlHead = null;
    target.rlBox = null;
  }
}
