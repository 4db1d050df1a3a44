/*
 * Connects the activity's annotated view fields to the views in its content layout, then clears
 * them again. bind looks up each id as a required view, casts it to the field's type and assigns
 * it, passing the field name as the description for a missing or mismatched view. unbind sets
 * every field back to null and is reached through ButterKnife.unbind in onDestroy.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class StudyBActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.StudyBActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.gridview = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview, "field 'gridview'"), R.id.gridview, "field 'gridview'");
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'"), R.id.tv_pay, "field 'tvPay'");
        target.rlTag = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag'"), R.id.rl_tag, "field 'rlTag'");
    }

    @Override
    public void unbind(T target) {
        target.tvPrice = null;
        target.gridview = null;
        target.tvContent = null;
        target.tvPay = null;
        target.rlTag = null;
    }
}
