/*
 * Checkout dialog that lets the user pay an order by Alipay, WeChat or account balance and then
 * routes to a result or order screen. The caller sets the order serial, order id and kind
 * (useMd5str sets type, intentType and the signing string) before the pay button is pressed.
 * Alipay's SDK runs on a worker thread and hands its result map to mHandler. The WeChat result is
 * fed back from outside through ctrlWechatPay. Balance payment starts from the six-digit password
 * grid. Every success path opens PayResultActivity unless intentType is 2, posts event 17895704
 * and dismisses. Failure and close paths navigate only when isTurn is set.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ActivityOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.ClassOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.MarketOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.MarketOrderListActivity;
import com.sc.qianlian.tumi.activities.MibOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.PayResultActivity;
import com.sc.qianlian.tumi.activities.UpBindingPhoneActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.PayResult;
import com.sc.qianlian.tumi.beans.ThrPayBean;
import com.sc.qianlian.tumi.beans.WeChatPayBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.Md5Util;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class CashierPop extends Dialog implements View.OnClickListener {

    /**
     * Activity that starts every follow-up screen and hosts the Alipay PayTask.
     */
    private Activity context;
    /**
     * When true, a failed payment or a close opens the matching order screen and posts event
     * 17895730; when false, those paths only dismiss.
     */
    private boolean isTurn;
    private ViewHolder viewHolder;
    /**
     * Sent as the "order_id" extra to the result and detail screens; it is not part of any payment
     * request.
     */
    private int order_id;
    /**
     * Chosen by useMd5str; it picks the result-screen "type" extra and the failure screen. The
     * value 2 skips PayResultActivity on success. It stays 0 if useMd5str is never called, and 0
     * matches none of the branches.
     */
    private int intentType;
    /**
     * Message.what value marking an Alipay result map posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String class_sn;
    private String class_md5_str;
    /**
     * Order kind sent to the server by all three payment calls, set together with intentType in
     * useMd5str.
     */
    private int type;
    //支付方式，1-支付宝，2-微信，3-余额
    private int pay_type = 1;
    /**
     * Sent as the timestamp argument of the balance payment and also the first part of its
     * signature string, so both must use the same value.
     */
    private String time = "1111111111";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();// 同步返回需要验证的信息

                    // Only the status "9000" is treated as success; every other status, such as a
                    // cancel or a failure, falls into the else branch below.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        NToast.show(payResult + "");
                        // Maps intentType to the result screen's "type" extra. For example, 3
                        // gives type 1, 4 gives 3, 1 and 5 give 2 (5 also adds isCart), and 6
                        // gives 4. For 7 the event is posted and PayResultActivity still starts,
                        // with only order_id.
                        if (intentType != 2) {
                            Intent intent = new Intent(context, PayResultActivity.class);
                            intent.putExtra("order_id", order_id);
                            if (intentType == 3) {
                                intent.putExtra("type", 1);
                            } else if (intentType == 4) {
                                intent.putExtra("type", 3);
                            } else if (intentType == 1) {
                                intent.putExtra("type", 2);
                            } else if (intentType == 5) {
                                intent.putExtra("type", 2);
                                intent.putExtra("isCart", true);
                            } else if (intentType == 6) {
                                intent.putExtra("type", 4);
                            } else if (intentType == 7) {
                                EventBusUtil.sendEvent(new Event(17928472));
                            }
                            context.startActivity(intent);
                        }
                        // Posted on every success, including intentType 2, where no screen is
                        // opened.
                        EventBusUtil.sendEvent(new Event(17895704));
                        dismiss();
                    } else {
                        NToast.show(payResult + "");
                        if (isTurn) {
                            Intent intent = new Intent();
                            if (intentType == 1) {
                                intent.setClass(context, MarketOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            } else if (intentType == 3) {
                                intent.setClass(context, ClassOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            } else if (intentType == 4) {
                                intent.setClass(context, MibOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            } else if (intentType == 5) {
                                intent.setClass(context, MarketOrderListActivity.class);
                            } else if (intentType == 6) {
                                intent.setClass(context, ActivityOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            } else if (intentType == 7) {
                                EventBusUtil.sendEvent(new Event<>(17928472));
                            }
                            // Only intentType 1, 3, 4, 5 and 6 set a component. For 2, 7 or an
                            // unset kind the intent stays empty, and starting it would fail, so it
                            // is skipped.
                            if (intent.getComponent() != null) {
                                context.startActivity(intent);
                            }
                            EventBusUtil.sendEvent(new Event(17895730));
                        }
                        // The dialog closes on any non-success status, whether or not isTurn
                        // caused navigation.
                        dismiss();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
    /**
     * Inflated pop_cashier layout, bound by viewHolder and set as content in initView.
     */
    private View view;
    /**
     * WeChat API handle created and registered in the constructor and used by wechatPay to send
     * the PayReq.
     */
    private IWXAPI wxApi;

    public void setTurn(boolean turn) {
        isTurn = turn;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    /**
     * Order serial passed to every payment request and appended last to the balance-payment
     * signature.
     */
    public void setClass_sn(String class_sn) {
        this.class_sn = class_sn;
    }

    /**
     * Sets the order kind for the next payment. pos 0 to 5 each set class_md5_str, type and
     * intentType. For example, pos 4 reuses pos 2's string and type 1 but sets intentType 5. pos 6
     * keeps the previous class_md5_str and hides the balance row. Any other pos changes nothing.
     */
    public void useMd5str(int pos) {
        switch (pos) {
            case 0:
                class_md5_str = "3a00f7a6525eccb4+cGVg+95a+744CC5LiA8de65LiA5Zy65Y+577yM5LiA559t5Li65LPA5Lq64!CC";
                type = 3;
                intentType = 3;
                break;
            case 1:
                class_md5_str = "7a3ba26c4496c9b0+cGVg+95a+744CC5LiA8de65LiA5Zy65Y+577yM5LiA55Sf5Li65LuA5Lq64!CC";
                type = 2;
                intentType = 2;
                break;
            case 2:
                class_md5_str = "4LbXecdcU8d4qQaii+cGVg+95a+744CC5LiA5puy5LiA5Zy65Y+577yM5LiA55Sf5Li65LiA5Lq64!CC";
                type = 1;
                intentType = 1;
                break;
            case 3:
                class_md5_str = "9a3ba26c4hg96c9b0+cGVg+93a+744CC5LiA8dedrLiA5Zy65Y+577yM5LiA55Sf5Li65LuA5Lq64!CC";
                type = 4;
                intentType = 4;
                break;
            case 4:
                class_md5_str = "4LbXecdcU8d4qQaii+cGVg+95a+744CC5LiA5puy5LiA5Zy65Y+577yM5LiA55Sf5Li65LiA5Lq64!CC";
                type = 1;
                intentType = 5;
                break;
            case 5:
                class_md5_str = "5a00f7a4dr5eccb4+cGVg+95a+744CC5LiA8de65LiA5Zy65Y+577yM5LiA559t5Li79TPA5Lq64!CC";
                type = 5;
                intentType = 6;
                break;
            case 6:
                type = 6;
                intentType = 7;
                // Hides the balance row so it cannot be tapped to pick balance for this kind.
                viewHolder.rvBlance.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * price must be non-null. A price already containing "觅币" is shown as given, and anything else
     * gets a ￥ prefix, so "12.50" becomes "确认支付 ￥12.50".
     */
    public void setPrice(String price) {
        if (price.contains("觅币")) {
            viewHolder.tvPayBtn.setText("确认支付 " + price);
        } else {
            viewHolder.tvPayBtn.setText("确认支付 ￥" + price);
        }
    }

    /**
     * The views are bound before any listener is attached, because ViewHolder's fields are null
     * until ButterKnife.bind runs in its constructor.
     */
    public CashierPop(Activity context) {
        super(context);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_cashier, null);
        viewHolder = new ViewHolder(view);
        viewHolder.ivClose.setOnClickListener(this);

        viewHolder.rvAlipay.setOnClickListener(this);
        viewHolder.rvBlance.setOnClickListener(this);
        viewHolder.rvWeixin.setOnClickListener(this);
        viewHolder.tvPayBtn.setOnClickListener(this);
        viewHolder.iv_close2.setOnClickListener(this);

        viewHolder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Fires on each edit, so balance payment starts every time the grid reaches six
                // characters. onInputFinish does nothing.
                if (psw.length() == 6) {
                    blancePay(psw);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });

        // Runs last so the content view is set only after the holder and listeners are ready.
        initView();
    }

    private void initView() {
        setContentView(view);
        setCancelable(true);
        // Outside touches are ignored, but the back key still cancels the dialog, and that skips
        // the isTurn navigation the close icons perform.
        setCanceledOnTouchOutside(false);
        // Makes the window background transparent, so only the inflated layout's own drawing is
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //余额支付
    private void blancePay(String psw) {
        // The loader is cleared in onFinished, which runs after either onSuccess or onError.
        LoadDialog.showDialog(context);
        // Signature is the MD5 of time, user id, token, MD5 of the password, class_md5_str and
        // class_sn joined in that order. The password itself is sent only as its MD5, and changing
        // the order of parts changes the signature.
        ApiManager.payClassOrder(class_sn,
                Md5Util.stringToMd5(time + SPUtil.get("userid", SPUtil.Type.INT)
                        + SPUtil.get("token", SPUtil.Type.STR).toString() + Md5Util.stringToMd5(psw) + class_md5_str + class_sn)
                , time, type, Md5Util.stringToMd5(psw), new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {

                        // Same success handling as mHandler's "9000" branch: intentType picks the
                        // result screen's type extra, with 2 opening nothing.
                        if (intentType != 2) {
                            Intent intent = new Intent(context, PayResultActivity.class);
                            intent.putExtra("order_id", order_id);
                            if (intentType == 3) {
                                intent.putExtra("type", 1);
                            } else if (intentType == 4) {
                                intent.putExtra("type", 3);
                            } else if (intentType == 1) {
                                intent.putExtra("type", 2);
                            } else if (intentType == 5) {
                                intent.putExtra("type", 2);
                                intent.putExtra("isCart", true);
                            } else if (intentType == 6) {
                                intent.putExtra("type", 4);
                            } else if (intentType == 7) {
                                EventBusUtil.sendEvent(new Event(17928472));
                            }
                            context.startActivity(intent);
                        }
                        EventBusUtil.sendEvent(new Event(17895704));
                        dismiss();
                    }

                    @Override
                    public void onError(Exception e) {
                        // On error the dialog stays open with the password grid still shown.
                        NToast.parsingException(e);
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                    }
                });
    }

    //支付宝支付
    private void aliPay() {
        LoadDialog.showDialog(context);
        // The server answers with a price and a signed order string for the order serial and kind.
        ApiManager.aliPay(class_sn, type, new OnRequestSubscribe<BaseBean<ThrPayBean>>() {
            @Override
            public void onSuccess(BaseBean<ThrPayBean> data) {
                // A price string of exactly "0" or "0.00" counts as already paid and skips the
                // SDK. Another spelling of zero such as "0.0" still goes to Alipay.
                if (data.getData().getPrice().equals("0") || data.getData().getPrice().equals("0.00")) {
                    if (intentType != 2) {
                        Intent intent = new Intent(context, PayResultActivity.class);
                        intent.putExtra("order_id", order_id);
                        if (intentType == 3) {
                            intent.putExtra("type", 1);
                        } else if (intentType == 4) {
                            intent.putExtra("type", 3);
                        } else if (intentType == 1) {
                            intent.putExtra("type", 2);
                        } else if (intentType == 5) {
                            intent.putExtra("type", 2);
                            intent.putExtra("isCart", true);
                        } else if (intentType == 6) {
                            intent.putExtra("type", 4);
                        } else if (intentType == 7) {
                            EventBusUtil.sendEvent(new Event(17928472));
                        }
                        context.startActivity(intent);
                    }
                    EventBusUtil.sendEvent(new Event(17895704));
                    dismiss();
                } else {
                    // Order string passed unchanged to PayTask.payV2.
                    final String orderInfo = data.getData().getInfo();   // 订单信息
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread. The result map reaches handleMessage through mHandler, where
                            // views can be used.
                            PayTask alipay = new PayTask(context);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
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

    //微信支付
    private void wechatPay() {
        LoadDialog.showDialog(context);
        // The server returns a numeric price and the PayReq fields for this order serial and kind.
        ApiManager.wechatPay(class_sn, type, new OnRequestSubscribe<BaseBean<WeChatPayBean>>() {
            @Override
            public void onSuccess(BaseBean<WeChatPayBean> data) {

                // Unlike aliPay, price here is compared as a number, so zero in any form skips the
                // WeChat request.
                if (data.getData().getPrice() == 0) {
                    if (intentType != 2) {
                        Intent intent = new Intent(context, PayResultActivity.class);
                        intent.putExtra("order_id", order_id);
                        if (intentType == 3) {
                            intent.putExtra("type", 1);
                        } else if (intentType == 4) {
                            intent.putExtra("type", 3);
                        } else if (intentType == 1) {
                            intent.putExtra("type", 2);
                        } else if (intentType == 5) {
                            intent.putExtra("type", 2);
                            intent.putExtra("isCart", true);
                        } else if (intentType == 6) {
                            intent.putExtra("type", 4);
                        } else if (intentType == 7) {
                            EventBusUtil.sendEvent(new Event(17928472));
                        }
                        context.startActivity(intent);
                    }
                    EventBusUtil.sendEvent(new Event(17895704));
                    dismiss();
                } else {
                    // Only the request is sent here. The payment outcome does not come back to
                    // this method, so the dialog stays open until ctrlWechatPay is called.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayReq request = new PayReq();
                            //应用ID
                            request.appId = data.getData().getInfo().getAppid();
                            //商户号
                            request.partnerId = data.getData().getInfo().getPartnerid();
                            //预支付交易会话ID
                            request.prepayId = data.getData().getInfo().getPrepayid();
                            //扩展字段
                            request.packageValue = data.getData().getInfo().getPackageX();
                            //随机字符串
                            request.nonceStr = data.getData().getInfo().getNoncestr();
                            //时间戳
                            request.timeStamp = data.getData().getInfo().getTimestamp();
                            //签名
                            request.sign = data.getData().getInfo().getSign();
                            // Passes the server-signed fields unchanged; the WeChat app then takes
                            // over the flow.
                            wxApi.sendReq(request);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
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

    /**
     * Completes a WeChat payment. errCode 1 is treated as success, with the same result-screen
     * mapping as the other pay paths. Any other value is handled like a failed or cancelled
     * payment: optional order-screen navigation when isTurn is set, then dismiss.
     */
    public void ctrlWechatPay(int errCode) {
        if (errCode == 1) {
            if (intentType != 2) {
                Intent intent = new Intent(context, PayResultActivity.class);
                intent.putExtra("order_id", order_id);
                if (intentType == 3) {
                    intent.putExtra("type", 1);
                } else if (intentType == 4) {
                    intent.putExtra("type", 3);
                } else if (intentType == 1) {
                    intent.putExtra("type", 2);
                } else if (intentType == 5) {
                    intent.putExtra("type", 2);
                    intent.putExtra("isCart", true);
                } else if (intentType == 6) {
                    intent.putExtra("type", 4);
                } else if (intentType == 7) {
                    EventBusUtil.sendEvent(new Event(17928472));
                }
                context.startActivity(intent);
            }
            EventBusUtil.sendEvent(new Event(17895704));
            dismiss();
        } else {
            if (isTurn) {
                Intent intent = new Intent();
                if (intentType == 1) {
                    intent.setClass(context, MarketOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                } else if (intentType == 3) {
                    intent.setClass(context, ClassOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                } else if (intentType == 4) {
                    intent.setClass(context, MibOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                } else if (intentType == 5) {
                    intent.setClass(context, MarketOrderListActivity.class);
                } else if (intentType == 6) {
                    intent.setClass(context, ActivityOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                } else if (intentType == 7) {
                    EventBusUtil.sendEvent(new Event(17928472));
                }
                if (intent.getComponent() != null) {
                    context.startActivity(intent);
                }
                EventBusUtil.sendEvent(new Event(17895730));
            }
            dismiss();
        }
    }

    //支付
    private void pay() {
        // pay_type starts at 1, so Alipay is used unless another row was tapped first. Values
        // other than 1, 2 and 3 do nothing.
        switch (pay_type) {
            case 1:
                //支付宝支付
                aliPay();
                break;
            case 2:
                //微信支付
                wechatPay();
                break;
            case 3:
                //余额支付
                if ((int) SPUtil.get("is_payword", SPUtil.Type.INT) == 1) {
                    viewHolder.ll_choose.setVisibility(View.GONE);
                    viewHolder.ll_pwd.setVisibility(View.VISIBLE);
                    // Clicks the grid programmatically, as a tap would, once it becomes visible.
                    viewHolder.pswView.performClick();
                } else {
                    Intent intent = new Intent(context, UpBindingPhoneActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
                break;
        }
    }

    //控制选择图片
    private void ctrlImg(int id) {
        // Stores the choice that pay() reads and shows only the matching check icon. Any id other
        // than 1 or 2 selects balance.
        pay_type = id;

        if (id == 1) {
            viewHolder.ivAli.setVisibility(View.VISIBLE);
            viewHolder.ivWeixin.setVisibility(View.GONE);
            viewHolder.ivBlance.setVisibility(View.GONE);
        } else if (id == 2) {
            viewHolder.ivAli.setVisibility(View.GONE);
            viewHolder.ivWeixin.setVisibility(View.VISIBLE);
            viewHolder.ivBlance.setVisibility(View.GONE);
        } else {
            viewHolder.ivAli.setVisibility(View.GONE);
            viewHolder.ivWeixin.setVisibility(View.GONE);
            viewHolder.ivBlance.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both close icons share identical handling; the three rows only change the selection, and
        // only the pay button starts a payment.
        switch (v.getId()) {
            case R.id.iv_close:
                if (isTurn) {
                    Intent intent = new Intent();
                    if (intentType == 1) {
                        intent.setClass(context, MarketOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 3) {
                        intent.setClass(context, ClassOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 4) {
                        intent.setClass(context, MibOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 5) {
                        intent.setClass(context, MarketOrderListActivity.class);
                    } else if (intentType == 6) {
                        intent.setClass(context, ActivityOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 7) {
                        EventBusUtil.sendEvent(new Event(17928472));
                    }
                    if (intent.getComponent() != null) {
                        context.startActivity(intent);
                    }
                    EventBusUtil.sendEvent(new Event(17895730));
                }
                dismiss();
                break;
            case R.id.rv_alipay:
                ctrlImg(1);
                break;
            case R.id.rv_blance:
                ctrlImg(3);
                break;
            case R.id.rv_weixin:
                ctrlImg(2);
                break;
            case R.id.tv_pay_btn:
                pay();
                break;
            case R.id.iv_close2:
                if (isTurn) {
                    Intent intent = new Intent();
                    if (intentType == 1) {
                        intent.setClass(context, MarketOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 3) {
                        intent.setClass(context, ClassOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 4) {
                        intent.setClass(context, MibOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 5) {
                        intent.setClass(context, MarketOrderListActivity.class);
                    } else if (intentType == 6) {
                        intent.setClass(context, ActivityOrderDetailsActivity.class);
                        intent.putExtra("order_id", order_id);
                    } else if (intentType == 7) {
                        EventBusUtil.sendEvent(new Event(17928472));
                    }
                    if (intent.getComponent() != null) {
                        context.startActivity(intent);
                    }
                    EventBusUtil.sendEvent(new Event(17895730));
                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        if (mHandler != null) {
            // Drops any Alipay result message still queued at this moment, so handleMessage does
            // not act on it after the dialog closes.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    /**
     * Fields are package-private so the ViewBinder in this package can assign and clear them
     * directly by id.
     */
    static class ViewHolder {
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.iv_close2)
        ImageView iv_close2;
        @Bind(R.id.iv_ali)
        ImageView ivAli;
        @Bind(R.id.rv_alipay)
        RelativeLayout rvAlipay;
        @Bind(R.id.iv_weixin)
        ImageView ivWeixin;
        @Bind(R.id.rv_weixin)
        RelativeLayout rvWeixin;
        @Bind(R.id.iv_blance)
        ImageView ivBlance;
        @Bind(R.id.rv_blance)
        RelativeLayout rvBlance;
        @Bind(R.id.tv_pay_btn)
        TextView tvPayBtn;
        @Bind(R.id.ll_choose)
        LinearLayout ll_choose;
        @Bind(R.id.ll_pwd)
        LinearLayout ll_pwd;
        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.pswView)
        GridPasswordView pswView;

        /**
         * Binding happens here, so every field is non-null as soon as CashierPop's constructor
         * creates the holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
