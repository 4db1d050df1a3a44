/*
 * Connects HeadFragment to its inflated header layout by finding each view by id in the source,
 * casting it to the field's type and storing it on the target. ButterKnife.bind reaches bind, and
 * ButterKnife.unbind reaches unbind, which nulls the same eight fields. The fragment's network
 * callback tests ivBg for null to tell whether this binding is still in place.
 */
package com.sc.qianlian.tumi.fragments.circlehomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class HeadFragment$$ViewBinder<T extends HeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // missing any of these views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_renqi_num, "field 'tvRenqiNum'");
    target.tvRenqiNum = (TextView) finder.castView(view, R.id.tv_renqi_num, "field 'tvRenqiNum'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    target.tvDynamicNum = (TextView) finder.castView(view, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'");
    target.tvJoin = (TextView) finder.castView(view, R.id.tv_join, "field 'tvJoin'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = (LinearLayout) finder.castView(view, R.id.ll_info, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the view hierarchy and makes HeadFragment's late-response check
    // on ivBg see null.
    target.ivBg = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvRenqiNum = null;
    target.tvDynamicNum = null;
    target.tvJoin = null;
    target.llInfo = null;
    target.tvContent = null;
  }
}
