/*
 * Phone and SMS-code login, for when one-step login is not available. "获取验证码" checks the phone
 * number and calls ApiManager.sendYzm, then counts down on the button; "登录" checks both fields
 * and calls ApiManager.login with type 1. On success the same profile fields as the one-step
 * login are stored in SPUtil (userid, token, username, is_payword, userhead, mobile, userim,
 * userimpwd), event 17895714 is posted, the chat login starts and the screen closes.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LoginBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.SMSCodeUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import cn.jpush.android.api.JPushInterface;

public class LoginActivity extends BaseActivity {
    private EditText edPhone;
    private EditText edCode;
    private TextView tvSend;
    private TextView tvLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edPhone = findViewById(R.id.ed_phone);
        edCode = findViewById(R.id.ed_code);
        tvSend = findViewById(R.id.tv_send);
        tvLogin = findViewById(R.id.tv_login);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("手机号登录");
        tvSend.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getYZM();
            }
        });
        tvLogin.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                login();
            }
        });
    }

    /**
     * matches() needs the whole string to fit, so this accepts exactly eleven digits starting with
     * 1. For example "12345678901" passes, while a ten-digit number, a leading "+" or any other
     * first digit fails. Both callers trim the input before checking.
     */
    private boolean isPhone(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    //发送验证码
    private void getYZM() {
        String mobile = edPhone.getText().toString().trim();
        if (!isPhone(mobile)) {
            showMessage("您的手机号不正确，请检查一下再尝试~", null, null);
            return;
        }
        LoadDialog.showDialog(this);
        // The mobile is sent with 1 and -1 as the two int arguments. Only the server's reply
        // decides whether a code was sent.
        ApiManager.sendYzm(mobile, 1, -1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The countdown on tvSend starts only after a successful response. On error the
                // button is left as it was and only the message is shown.
                SMSCodeUtil.startCountdown(tvSend, 0);
                // The server's own message is shown, not a fixed text.
                showMessage(bean.getMessage(), null, null);
            }

            @Override
            public void onError(Exception e) {
                showMessage(e.getMessage(), null, null);
            }

            @Override
            public void onFinished() {
                LoadDialog.cancelDialog();
            }
        });
    }

    //登录
    private void login() {
        // The variable is final because the anonymous callback captures it and passes it to
        // loginSuccess.
        final String mobile = edPhone.getText().toString().trim();
        String code = edCode.getText().toString().trim();
        if (!isPhone(mobile)) {
            showMessage("您的手机号不正确，请检查一下再尝试~", null, null);
            return;
        }
        // Only emptiness is checked here; the length and content of the code are left to the
        // server.
        if (TextUtils.isEmpty(code)) {
            showMessage("验证码不能为空", null, null);
            return;
        }
        LoadDialog.showDialog(this);
        // The device's JPush registration id goes with the login and 1 is the login type. The
        // empty strings and -1 fill the parameters this screen does not supply.
        ApiManager.login(code, "", mobile, "", JPushInterface.getRegistrationID(this), -1, "", "", "", 1,
                new OnRequestSubscribe<BaseBean<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseBean<LoginBean> bean) {
                        // The phone typed on this screen, not a value from the response, is what
                        // loginSuccess stores as mobile.
                        loginSuccess(bean.getData(), mobile);
                    }

                    @Override
                    public void onError(Exception e) {
                        showMessage(e.getMessage(), null, null);
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.cancelDialog();
                    }
                });
    }

    private void loginSuccess(LoginBean userData, String phone) {
        // isthrlogin is reset to false before the profile fields are written.
        SPUtil.put("isthrlogin", false);
        SPUtil.put("userid", userData.getUserinfo().getUserid());
        SPUtil.put("token", userData.getToken().getToken());
        SPUtil.put("username", userData.getUserinfo().getNickname());
        SPUtil.put("is_payword", userData.getUserinfo().getIs_payword());
        SPUtil.put("userhead", userData.getUserinfo().getHead());
        SPUtil.put("mobile", phone);
        SPUtil.put("userim", userData.getUserinfo().getIm_username());
        SPUtil.put("userimpwd", userData.getUserinfo().getIm_password());
        // The event is posted as soon as SPUtil holds the profile, before the chat login has
        // finished. Listeners can read the stored values, but chat may not be ready yet.
        EventBusUtil.sendEvent(new Event<>(17895714));
        // The chat login runs asynchronously. Conversations are loaded and event 17895753 is
        // posted only on success, and that work is moved to the UI thread. onError and onProgress
        // do nothing, so a failed chat login produces no message.
        EMClient.getInstance().login(userData.getUserinfo().getIm_username(),
                userData.getUserinfo().getIm_password(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EMClient.getInstance().chatManager().loadAllConversations();
                                EventBusUtil.sendEvent(new Event<>(17895753));
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
        // The screen closes right after the chat login starts, without waiting for its result.
        // runOnUiThread in the callback still runs after finish().
        finish();
    }
}
