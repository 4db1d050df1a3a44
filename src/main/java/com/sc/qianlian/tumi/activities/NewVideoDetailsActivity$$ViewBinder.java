/*
 * Copies the activity's nine layout views into its fields in bind, looking each one up by resource
 * id through the given Finder and casting it to the field's type. unbind sets those same fields
 * back to null. bind must run after the activity has set its content view, because every lookup is
 * a required one.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewVideoDetailsActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.NewVideoDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the field's name with the id, so a view missing from the layout, or
        // of the wrong type for its field, can be traced back to that field.
        target.recycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.ivImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'"), R.id.iv_img, "field 'ivImg'");
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'"), R.id.tv_btn, "field 'tvBtn'");
        target.llNull = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_null, "field 'llNull'"), R.id.ll_null, "field 'llNull'");
        target.llBar2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'"), R.id.ll_bar2, "field 'llBar2'");
        target.ivBack2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'"), R.id.iv_back2, "field 'ivBack2'");
        target.ivRight2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'"), R.id.iv_right2, "field 'ivRight2'");
    }

    @Override
    public void unbind(T target) {
        // The activity calls ButterKnife.unbind in onDestroy, which reaches here. After that none
        // of these fields may be read, since every one of them is null.
        target.recycle = null;
        target.refreshLayout = null;
        target.ivImg = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.llNull = null;
        target.llBar2 = null;
        target.ivBack2 = null;
        target.ivRight2 = null;
    }
}
