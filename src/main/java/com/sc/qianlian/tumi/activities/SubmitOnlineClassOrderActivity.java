/*
 * Shows the order confirmation for an online course and pays for it. initView reads the course id
 * from the launching Intent. getData then fetches the order summary, fills the views and wires the
 * pay button. That button either opens a password popup that calls pay, or, when getAmount_enough
 * is not 1, opens StudyBActivity. The activity is on the event bus from onCreate to onDestroy:
 * event code 17928473 sets isGo and reloads, so the reloaded data clicks the pay button by itself.
 * A successful pay posts code 17895703 and closes the screen.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.OnlineClassOrderBean;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.InputPwdPop;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线课堂 提交订单
 */
public class SubmitOnlineClassOrderActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so these are null until that call and after
     * unbinding.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.ll_qq)
    RelativeLayout llQq;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_zprice)
    TextView tvZprice;
    @Bind(R.id.tv_b)
    TextView tvB;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.rl_bottom)
    LinearLayout rlBottom;
    @Bind(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @Bind(R.id.tv_final_price)
    TextView tvFinalPrice;
    @Bind(R.id.tv_class_name)
    TextView tvClassName;
    /**
     * Course id from the Intent extra "id"; -1 means the extra was absent and the screen closes at
     * once.
     */
    private int id;
    /**
     * Latest order summary from getData, null until the first response with data; the click
     * listener reads it at click time, so a reload changes what the button does.
     */
    private OnlineClassOrderBean bean;
    /**
     * Set by the reload event so the next successful getData clicks pay itself; nothing resets it,
     * so every later successful load clicks it too.
     */
    private boolean isGo = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class_submit_order);
        // Binding has to come before initView because getData's callback writes straight into
        // these views.
        ButterKnife.bind(this);
        initView();
        // Registers even when initView has already called finish; onDestroy still unregisters,
        // keeping the pair balanced.
        EventBusUtil.register(this);
    }


    private void initView() {
        isShowTitleLine(false);
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        id = getIntent().getIntExtra("id", -1);
        // With no id the activity finishes and returns before any request, so no title or back
        // handler is set.
        if (id == -1) {
            finish();
            NToast.show("参数错误，请重试！");
            return;
        }
        setTitle("确认订单");
        setBack();
        getData();
    }

    private void getData() {
        // The dialog is closed by checkDialog in onFinished, not in onSuccess or onError.
        LoadDialog.showDialog(this);
        ApiManager.onlineCourseOrderConfirmation(id, new OnRequestSubscribe<BaseBean<OnlineClassOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<OnlineClassOrderBean> bean) {
                // A response with null data leaves the views and the previous bean untouched and
                // installs no listener.
                if (bean.getData() != null) {
                    SubmitOnlineClassOrderActivity.this.bean = bean.getData();
                    tvName.setText(SubmitOnlineClassOrderActivity.this.bean.getAccount_name() + "");
                    tvClassName.setText("" + SubmitOnlineClassOrderActivity.this.bean.getTitle());
                    tvPrice.setText(SubmitOnlineClassOrderActivity.this.bean.getVideo_price());
                    tvZprice.setText(SubmitOnlineClassOrderActivity.this.bean.getCourse_price());
                    tvFinalPrice.setText(SubmitOnlineClassOrderActivity.this.bean.getTotal_price());
                    tvErrorMsg.setText(SubmitOnlineClassOrderActivity.this.bean.getRed_word());
                    tvB.setText(SubmitOnlineClassOrderActivity.this.bean.getLearn_money_str());
                    GlideLoad.GlideLoadImgRadius(SubmitOnlineClassOrderActivity.this.bean.getAlbum_cover(), ivImg);
                    // Amount_enough of 1 gives the confirm label and the password route; any other
                    // value, e.g. 0, gives the recharge-and-pay label and the StudyBActivity
                    // route.
                    tvPay.setText(SubmitOnlineClassOrderActivity.this.bean.getAmount_enough() == 1 ? "确认支付" : "充值并支付");
                    tvPay.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (SubmitOnlineClassOrderActivity.this.bean.getAmount_enough() == 1) {
                                // The password typed into the popup goes unchanged to pay, which
                                // sends it with the course id.
                                new InputPwdPop(SubmitOnlineClassOrderActivity.this, new GetPwdCallBack() {
                                    @Override
                                    public void onResult(String paypassword) {
                                        pay(paypassword);
                                    }
                                }).show();
                            } else {
                                Intent intent = new Intent(SubmitOnlineClassOrderActivity.this, StudyBActivity.class);
                                // StudyBActivity receives the boolean extra isPayVideo set to
                                // true.
                                intent.putExtra("isPayVideo", true);
                                startActivity(intent);
                            }

                        }
                    });
                    // performClick runs the listener set just above, so after the reload event the
                    // flow moves to the popup, or to StudyBActivity again if the balance is still
                    // short, without a tap.
                    if (isGo) {
                        tvPay.performClick();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void pay(String paypasword) {
        LoadDialog.showDialog(this);
        ApiManager.albumOrderPayment(id, paypasword, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // Shows the server message, closes this screen and tells other bus subscribers the
                // payment succeeded.
                NToast.show(response.getMessage());
                finish();
                EventBusUtil.sendEvent(new Event<>(17895703));
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Null events are ignored and only code 17928473 is handled; any exception thrown while
        // handling it is swallowed.
        if (event == null) return;
        try {
            if (event.getCode() == 17928473) {
                isGo = true;
                getData();
            }
        } catch (Exception e) {
        }

    }
}
