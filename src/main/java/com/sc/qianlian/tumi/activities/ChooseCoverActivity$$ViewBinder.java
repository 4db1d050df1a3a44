/*
 * Implements ButterKnife.ViewBinder for ChooseCoverActivity. bind finds each of the six bound
 * views by id in the source with findRequiredView, which fails when a view is missing, and
 * castView converts it to the field's type before it is assigned to the activity. The description
 * strings only name the field in error messages. unbind sets the same six fields to null.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.ChoiceCover;

public class ChooseCoverActivity$$ViewBinder<T extends ChooseCoverActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivBack2 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'"), R.id.iv_back2, "field 'ivBack2'");
        target.ivNext = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'"), R.id.iv_next, "field 'ivNext'");
        target.ivBigCover = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_big_cover, "field 'ivBigCover'"), R.id.iv_big_cover, "field 'ivBigCover'");
        target.coverView = (ChoiceCover)finder.castView((View)finder.findRequiredView(source, R.id.coverView, "field 'coverView'"), R.id.coverView, "field 'coverView'");
        target.llBottom = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
        target.videoFrameList = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.video_frame_list, "field 'videoFrameList'"), R.id.video_frame_list, "field 'videoFrameList'");
    }

    /**
     * Clears exactly the fields set in bind, so the activity no longer holds these views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.ivBack2 = null;
        target.ivNext = null;
        target.ivBigCover = null;
        target.coverView = null;
        target.llBottom = null;
        target.videoFrameList = null;
    }
}
