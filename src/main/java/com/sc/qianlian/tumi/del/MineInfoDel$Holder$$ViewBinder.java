/*
 * Looks up each view that MineInfoDel.Holder marks with @Bind, casts it to the declared type and
 * stores it in the matching field of the target. unbind later sets all thirteen fields back to
 * null. The bind method must run before the holder touches any of these fields. The quoted field
 * name passed with each id becomes part of the finder's error if a required view is missing or has
 * another type.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MineInfoDel$Holder$$ViewBinder<T extends MineInfoDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single variable is reused for all lookups: findRequiredView returns a plain View, and
    // castView then converts it to the field's declared type (ImageView, TextView, RelativeLayout
    // or LinearLayout).
    View view;
    view = finder.findRequiredView(source, R.id.iv_main_bg, "field 'ivMainBg'");
    target.ivMainBg = finder.castView(view, R.id.iv_main_bg, "field 'ivMainBg'");
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'llFans'");
    target.llFans = finder.castView(view, R.id.ll_fans, "field 'llFans'");
    view = finder.findRequiredView(source, R.id.tv_care_num, "field 'tvCareNum'");
    target.tvCareNum = finder.castView(view, R.id.tv_care_num, "field 'tvCareNum'");
    view = finder.findRequiredView(source, R.id.ll_care, "field 'llCare'");
    target.llCare = finder.castView(view, R.id.ll_care, "field 'llCare'");
    view = finder.findRequiredView(source, R.id.tv_save_num, "field 'tvSaveNum'");
    target.tvSaveNum = finder.castView(view, R.id.tv_save_num, "field 'tvSaveNum'");
    view = finder.findRequiredView(source, R.id.ll_save, "field 'llSave'");
    target.llSave = finder.castView(view, R.id.ll_save, "field 'llSave'");
    view = finder.findRequiredView(source, R.id.tv_mib_num, "field 'tvMibNum'");
    target.tvMibNum = finder.castView(view, R.id.tv_mib_num, "field 'tvMibNum'");
    view = finder.findRequiredView(source, R.id.ll_mib, "field 'llMib'");
    target.llMib = finder.castView(view, R.id.ll_mib, "field 'llMib'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the holder no longer keeps the layout's views
    // alive. Any use of these fields after unbind will hit null.
    target.ivMainBg = null;
    target.ivSetting = null;
    target.ivHead = null;
    target.tvName = null;
    target.rlHead = null;
    target.tvFansNum = null;
    target.llFans = null;
    target.tvCareNum = null;
    target.llCare = null;
    target.tvSaveNum = null;
    target.llSave = null;
    target.tvMibNum = null;
    target.llMib = null;
  }
}
