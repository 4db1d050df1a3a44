/*
 * Connects the annotated view fields of AddBankCardStepTowActivity to the views in its layout.
 * bind looks each view up by id and casts it to the field's type, and unbind clears the fields
 * again. It runs when the activity calls ButterKnife.bind after setting its content view.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;

public class AddBankCardStepTowActivity$$ViewBinder<T extends com.sc.qianlian.tumi.activities.AddBankCardStepTowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so
    // every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.<TextView>castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.<TextView>castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.<TextView>castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.ed_bank, "field 'edBank'");
    target.edBank = finder.<EditText>castView(view, R.id.ed_bank, "field 'edBank'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.<TextView>castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.rl_choose, "field 'rlChoose'");
    target.rlChoose = finder.<RelativeLayout>castView(view, R.id.rl_choose, "field 'rlChoose'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views once unbound.
    target.tvName = null;
    target.tvCode = null;
    target.tvNext = null;
    target.tvBankName = null;
    target.edBank = null;
    target.tvCity = null;
    target.rlChoose = null;
  }
}
