/*
 * First step of adding a bank card. Each of the two inputs, edPepole and edCode, keeps a flag
 * saying whether it is non-empty. The Next button turns green only when both flags are true. A
 * click with both filled posts the two texts to addBankCardStepOne. The returned
 * AddBankCardStepOneBean is handed to AddBankCardStepTowActivity as the "bean" extra, and this
 * screen closes. Failures go to ExceptionUtil, and the loading dialog is cancelled when the
 * request ends.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.AddBankCardStepOneBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

/**
 * 添加银行卡第一步
 */
public class AddBankCardStepOneActivity extends BaseActivity {
    @Bind(R.id.ed_pepole)
    EditText edPepole;
    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * These flags mirror whether each field is non-empty. They are updated in the watchers and
     * read both for the button colour and for the click check, and both start false.
     */
    private boolean hasPepole;
    private boolean hasCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_step_one);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setBack();
        setTitle("添加银行卡");
        setLlLeft(R.mipmap.icon_black_back, "");
        //监听输入框的内容状态
        edPepole.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is recomputed on every change, so clearing the field after typing sets
                // it back to false.
                if (!TextUtils.isEmpty(edPepole.getText().toString())) {
                    hasPepole = true;
                } else {
                    hasPepole = false;
                }
                // Both watchers repeat this check because either field may change last; for
                // example, after typing into edPepole while edCode is still empty, the background
                // stays gray.
                if (hasPepole && hasCode) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the edPepole watcher, applied to hasCode.
                if (!TextUtils.isEmpty(edCode.getText().toString())) {
                    hasCode = true;
                } else {
                    hasCode = false;
                }
                if (hasPepole && hasCode) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Uses the flags instead of re-reading the fields; they are current because each
                // watcher runs on every text change.
                if (hasPepole && hasCode) {
                    submit();
                } else {
                    // 弹窗
                    showMessage("请完善以上信息再提交下一步哦~", null, null);
                }
            }
        });
    }

    private void submit() {
        LoadDialog.showDialog(AddBankCardStepOneActivity.this);
        // Argument order is the edCode text first, then the edPepole text.
        ApiManager.addBankCardStepOne(edCode.getText().toString(), edPepole.getText().toString(), new OnRequestSubscribe<BaseBean<AddBankCardStepOneBean>>() {
            @Override
            public void onSuccess(BaseBean<AddBankCardStepOneBean> bean) {
                Intent intent = new Intent(AddBankCardStepOneActivity.this, AddBankCardStepTowActivity.class);
                // The whole payload is passed as one extra, so AddBankCardStepOneBean has to be a
                // type putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("bean", bean.getData());
                startActivity(intent);
                // Finishing removes step one from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, AddBankCardStepOneActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.cancelDialog();
            }
        });
    }
}
