/*
 * Second step of adding an Alipay account. It masks the stored mobile number into a prompt,
 * requests an SMS code for that number as soon as the screen opens, and keeps the returned token
 * in code_token. When the user taps Next, sumbit() sends the user and account extras, the token
 * and the typed code together. On success it posts two events and closes. The loading dialog
 * opened in onCreate is dismissed in getYZM's onFinished, so the code request is what closes it on
 * every creation.
 */
package com.sc.qianlian.tumi.activities;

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
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

/**
 * 添加支付宝账号第二步
 */
public class AddAliAccountStepTowActivity extends BaseActivity {
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ed_phone_yzm)
    EditText edPhoneYzm;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * user and account are read from the launching Intent's extras and passed unchanged to
     * addAliAccouont.
     */
    private String user;
    private String account;
    /**
     * Holds the data returned by the SMS request in getYZM; it stays null until that request
     * succeeds and is then sent with the typed code.
     */
    private String code_token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ali_account_step_tow);
        // Shown before the views are bound; the matching LoadDialog.checkDialog() runs in getYZM's
        // onFinished, after the code request ends in success or error.
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //手机号中间四位打码显示
        String mobile = (String) SPUtil.get("mobile", SPUtil.Type.STR);
        // For an 11-digit value such as 13812345678 the pattern keeps the first three and last
        // four digits, giving 138****5678; a string without eleven consecutive digits is shown
        // unchanged.
        tvPhone.setText("请输入" + mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "收到的短信验证码");
        user = getIntent().getStringExtra("user");
        account = getIntent().getStringExtra("account");
        setBack();
        setTitle("身份验证");
        setLlLeft(R.mipmap.icon_black_back, "");
        //监听输入框的内容状态
        edPhoneYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only switches the button background between green and gray; clicks stay enabled,
                // so the click handler repeats the empty check.
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {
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
                // An empty code shows a message and sends nothing.
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {
                    sumbit();
                } else {
                    // 弹窗
                   showMessage("请完善以上信息再提交下一步哦~",null,null);
                }
            }
        });
        getYZM();
    }

    private void getYZM() {
        // Requests the code for the stored mobile with the arguments 1 and -1; the response data
        // is cast to String and kept as code_token for the submit step.
        ApiManager.sendYzm((String) SPUtil.get("mobile", SPUtil.Type.STR), 1, -1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                code_token = (String) bean.getData();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, AddAliAccountStepTowActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void sumbit() {
        LoadDialog.showDialog(AddAliAccountStepTowActivity.this);
        // Argument order is user, code_token, the typed code, then account.
        ApiManager.addAliAccouont(user, code_token, edPhoneYzm.getText().toString(), account, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                // Posts two events with these fixed codes before closing; the same pair is posted
                // after a bank card is added in AddBankCardStepThrActivity.
                EventBusUtil.sendEvent(new Event<>(17895703));
                EventBusUtil.sendEvent(new Event<>(17895733));
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, AddAliAccountStepTowActivity.this);

            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
