/*
 * Verifies the account's currently bound phone by SMS code before moving to a follow-up screen, in
 * one of two modes chosen by the "type" intent extra. initView reads the stored mobile number,
 * shows it masked and wires the send, input and next controls. getYZM requests a code and saves
 * the response data under "login_token". The next button then sends the typed code plus whatever
 * "login_token" is stored to setPayPwdOne or change. On success either one opens
 * UpBindingPhoneNextActivity with the same type and closes this screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.SMSCodeUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

/**
 * 改绑手机号 ---下一步
 */
public class UpBindingPhoneActivity extends BaseActivity {

    @Bind(R.id.ed_phone)
    TextView edPhone;
    @Bind(R.id.ed_phone_yzm)
    EditText edPhoneYzm;
    @Bind(R.id.ll_yzm)
    LinearLayout llYzm;
    @Bind(R.id.tv_url)
    TextView tvUrl;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_send)
    TextView tvSend;

    /**
     * Read once in initView from SPUtil. Used both for the masked display and as the number getYZM
     * sends the code to.
     */
    private String mobile;
    /**
     * The -1 default from initView means a missing extra also selects the phone-change path.
     */
    private int type;     //type=1 代表 设置密码  type !=1 代表换手机号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_binding_phone);
        // Binding must come before initView, which dereferences every bound view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", -1);

        //返回图标
        setLlLeft(R.mipmap.icon_black_back, "");
        mobile = (String) SPUtil.get("mobile", SPUtil.Type.STR);
        //手机号
        edPhone.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        // The mode only changes the title and whether tvUrl is visible. It also picks the request
        // made on next and the check code used in getYZM.
        if (type == 1) {
            setTitle("设置支付密码");
            tvUrl.setVisibility(View.GONE);
        } else {
            setTitle("改绑手机号");
            tvUrl.setVisibility(View.VISIBLE);
        }
        //返回
        setBack();

        //点击获取验证码
        tvSend.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getYZM();
            }
        });

        //监听
        edPhoneYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /***********  输入验证码   改变绑定按钮背景颜色 ********************/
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

        //监听获取焦点
        edPhoneYzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus the send button turns green only while its label is one of the two idle
                // labels, so any other label keeps its background. Losing focus always turns it
                // gray.
                if (hasFocus) {
                    llYzm.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
                    if (tvSend.getText().toString().equals("获取验证码")) {          //获取验证码
                        tvSend.setBackgroundResource(R.drawable.bg_green_binding_send_yzm);
                    }
                    if (tvSend.getText().toString().equals("重新获取验证码")) {          //重新获取验证码
                        tvSend.setBackgroundResource(R.drawable.bg_green_binding_send_yzm);
                    }
                } else {
                    llYzm.setBackgroundResource(R.drawable.bg_stroke_gray_radius20);
                    tvSend.setBackgroundResource(R.drawable.bg_gray_binding_send_yzm);
                }

            }
        });

        //点击下一步
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                //检查验证码
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {
                    if (type == 1) {
                        setPayPwdOne(edPhoneYzm.getText().toString());//设置密码
                    } else {
                        change(edPhoneYzm.getText().toString());//改绑手机号
                    }
                } else {
                    showMessage("验证码不能为空", "确认", null);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getYZM() {
        // A null or empty stored number shows an error and sends no request.
        if (!TextUtils.isEmpty(mobile)) {
            LoadDialog.showDialog(UpBindingPhoneActivity.this);
            ApiManager.sendYzm(mobile, 2, -1, new OnRequestSubscribe<BaseBean>() {

                @Override
                public void onSuccess(BaseBean t) {
                    // The check code is 2 in pay-password mode and 3 otherwise. Both then start
                    // the countdown on tvSend.
                    if (type == 1) {
                        SMSCodeUtil.check(2, false);
                    } else {
                        SMSCodeUtil.check(3, false);
                    }
                    SMSCodeUtil.startCountdown(tvSend, 0);
                    // The response data replaces "login_token". setPayPwdOne and change read this
                    // value, so a token from an earlier request is sent if no code was requested
                    // on this screen.
                    SPUtil.put("login_token", t.getData());
                    showMessage(t.getMessage(), null, null);
                }

                @Override
                public void onError(Exception e) {
                    showMessage(e.getMessage(), null, null);
                }

                @Override
                public void onFinished() {
                    // Runs after both success and error, so the loading dialog is always
                    // dismissed.
                    LoadDialog.cancelDialog();
                }
            });
        } else {
            showMessage("您的手机号不正确，请检查一下再尝试~", null, null);
        }
    }

    /**
     * 原手机 发验证码 ---验证验证码---
     */
    private void setPayPwdOne(String code) {
        LoadDialog.showDialog(this);
        ApiManager.setPayPwdOne(
                code,
                (String) SPUtil.get("login_token", SPUtil.Type.STR),

                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        Intent intent = new Intent(UpBindingPhoneActivity.this, UpBindingPhoneNextActivity.class);
                        // The same type is forwarded so the next screen continues in the same
                        // mode.
                        intent.putExtra("type", type);
                        startActivity(intent);
                        // Finishing removes this step from the back stack, so back does not return
                        // to an already verified code.
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {        //显示异常
                        // Errors go through ExceptionUtil with this activity, unlike getYZM, which
                        // shows the exception message directly.
                        ExceptionUtil.parsingException(e, UpBindingPhoneActivity.this);
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                    }
                });
    }

    /**
     * 点击下一步 跳转 下一个页面 （绑定手机号）
     */
    private void change(String code) {
        LoadDialog.showDialog(this);
        ApiManager.changePhoneOne(
                code,
                (String) SPUtil.get("login_token", SPUtil.Type.STR),

                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        Intent intent = new Intent(UpBindingPhoneActivity.this, UpBindingPhoneNextActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {        //显示异常
                        ExceptionUtil.parsingException(e, UpBindingPhoneActivity.this);
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                    }
                });
    }

}
