/*
 * Collects a phone number on the inviter screen and checks it with the server before moving on.
 * initView sets up the title bar, a click handler on tvNext and a text watcher on edPhone. A click
 * that passes SafeUtil.isStrSafe calls getData, which sends the number with type 0 to
 * ApiManager.invitationQueriesAndBindings. On success it opens YQRDetailsActivity in new-binding
 * mode with the same number. ButterKnife.bind must run before initView, because both handlers read
 * the bound views.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.YQRBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class YQRActivity extends BaseActivity {

    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.tv_next)
    TextView tvNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yqr);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("邀请人");
        isShowTitleLine(false);
        setBack();
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The click test and the colour test below are separate: a number shorter than 11
                // characters leaves the button grey, but it still reaches getData if isStrSafe
                // accepts it.
                if (SafeUtil.isStrSafe(edPhone.getText().toString())) {
                    getData();
                } else {
                    NToast.show("请先完善信息哦~");
                }
            }
        });
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colour follows length only: with 10 digits the button stays grey, and the 11th
                // digit turns it green. Nothing here limits input beyond 11.
                if (edPhone.getText().length() >= 11) {
                    tvNext.setBackground(getResources().getDrawable(R.drawable.bg_green_radius20));
                } else {
                    tvNext.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius20));
                }
            }
        });
    }

    private void getData() {
        LoadDialog.showDialog(this);
        // Type 0 is the query mode; YQRDetailsActivity repeats the same type 0 call with this
        // number to fill in the profile fields.
        ApiManager.invitationQueriesAndBindings(edPhone.getText().toString(), 0, new OnRequestSubscribe<BaseBean<YQRBean>>() {
            @Override
            public void onSuccess(BaseBean<YQRBean> tBaseBean) {
                // The response body is not read here; success alone opens the details screen, and
                // isNewBinding set to true makes that screen show the number and offer binding.
                Intent intent = new Intent(YQRActivity.this, YQRDetailsActivity.class);
                intent.putExtra("isNewBinding", true);
                // The number is read from the field again when the response arrives, so an edit
                // made while the request was pending is the one passed on.
                intent.putExtra("phone", edPhone.getText().toString());
                startActivity(intent);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);

            }

            @Override
            public void onFinished() {
                // Pairs with the showDialog call at the top of getData.
                LoadDialog.checkDialog();
            }
        });
    }
}
