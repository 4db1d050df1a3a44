/*
 * Looks up the eight views of MineHomePageHeadDel.Holder by id under the source, casts each to its
 * field's type and assigns it, and unbind sets all eight back to null. Lookups run in field order
 * and each one is required. The first id missing from the layout stops binding with an error
 * naming its quoted field, and the fields after it stay unassigned.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class MineHomePageHeadDel$Holder$$ViewBinder<T extends MineHomePageHeadDel.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string after each id is the field description used in that error message,
        // which is why it names ivHead rather than iv_head.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
        target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_shi, "field 'ivShi'");
        target.ivShi = finder.castView(view, R.id.iv_shi, "field 'ivShi'");
        view = finder.findRequiredView(source, R.id.iv_cheng, "field 'ivCheng'");
        target.ivCheng = finder.castView(view, R.id.iv_cheng, "field 'ivCheng'");
        view = finder.findRequiredView(source, R.id.tv_care_num, "field 'tvCareNum'");
        target.tvCareNum = finder.castView(view, R.id.tv_care_num, "field 'tvCareNum'");
        view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
        target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    }

    @Override
    public void unbind(T target) {
        // Unbind nulls exactly the fields that bind assigned, so the holder keeps no view
        // references afterwards.
        target.ivHead = null;
        target.rlHead = null;
        target.tvName = null;
        target.ivShi = null;
        target.ivCheng = null;
        target.tvCareNum = null;
        target.tvFansNum = null;
        target.ivBg = null;
    }
}
