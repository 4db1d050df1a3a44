/*
 * Binds CityListActivity's four @Bind fields to views by id and clears them again. bind looks up
 * each view as required and casts it to the field's type, using the field name in error messages.
 * unbind nulls the same four fields.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.SideBar;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
        target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
        view = finder.findRequiredView(source, R.id.main_lv, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.main_lv, "field 'mListview'");
        view = finder.findRequiredView(source, R.id.dialog, "field 'txToast'");
        target.txToast = finder.castView(view, R.id.dialog, "field 'txToast'");
        view = finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
        target.mSideBar = finder.castView(view, R.id.side_bar, "field 'mSideBar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its view tree.
        target.edSearch = null;
        target.mListview = null;
        target.txToast = null;
        target.mSideBar = null;
    }
}
