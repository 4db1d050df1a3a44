/*
 * Assigns the @Bind view fields of SubmitOrderActivity when ButterKnife.bind runs on it, and nulls
 * them again in unbind. Each id is found with findRequiredView and cast with castView to the
 * declared field type. All twenty-nine ids must therefore exist in the bound view and match their
 * fields' types. The fields are written directly on the target, so they must be non-private and
 * keep these names. Each quoted description names its field in the error raised for a missing or
 * mistyped view.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Reused for every lookup; it only holds the found view until the next cast.
        View view;
        // Bindings run top to bottom, so a failure on any id leaves the fields above it assigned
        // and every field below it null.
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.tv_final_price_lab, "field 'tvFinalPriceLab'");
        target.tvFinalPriceLab = finder.castView(view, R.id.tv_final_price_lab, "field 'tvFinalPriceLab'");
        // The cast target is the field's declared type in SubmitOrderActivity, so changing that
        // type changes what class the view under this id must be.
        view = finder.findRequiredView(source, R.id.tv_final_price, "field 'tvFinalPrice'");
        target.tvFinalPrice = finder.castView(view, R.id.tv_final_price, "field 'tvFinalPrice'");
        view = finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
        target.tvSumbit = finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
        // The ids from ll_bar down to ll_titlebar_parent are required just like the order views
        // above; dropping any of them from the layout makes bind fail instead of leaving that
        // field null.
        view = finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
        target.llBar = finder.castView(view, R.id.ll_bar, "field 'llBar'");
        view = finder.findRequiredView(source, R.id.ed_serach, "field 'edSerach'");
        target.edSerach = finder.castView(view, R.id.ed_serach, "field 'edSerach'");
        view = finder.findRequiredView(source, R.id.tv_serach, "field 'tvSerach'");
        target.tvSerach = finder.castView(view, R.id.tv_serach, "field 'tvSerach'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
        target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
        view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
        target.tvCourse = finder.castView(view, R.id.tv_course, "field 'tvCourse'");
        view = finder.findRequiredView(source, R.id.tv_mentor, "field 'tvMentor'");
        target.tvMentor = finder.castView(view, R.id.tv_mentor, "field 'tvMentor'");
        // rg_serach is cast to whatever type rgSerach is declared with; a layout view of another
        // class makes castView fail here.
        view = finder.findRequiredView(source, R.id.rg_serach, "field 'rgSerach'");
        target.rgSerach = finder.castView(view, R.id.rg_serach, "field 'rgSerach'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_title_head, "field 'ivTitleHead'");
        target.ivTitleHead = finder.castView(view, R.id.iv_title_head, "field 'ivTitleHead'");
        view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
        target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
        view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
        target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
        view = finder.findRequiredView(source, R.id.ll_center, "field 'llCenter'");
        target.llCenter = finder.castView(view, R.id.ll_center, "field 'llCenter'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.tv_add_care, "field 'tvAddCare'");
        target.tvAddCare = finder.castView(view, R.id.tv_add_care, "field 'tvAddCare'");
        view = finder.findRequiredView(source, R.id.rv_add_care, "field 'rvAddCare'");
        target.rvAddCare = finder.castView(view, R.id.rv_add_care, "field 'rvAddCare'");
        view = finder.findRequiredView(source, R.id.iv_right_sec, "field 'ivRightSec'");
        target.ivRightSec = finder.castView(view, R.id.iv_right_sec, "field 'ivRightSec'");
        view = finder.findRequiredView(source, R.id.ll_icon_right_sec, "field 'llIconRightSec'");
        target.llIconRightSec = finder.castView(view, R.id.ll_icon_right_sec, "field 'llIconRightSec'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.ll_icon_right, "field 'llIconRight'");
        target.llIconRight = finder.castView(view, R.id.ll_icon_right, "field 'llIconRight'");
        view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
        target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
        view = finder.findRequiredView(source, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
        target.llTitlebarParent = finder.castView(view, R.id.ll_titlebar_parent, "field 'llTitlebarParent'");
        // qq is the last lookup, so it is assigned only if all twenty-eight earlier ids were found
        // and cast.
        view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
        target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    }

    /**
     * Clears exactly the twenty-nine fields bind assigns; a binding added above must also be
     * nulled here, or that field keeps its view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.recycle = null;
        target.tvFinalPriceLab = null;
        target.tvFinalPrice = null;
        target.tvSumbit = null;
        target.rlBottom = null;
        target.llBar = null;
        target.edSerach = null;
        target.tvSerach = null;
        target.ivLeft = null;
        target.tvLeft = null;
        target.llLeft = null;
        target.tvCourse = null;
        target.tvMentor = null;
        target.rgSerach = null;
        target.tvTitle = null;
        target.ivTitleHead = null;
        target.tvTitleName = null;
        target.llUserInfo = null;
        target.llCenter = null;
        target.tvRight = null;
        target.tvAddCare = null;
        target.rvAddCare = null;
        target.ivRightSec = null;
        target.llIconRightSec = null;
        target.ivRight = null;
        target.llIconRight = null;
        target.llRight = null;
        target.llTitlebarParent = null;
        target.qq = null;
    }
}
