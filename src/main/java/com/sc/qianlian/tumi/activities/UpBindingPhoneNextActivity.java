/*
 * Runs one screen in three modes picked by the intent's "type" extra: setting a payment password
 * (1), binding a phone number (2), or changing the bound number (any other value). initView hides
 * the fields a mode doesn't use, then wires three things: focus listeners that recolor inputs,
 * text watchers that keep the has* flags in step with which fields are non-empty, and a next
 * button that checks those flags before calling setPayPwd, thrBinding or change. getYZM saves its
 * response data under the "login_token" preference key, the same key thrBinding and change read
 * back and send with the code.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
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
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.Md5Util;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SMSCodeUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.WaringDialog;

public class UpBindingPhoneNextActivity extends BaseActivity {
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.ed_phone_yzm)
    EditText edPhoneYzm;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.ll_yzm)
    LinearLayout llYzm;
    @Bind(R.id.tv_url)
    TextView tvUrl;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Screen mode read once from the intent; 1, 2 and any other value select the three branches
     * both in initView and in the next-button handler.
     */
    private int type;
    /**
     * Each has* flag is true while its matching field is non-empty; the text watchers write them
     * and the next button reads them, so the button's color and its checks agree. isLogin decides
     * whether the back button also logs out.
     */
    private boolean hasPhone, hasCode, hasRepwd, hasPwd,isLogin;
    @Bind(R.id.ed_repwd)
    EditText edRepwd;
    @Bind(R.id.ed_pwd)
    EditText edPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_binding_phone_next);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing extra gives -1, which falls into the change-number branch below, so starting
        // this screen without "type" shows the change-number form.
        type = getIntent().getIntExtra("type", -1);
        isLogin = getIntent().getBooleanExtra("isLogin",false);
        if (type == 1) {
            setTitle("设置支付密码");
            edRepwd.setVisibility(View.VISIBLE);
            edPwd.setVisibility(View.VISIBLE);
            // Password mode hides the phone, code and link views so only the two password fields
            // remain.
            llYzm.setVisibility(View.GONE);
            edPhone.setVisibility(View.GONE);
            tvUrl.setVisibility(View.GONE);
            tvNext.setText("完成");
        } else if (type == 2) {
            setTitle("绑定手机号");
            edPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            // Phone modes keep the phone and code row and hide both password fields; hasPwd and
            // hasRepwd then stay false, and only hasPhone and hasCode are checked in these modes.
            llYzm.setVisibility(View.VISIBLE);
            edRepwd.setVisibility(View.GONE);
            edPwd.setVisibility(View.GONE);
            tvNext.setText("立即绑定");
        } else {
            setTitle("改绑手机号");
            edPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            llYzm.setVisibility(View.VISIBLE);
            edRepwd.setVisibility(View.GONE);
            edPwd.setVisibility(View.GONE);
            tvNext.setText("立即改绑");
        }
        setLlLeft(R.mipmap.icon_black_back, "");
        // When opened with isLogin true, backing out clears the "isthrlogin" preference, posts an
        // event and logs the user out before closing; otherwise it only closes the screen.
        getLlLeft().setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (isLogin){
                    SPUtil.put("isthrlogin",false);
                    EventBusUtil.sendEvent(new Event<>(17920281));
                    LoginUtil.loginOut();
                }
                finish();
            }
        });

        tvSend.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                getYZM();
            }
        });

        // Each input gets a green border while focused and a gray one otherwise; the code field
        // colors its container llYzm instead of itself.
        edPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edPwd.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
                } else {
                    edPwd.setBackgroundResource(R.drawable.bg_stroke_gray_radius20);
                }
            }
        });

        edRepwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edRepwd.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
                } else {
                    edRepwd.setBackgroundResource(R.drawable.bg_stroke_gray_radius20);
                }
            }
        });

        edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edPhone.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
                } else {
                    edPhone.setBackgroundResource(R.drawable.bg_stroke_gray_radius20);
                }
            }
        });
        edPhoneYzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llYzm.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
                    // On focus the send button turns green only while its text is one of the two
                    // idle labels, and any other text leaves its background unchanged. On focus
                    // loss it is grayed regardless of its text.
                    if (tvSend.getText().toString().equals("获取验证码")) {
                        tvSend.setBackgroundResource(R.drawable.bg_green_binding_send_yzm);
                    }
                    if (tvSend.getText().toString().equals("重新获取验证码")) {
                        tvSend.setBackgroundResource(R.drawable.bg_green_binding_send_yzm);
                    }
                } else {
                    llYzm.setBackgroundResource(R.drawable.bg_stroke_gray_radius20);
                    tvSend.setBackgroundResource(R.drawable.bg_gray_binding_send_yzm);
                }

            }
        });
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is derived from the field's whole text on every change, so deleting the
                // last character sets it back to false.
                if (!TextUtils.isEmpty(edPhone.getText().toString())) {
                    hasPhone = true;
                } else {
                    hasPhone = false;
                }
                // The next button is green only when both fields of the pair are filled, e.g. a
                // typed phone number with an empty code keeps it gray.
                if (hasPhone && hasCode) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edPhoneYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {
                    hasCode = true;
                } else {
                    hasCode = false;
                }

                if (hasPhone && hasCode) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The password pair works like the phone pair, but tracks hasPwd and hasRepwd.
        edPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edPwd.getText().toString())) {
                    hasPwd = true;
                } else {
                    hasPwd = false;
                }
                if (hasPwd && hasRepwd) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edRepwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edRepwd.getText().toString())) {
                    hasRepwd = true;
                } else {
                    hasRepwd = false;
                }
                if (hasPwd && hasRepwd) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping next repeats the emptiness checks, because the green color is only a hint and
        // does not disable the button.
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (type == 1) {
                    if (hasPwd && hasRepwd) {
                        // Both entries must be exactly six characters: lengths 6 and 5 show the
                        // length message, and so would 7. Both values are then passed to setPayPwd
                        // separately.
                        if (edPwd.getText().length() == 6 && edRepwd.getText().length() == 6) {
                            setPayPwd(edPwd.getText().toString(), edRepwd.getText().toString());
                        }else{
                            showMessage("密码不能少于6为",null,null);
                        }
                    } else {
                        showMessage("以上选项都不能为空哦~", null, null);
                    }
                } else if (type == 2) {
                    if (hasPhone && hasCode) {
                        // Binding mode passes only the code; thrBinding reads the phone number
                        // from edPhone itself.
                        thrBinding(edPhoneYzm.getText().toString());
                    } else {
                        showMessage("以上选项都不能为空哦~", null, null);
                    }
                } else {
                    if (hasPhone && hasCode) {
                        // Change mode passes the code and the phone number as they stand at tap
                        // time.
                        change(edPhoneYzm.getText().toString(), edPhone.getText().toString());
                    } else {
                        showMessage("以上选项都不能为空哦~", null, null);
                    }
                }
            }
        });

    }

    //设置支付密码
    private void setPayPwd(String pwd, String repwd) {
        // A loading dialog covers each request and is closed in onFinished.
        LoadDialog.showDialog(this);
        // Each password goes through Md5Util.stringToMd5 before sending, so the request carries
        // those results rather than the typed text; errors go to ExceptionUtil.parsingException.
        ApiManager.setPayPwdTow(Md5Util.stringToMd5(pwd), Md5Util.stringToMd5(repwd), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // On success the "is_payword" preference is set to 1 before the toast and finish.
                SPUtil.put("is_payword", 1);
                NToast.show(bean.getMessage());
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, UpBindingPhoneNextActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //改绑手机号
    private void change(final String code, final String mobile) {
        LoadDialog.showDialog(this);
        // The value that getYZM stored under "login_token" is sent along with the code and the new
        // number.
        ApiManager.changePhoneTow(code, (String) SPUtil.get("login_token", SPUtil.Type.STR), mobile, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Success shows a dialog whose confirm button dismisses it and then closes this
                // screen; mobile is the value captured when change was called.
                final WaringDialog waringDialog = new WaringDialog(UpBindingPhoneNextActivity.this);
                waringDialog.setSubmitListener("我知道了", new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        if (type == 2) {
                            EventBusUtil.sendEvent(new Event<>(17895747));
                        }
                        waringDialog.dismiss();
                        finish();
                    }
                });
                waringDialog.setTitle("绑定成功！");
                waringDialog.setMessage(mobile + "已成功绑定您的账号。该手机号可用于登录，接收交易信息和订阅短信。祝您购物愉快~");
                waringDialog.show();

            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, UpBindingPhoneNextActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //发送验证码
    private void getYZM() {
        // Only emptiness is checked here; any non-empty text is sent as the number.
        if (!TextUtils.isEmpty(edPhone.getText().toString())) {
            LoadDialog.showDialog(this);
            ApiManager.sendYzm(edPhone.getText().toString(), 2, 1, new OnRequestSubscribe<BaseBean>() {

                @Override
                public void onSuccess(BaseBean bean) {
                    // After a successful send, SMSCodeUtil starts a countdown on tvSend, and the
                    // response data is stored under "login_token" for the later submit.
                    SMSCodeUtil.check(4, false);
                    SMSCodeUtil.startCountdown(tvSend, 0);
                    SPUtil.put("login_token", bean.getData());
                    showMessage(bean.getMessage(), null, null);
                }

                @Override
                public void onError(Exception e) {
                    // Unlike the other requests, errors here show the exception's own message in a
                    // dialog.
                    showMessage(e.getMessage(), null, null);
                }

                @Override
                public void onFinished() {
                    // This request closes its loading dialog with cancelDialog, while the others
                    // use checkDialog.
                    LoadDialog.cancelDialog();
                }
            });
        } else {
            showMessage("您的手机号不正确，请检查一下再尝试~", null, null);
        }
    }

    //绑定手机号
    private void thrBinding(String code) {
        LoadDialog.showDialog(this);
        // The phone number is read from edPhone when the request starts and is sent together with
        // the code and the saved "login_token" value.
        ApiManager.ThrBinding(code, (String) SPUtil.get("login_token", SPUtil.Type.STR), edPhone.getText().toString(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                final WaringDialog waringDialog = new WaringDialog(UpBindingPhoneNextActivity.this);
                waringDialog.setSubmitListener("我知道了", new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        if (type == 2) {
                            EventBusUtil.sendEvent(new Event<>(17895747));
                        }
                        waringDialog.dismiss();
                        // Confirming the success dialog posts an event when type is 2, clears
                        // "isthrlogin" and closes the screen.
                        SPUtil.put("isthrlogin", false);
                        finish();
                    }
                });
                waringDialog.setTitle("绑定成功！");
                // The message reads edPhone again when the response arrives, so it shows whatever
                // the field holds at that moment.
                waringDialog.setMessage(edPhone.getText().toString() + "已成功绑定您的账号。该手机号可用于登录，接收交易信息和订阅短信。祝您购物愉快~");
                waringDialog.show();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, UpBindingPhoneNextActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
