/*
 * Connects ApplyForRefundActivity's @Bind fields to views in its layout. bind looks up each
 * required view by id, casts it to the field's type and assigns it to the target. unbind sets the
 * same fields back to null. ButterKnife.bind in the activity's onCreate calls bind.
 */
package com.sc.qianlian.tumi.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class ApplyForRefundActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.ApplyForRefundActivity> implements ButterKnife.ViewBinder<T> {
    public ApplyForRefundActivity$$ViewBinder() {
    }

    /**
     * Each view is first found with findRequiredView, then cast with castView. The field-name text
     * is given to both so their errors can name the field. Every id here must exist in the layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = (ImageView)finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView)finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View)finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'");
        target.tvSatisfaction = (TextView)finder.castView(view, R.id.tv_satisfaction, "field 'tvSatisfaction'");
        view = (View)finder.findRequiredView(source, R.id.tv_refund_stutas, "field 'tvRefundStutas'");
        target.tvRefundStutas = (TextView)finder.castView(view, R.id.tv_refund_stutas, "field 'tvRefundStutas'");
        view = (View)finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView)finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View)finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = (TextView)finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = (View)finder.findRequiredView(source, R.id.rl_refund_reason, "field 'rlRefundReason'");
        target.rlRefundReason = (RelativeLayout)finder.castView(view, R.id.rl_refund_reason, "field 'rlRefundReason'");
        view = (View)finder.findRequiredView(source, R.id.tv_refund_price, "field 'tvRefundPrice'");
        target.tvRefundPrice = (TextView)finder.castView(view, R.id.tv_refund_price, "field 'tvRefundPrice'");
        view = (View)finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView)finder.castView(view, R.id.recycle, "field 'recycle'");
        view = (View)finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = (ScrollView)finder.castView(view, R.id.parent, "field 'parent'");
        view = (View)finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
        target.tvReason = (TextView)finder.castView(view, R.id.tv_reason, "field 'tvReason'");
        view = (View)finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
        target.edReplay = (EditText)finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    }

    /**
     * Sets every bound field to null, so the target no longer holds references to the views.
     */
    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.tvName = null;
        target.tvSatisfaction = null;
        target.tvRefundStutas = null;
        target.tvPrice = null;
        target.tvNumber = null;
        target.rlRefundReason = null;
        target.tvRefundPrice = null;
        target.recycle = null;
        target.parent = null;
        target.tvReason = null;
        target.edReplay = null;
    }
}
