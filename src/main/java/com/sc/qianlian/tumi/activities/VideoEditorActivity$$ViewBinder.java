/*
 * Binding for VideoEditorActivity: bind looks up each of the eight annotated views by id in the
 * source, casts it to the field's type and stores it on the target, and unbind nulls them all.
 * Unlike the UpPersonalDataActivity binder, it installs no click listeners; the activity sets its
 * own listeners in code.
 */
package com.sc.qianlian.tumi.activities;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class VideoEditorActivity$$ViewBinder<T extends VideoEditorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when an id is absent, so each id
        // here must exist in the bound view hierarchy.
        view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
        // castView checks the found view against the field's type; a view of another class fails
        // with the same field description.
        target.preview = (GLSurfaceView) finder.castView(view, R.id.preview, "field 'preview'");
        view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
        target.ivBack2 = (ImageView) finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
        view = finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'");
        target.tvFilter = (TextView) finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
        view = finder.findRequiredView(source, R.id.ll_ctr, "field 'llCtr'");
        target.llCtr = (LinearLayout) finder.castView(view, R.id.ll_ctr, "field 'llCtr'");
        view = finder.findRequiredView(source, R.id.tv_music, "field 'tvMusic'");
        target.tvMusic = (TextView) finder.castView(view, R.id.tv_music, "field 'tvMusic'");
        view = finder.findRequiredView(source, R.id.tv_get_music, "field 'tvGetMusic'");
        target.tvGetMusic = (TextView) finder.castView(view, R.id.tv_get_music, "field 'tvGetMusic'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
        target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        // Only the view is bound here; the activity sets its layout manager and adapter later.
        target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any later use of these fields in the activity throws NullPointerException.
        target.preview = null;
        target.ivBack2 = null;
        target.tvFilter = null;
        target.llCtr = null;
        target.tvMusic = null;
        target.tvGetMusic = null;
        target.tvNext = null;
        target.recycle = null;
    }
}
