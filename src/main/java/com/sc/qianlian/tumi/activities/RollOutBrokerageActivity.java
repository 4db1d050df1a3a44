/*
 * Lets the user transfer out an amount of commission no larger than the balance passed in the
 * "money" extra. A text watcher keeps the submit button grey and unclickable while the amount is
 * empty, and trims input that goes above the balance. Submitting opens InputPwdPop, and the
 * password it returns is posted together with the amount while a loading dialog covers the
 * request. On success the server message is shown, the screen closes and an Event is broadcast.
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
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.InputPwdPop;

/**
 * 转出佣金
 */

public class RollOutBrokerageActivity extends BaseActivity {
    @Bind(R.id.ed_price)
    EditText edPrice;
    @Bind(R.id.tv_blance)
    TextView tvBlance;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;

    /**
     * Available balance as text, used both for the balance label and as the upper limit checked in
     * the watcher.
     */
    private String money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_out_brokerage);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        money = getIntent().getStringExtra("money");
        setTitle("转出佣金");
        setLlLeft(R.mipmap.icon_black_back, "");
        setBack();
        edPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field greys the button and makes it unclickable; any text restores the
                // green style and the click.
                if (!TextUtils.isEmpty(edPrice.getText().toString())) {
                    tvSumbit.setBackground(getResources().getDrawable(R.drawable.bg_green_radius20));
                    tvSumbit.setClickable(true);
                } else {
                    tvSumbit.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius20));
                    tvSumbit.setClickable(false);
                }
                // Input above the available amount: warn and drop the last typed character
                if (NumberUtil.A_compare_B(edPrice.getText().toString(), money) > 0) {
                    // Example: with a balance of "50" and input "500", the comparison is positive,
                    // so the message appears and the last typed character is removed, leaving
                    // "50".
                    showMessage("超过可提现最大值，请核对...", null, null);
                    // Calling setText inside onTextChanged fires this watcher again with the
                    // shortened text, which is then checked once more.
                    String text = edPrice.getText().toString();
                    int cut = count > 0 ? start + count - 1 : text.length() - 1;
                    edPrice.setText(text.substring(0, cut) + text.substring(cut + 1));
                    // Moves the cursor back to where the dropped character was so that typing
                    // continues there.
                    edPrice.setSelection(Math.min(cut, edPrice.getText().length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // An empty amount shows a prompt instead of opening the password pop-up.
                if (TextUtils.isEmpty(edPrice.getText().toString())) {
                    showMessage("请输入需要提现的金额", null, null);
                } else {
                    new InputPwdPop(RollOutBrokerageActivity.this, new GetPwdCallBack() {
                        @Override
                        public void onResult(String data) {
                            // The password from the pop-up goes to post, which pairs it with the
                            // amount currently in the field.
                            post(data);
                        }
                    }).show();
                }
            }
        });

        tvBlance.setText("剩余佣金 " + money +"元");
    }


    private void post(String pwd) {
        // The dialog stays up for the whole request and is closed by LoadDialog.checkDialog in
        // onFinished.
        LoadDialog.showDialog(this);
        // The amount is sent as the typed string, without parsing it first.
        ApiManager.postApplyBrokerage(edPrice.getText().toString(), pwd, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                finish();
                EventBusUtil.sendEvent(new Event<>(17895703));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, RollOutBrokerageActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
