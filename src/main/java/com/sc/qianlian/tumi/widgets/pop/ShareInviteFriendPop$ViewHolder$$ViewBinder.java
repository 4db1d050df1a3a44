/*
 * Wires the nine LinearLayout fields of ShareInviteFriendPop.ViewHolder to views found by id under
 * the given source, and clears them again. bind must run before the holder's fields are read, and
 * unbind sets each field back to null so the holder no longer keeps the views.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

/**
 * T is bounded to the holder type, so each field can be assigned on the target with no further
 * cast.
 */
public class ShareInviteFriendPop$ViewHolder$$ViewBinder<T extends ShareInviteFriendPop.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, rather than returning null, when an id is absent from the
        // source, so all nine ids must exist in the inflated layout. The quoted text names the
        // field in that error.
        target.llShare1 = finder.castView((View) finder.findRequiredView(source, R.id.ll_share_1, "field 'llShare1'"), R.id.ll_share_1, "field 'llShare1'");
        target.llShare2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_share_2, "field 'llShare2'"), R.id.ll_share_2, "field 'llShare2'");
        target.llShare3 = finder.castView((View) finder.findRequiredView(source, R.id.ll_share_3, "field 'llShare3'"), R.id.ll_share_3, "field 'llShare3'");
        target.llShare4 = finder.castView((View) finder.findRequiredView(source, R.id.ll_share_4, "field 'llShare4'"), R.id.ll_share_4, "field 'llShare4'");
        target.llShare5 = finder.castView((View) finder.findRequiredView(source, R.id.ll_share_5, "field 'llShare5'"), R.id.ll_share_5, "field 'llShare5'");
        target.llShare6 = finder.castView((View) finder.findRequiredView(source, R.id.ll_share_6, "field 'llShare6'"), R.id.ll_share_6, "field 'llShare6'");
        target.llShare7 = finder.castView((View) finder.findRequiredView(source, R.id.ll_share_7, "field 'llShare7'"), R.id.ll_share_7, "field 'llShare7'");
        target.llShare8 = finder.castView((View) finder.findRequiredView(source, R.id.ll_share_8, "field 'llShare8'"), R.id.ll_share_8, "field 'llShare8'");
        target.llClose = finder.castView((View) finder.findRequiredView(source, R.id.ll_close, "field 'llClose'"), R.id.ll_close, "field 'llClose'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields that bind writes, so any field added to bind needs a
        // matching null here.
        target.llShare1 = null;
        target.llShare2 = null;
        target.llShare3 = null;
        target.llShare4 = null;
        target.llShare5 = null;
        target.llShare6 = null;
        target.llShare7 = null;
        target.llShare8 = null;
        target.llClose = null;
    }
}
