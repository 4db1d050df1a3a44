/*
 * Verification step of adding a bank card. The bank details, holder name, location codes and
 * code_token all arrive as extras on the launching Intent, and the user types only the
 * verification code here. Submitting sends the carried values plus that code to
 * addBankCardStepTow. On success it shows the server message, closes, and posts the same two
 * events as the Alipay flow. The Next button background follows whether the code field is empty.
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
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

/**
 * 添加银行卡第三步
 */
public class AddBankCardStepThrActivity extends BaseActivity {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Each of these values is filled from an Intent extra in initView and forwarded to the request
     * without change.
     */
    private String code_token;
    private String name;
    private String bank_name;
    private String bank_number;
    private String bank_site;
    private int province;
    private int city;
    private int d_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_step_thr);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        bank_name = getIntent().getStringExtra("bank_name");
        bank_number = getIntent().getStringExtra("bank_number");
        bank_site = getIntent().getStringExtra("bank_site");
        name = getIntent().getStringExtra("name");
        code_token = getIntent().getStringExtra("code_token");
        // Missing city or province extras become -1 and are sent as -1.
        city = getIntent().getIntExtra("city", -1);
        province = getIntent().getIntExtra("province", -1);
        setBack();
        setTitle("身份验证");
        setLlLeft(R.mipmap.icon_black_back, "");
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // An empty code shows a message and sends nothing.
                if (!TextUtils.isEmpty(edCode.getText().toString())) {
                    submit();
                } else {
                    showMessage("验证码不能为空", null, null);
                }
            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes here; whether a submit happens is decided again in
                // the click handler.
                if (!TextUtils.isEmpty(edCode.getText().toString())) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submit() {
        LoadDialog.showDialog(AddBankCardStepThrActivity.this);
        // Argument order is bank_name, bank_number, bank_site, city, code_token, the typed code,
        // name, province; city comes before province here, the reverse of the order they are read
        // in.
        ApiManager.addBankCardStepTow(bank_name, bank_number, bank_site, city, code_token, edCode.getText().toString(), name, province, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                // finish() only schedules the close, so the two event posts below still run within
                // this callback.
                finish();
                EventBusUtil.sendEvent(new Event<>(17895703));
                EventBusUtil.sendEvent(new Event<>(17895733));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, AddBankCardStepThrActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
