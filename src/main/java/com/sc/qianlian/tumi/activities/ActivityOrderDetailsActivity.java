/*
 * Shows the details of one activity order, chosen by the order_id intent extra: it fetches the
 * order, draws it as a single RecyclerView row and sets up a bottom button whose action depends on
 * the order status. getData passes each response first to ctrlBottomBtn, which stores the status
 * field and wires tvBtn, and then to orderDel, whose holder builds the goods, coupon-code, amount
 * and shop-contact views and reads status and isCanRefund. Deleting the order or cancelling a
 * refund posts an event and closes the screen. receiveEvent answers such events with a
 * pull-to-refresh, and answers two other codes by updating the open CashierPop. EventBus
 * registration in onCreate is paired with unregistering in onDestroy.
 */
package com.sc.qianlian.tumi.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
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
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityOrderDetailsBean;
import com.sc.qianlian.tumi.beans.CreditMoreBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityOrderDetailsActivity extends BaseActivity {


    /**
     * -1 is getIntExtra's default when the extra is absent, and initView treats it as the signal
     * to close the screen before any request is sent.
     */
    private int order_id;/* 订单id*/
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate and set back to null
     * by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Delegate for the single order row; getData hands each loaded bean to it through
     * cleanAfterAddData.
     */
    private CreateHolderDelegate<ActivityOrderDetailsBean> orderDel;
    private BaseAdapter baseAdapter;
    private ActivityOrderDetailsBean bean;

    /**
     * Error row shown only when the very first load fails; tapping it shows the loading dialog
     * again and retries getData.
     */
    private CreateHolderDelegate<String> erroDel;
    /* 是否首次请求 */
    private boolean isFrist;

    /* 是否可以退款*/
    private boolean isCanRefund;
    /* 收银台窗口*/
    private CashierPop cashierPop;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Order-level status copied from the response by ctrlBottomBtn; the holder's refund-button
     * check reads it later, so it has to be set before the row is bound.
     */
    private int status;

    /**
     * The loading dialog opened here is closed by LoadDialog.checkDialog in getData's onFinished,
     * whether the request succeeds or fails.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_order_details);
        LoadDialog.showDialog(this);
        EventBusUtil.register(this);
        // Has to run before initView, because initView uses refreshLayout and recycle, and those
        // fields are only filled by this binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        order_id = this.getIntent().getIntExtra("order_id", -1);
        // Finishing here returns before initDel, so a screen without an order id never creates an
        // adapter and never sends a request.
        if (order_id == -1) {
            LoadDialog.checkDialog();
            this.finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }

        this.setTitle("订单详情");
        this.setllTitlebarParent(Color.WHITE);
        this.setBack();
        this.setLlLeft(R.mipmap.icon_black_back, "");
        this.isShowTitleLine(false);
        this.setLlRight("", -1, -1);
        // The util sets up a header and a footer; load-more is then turned off, so pull-to-refresh
        // is the only gesture left active.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called right after the request starts, so the spinner closes
                // before the new data arrives; the row itself updates later in onSuccess.
                getData();
                refreshLayout.finishRefresh();
            }
        });

        // initDel has to come first, because the request callbacks use erroDel, orderDel and
        // baseAdapter.
        initDel();
        getData();

    }

    private void initDel() {
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ActivityOrderDetailsActivity.this);
                getData();
            }
        });
        orderDel = new CreateHolderDelegate<ActivityOrderDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderDetailsBean>(itemView) {

                    @Override
                    protected void bindView(ActivityOrderDetailsBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_goods_number = itemView.findViewById(R.id.tv_goods_number);
                        TextView tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
                        TextView tvPayTime = itemView.findViewById(R.id.tv_pay_time);
                        RelativeLayout rl_goods = itemView.findViewById(R.id.rl_goods);
                        LinearLayout ll_server = itemView.findViewById(R.id.ll_server);

                        tvPayTime.setText("退款截止：" + bean.getGoods().getRefund_end_time());
                        tvPayTime.setVisibility(SafeUtil.isStrSafe(bean.getOrder_info().getOrder_pay_timt()) ? View.VISIBLE : View.GONE);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods().getGoods_cover(), iv_img);
                        tv_name.setText(bean.getGoods().getGoods_name() + "");
                        // The grey span covers indices 0 to 3, which is the three label characters
                        // 数量：, so the number keeps the default color. For 总价：￥ the same range also
                        // leaves the ￥ sign uncolored.
                        SpannableStringBuilder builder1 = new SpannableStringBuilder("数量："+bean.getGoods().getGoods_num()+"");
                        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        ForegroundColorSpan purWhiteSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder1.setSpan(purWhiteSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_number.setText(builder1);
                        SpannableStringBuilder builder2 = new SpannableStringBuilder("总价：￥" + bean.getGoods().getGoods_price());
                        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        ForegroundColorSpan purWhiteSpan2 = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder2.setSpan(purWhiteSpan2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_price.setText(builder2);
                        ll_server.setVisibility(View.GONE);
                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // An is_commodity_Invalid value of 4 opens NotAliveActivity with
                                // intenttype 4. Any other value opens ActivityDetailsActivity with
                                // the goods id as activity_id.
                                if (bean.getGoods().getIs_commodity_Invalid() == 4){
                                    Intent intent=new Intent(ActivityOrderDetailsActivity.this, NotAliveActivity.class);
                                    intent.putExtra("intenttype",4);
                                    startActivity(intent);
                                }else {
                                    Intent goDetails = new Intent(ActivityOrderDetailsActivity.this, ActivityDetailsActivity.class);
                                    goDetails.putExtra("activity_id", bean.getGoods().getGoods_id());
                                    startActivity(goDetails);
                                }
                            }
                        });

                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        tvTime.setText("付款时间：" + bean.getOrder_info().getOrder_pay_timt());
                        tvTime.setVisibility(SafeUtil.isStrSafe(bean.getOrder_info().getOrder_pay_timt()) ? View.VISIBLE : View.GONE);
                        // The coupon block shows only for a code list that is non-null and
                        // non-empty; otherwise ll_coupons is hidden.
                        if (bean.getCode() != null && bean.getCode().size() > 0) {
                            TextView tvBackOrder = itemView.findViewById(R.id.tv_back_order);
                            LinearLayout llCode = itemView.findViewById(R.id.ll_code);
                            LinearLayout llCoupons = itemView.findViewById(R.id.ll_coupons);
                            llCoupons.setVisibility(View.VISIBLE);
                            // Clearing first stops a repeated bind, for example after a refresh,
                            // from adding a second set of code rows.
                            llCode.removeAllViews();
                            // bts counts the codes whose status is 1, 2, 3 or 4, meaning every
                            // code that is not unused; the refund-button rule below compares it
                            // with the number of codes.
                            int bts = 0;/* 按钮显示规则用 */
                            for (int i = 0; i < bean.getCode().size(); i++) {
                                // code_id and qid hold the same getQid value. The code-details
                                // screen receives it as code_id, and the refund-progress screen
                                // receives it as qid.
                                int code_id = bean.getCode().get(i).getQid();
                                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                TextView code1 = new TextView(ActivityOrderDetailsActivity.this);
                                // 券码解码：先倒序，再 base64 解码
                                String reverseStr = new StringBuffer(bean.getCode().get(i).getQ_code()).reverse().toString();//倒叙
                                // The stored code is reversed first and then Base64-decoded; the
                                // bytes become a String in the platform's default charset.
                                String decodedCode = new String(Base64.decode(reverseStr.getBytes(), Base64.DEFAULT));
                                // All spaces are removed, then a space is put back after every 4
                                // characters. The inserts run from the right, so earlier offsets
                                // stay valid. Example: for a decoded length of 8, count is 8 / 4 =
                                // 2 and drops to 1 because 8 divides by 4, so 12345678 becomes
                                // 1234 5678. For a length of 10, count stays 2, spaces go in at 8
                                // and then at 4, and the result is 1234 5678 90. count is based on
                                // decodedCode's length before the spaces are removed.
                                StringBuilder stringBuilder = new StringBuilder(decodedCode.replace(" ", ""));
                                int count = decodedCode.length() / 4;//空格的数量
                                if (decodedCode.length() % 4 == 0) {
                                    count--;
                                }
                                while (count > 0) {
                                    stringBuilder = stringBuilder.insert(count * 4, " ");
                                    count--;
                                }

                                code1.setText("券码" + (i + 1) + "：" + stringBuilder.toString() + "");
                                code1.setTextSize(15);
                                code1.setLayoutParams(param1);
                                //状态
                                TextView status1 = new TextView(ActivityOrderDetailsActivity.this);
                                status1.setTextSize(14);
                                // This local status hides the field for the rest of the loop body,
                                // and the row's click listener below captures this per-code value.
                                int status = bean.getCode().get(i).getStatus();
                                int qid = bean.getCode().get(i).getQid();
                                // Status 0 is shown dark and status 1 and 4 are shown grey, all
                                // without an arrow. Status 2 and 3 are shown red with a right
                                // arrow, padded by 16 and 8 dp. Statuses 1 to 4 each add one to
                                // bts; any other value leaves status1 without text.
                                if (status == 0) {
                                    status1.setText("未使用");
                                    code1.setTextColor(getResources().getColor(R.color.black_333));
                                    status1.setTextColor(getResources().getColor(R.color.black_333));
                                    status1.setCompoundDrawables(null, null, null, null);
                                } else if (status == 1) {
                                    status1.setText("已消费");
                                    code1.setTextColor(getResources().getColor(R.color.gray_9b));
                                    status1.setTextColor(getResources().getColor(R.color.gray_9b));
                                    status1.setCompoundDrawables(null, null, null, null);
                                    bts++;
                                } else if (status == 2) {
                                    status1.setText("退款中");
                                    code1.setTextColor(getResources().getColor(R.color.black_333));
                                    status1.setTextColor(getResources().getColor(R.color.red));
                                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_gray_right_next_arrows);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    status1.setCompoundDrawablePadding(ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 16));
                                    status1.setCompoundDrawables(null, null, drawable, null);
                                    bts++;
                                } else if (status == 3) {
                                    status1.setText("已退款");
                                    code1.setTextColor(getResources().getColor(R.color.black_333));
                                    status1.setTextColor(getResources().getColor(R.color.red));
                                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_all_arrows);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    status1.setCompoundDrawablePadding(ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 8));
                                    status1.setCompoundDrawables(null, null, drawable, null);
                                    bts++;
                                } else if (status == 4) {
                                    status1.setText("已过期");
                                    code1.setTextColor(getResources().getColor(R.color.gray_9b));
                                    status1.setTextColor(getResources().getColor(R.color.gray_9b));
                                    status1.setCompoundDrawables(null, null, null, null);
                                    bts++;
                                }

                                // Each row is 44 dp tall with 16 dp of padding on both sides;
                                // code1's weight of 1 lets it take the width that status1 leaves
                                // free.
                                LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 44));
                                LinearLayout item = new LinearLayout(ActivityOrderDetailsActivity.this);
                                item.setPadding(ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 16), 0, ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 16), 0);
                                item.setOrientation(LinearLayout.HORIZONTAL);
                                item.setGravity(Gravity.CENTER_VERTICAL);
                                item.setLayoutParams(pa);

                                item.addView(code1);
                                // Unused, used and expired codes open ActivityCodeDetailsActivity
                                // with order_id and code_id. Codes being refunded or already
                                // refunded open ActivityOrderBackDetailsActivity with order_id and
                                // qid instead.
                                item.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent goDetailsCode = new Intent();
                                        if (status == 0) {
                                            /* 未使用显示券码详情 */
                                            goDetailsCode.setClass(ActivityOrderDetailsActivity.this, ActivityCodeDetailsActivity.class);
                                            goDetailsCode.putExtra("order_id", order_id);
                                            goDetailsCode.putExtra("code_id", code_id);

                                        } else if (status == 1) {
                                            /* 已使用显示券码详情 */
                                            goDetailsCode.setClass(ActivityOrderDetailsActivity.this, ActivityCodeDetailsActivity.class);
                                            goDetailsCode.putExtra("order_id", order_id);
                                            goDetailsCode.putExtra("code_id", code_id);

                                        } else if (status == 2) {
                                            /* 退款中显示进度 */
                                            goDetailsCode.setClass(ActivityOrderDetailsActivity.this, ActivityOrderBackDetailsActivity.class);
                                            goDetailsCode.putExtra("order_id", order_id);
                                            goDetailsCode.putExtra("qid", qid);
                                        } else if (status == 3) {
                                            /* 已退款显示进度 */
                                            goDetailsCode.setClass(ActivityOrderDetailsActivity.this, ActivityOrderBackDetailsActivity.class);
                                            goDetailsCode.putExtra("order_id", order_id);
                                            goDetailsCode.putExtra("qid", qid);
                                        } else if (status == 4) {
                                            /* 已过期显示券码详情 */
                                            goDetailsCode.setClass(ActivityOrderDetailsActivity.this, ActivityCodeDetailsActivity.class);
                                            goDetailsCode.putExtra("order_id", order_id);
                                            goDetailsCode.putExtra("code_id", code_id);
                                        }
                                        startActivity(goDetailsCode);
                                    }
                                });
                                item.addView(status1);
                                llCode.addView(item);
                            }

                            // The loop's local status is out of scope here, so status refers to
                            // the order-level value that ctrlBottomBtn stored. The button shows
                            // only when refunds are allowed, that status is 1, and bts is below
                            // the number of codes. Example: codes with statuses 0, 1 and 2 give
                            // bts 2 of 3, so the button shows; statuses 1, 2 and 3 give bts 3 of
                            // 3, so it is hidden.
                            if (isCanRefund) {
                                if (status == 1) {
                                    /* 部分使用显示按钮 */
                                    if (bts == bean.getCode().size()) {
                                        /* 全部券码均已处理 */
                                        tvBackOrder.setVisibility(View.GONE);
                                    } else {
                                        /* 还有未使用的券码 */
                                        tvBackOrder.setVisibility(View.VISIBLE);
                                        tvBackOrder.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                Intent intent = new Intent(ActivityOrderDetailsActivity.this, ActivityRefundActivity.class);
                                                intent.putExtra("order_id", order_id);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                } else {
                                    tvBackOrder.setVisibility(View.GONE);
                                }
                            } else {
                                tvBackOrder.setVisibility(View.GONE);
                            }
                        } else {
                            LinearLayout llCoupons = itemView.findViewById(R.id.ll_coupons);
                            llCoupons.setVisibility(View.GONE);
                        }

                        // The order number, purchase time, quantity and the four amounts are shown
                        // exactly as received. Money values only get a ￥ prefix; no formatting or
                        // arithmetic is applied.
                        TextView tvOrser_sn_text = itemView.findViewById(R.id.tv_order_sn_text);
                        TextView tvCreate_time = itemView.findViewById(R.id.tv_create_time);
                        TextView tvNumber_text = itemView.findViewById(R.id.tv_number_text);
                        TextView tvPriceText = itemView.findViewById(R.id.tv_price_text);
                        TextView tv_youhui_price_text = itemView.findViewById(R.id.tv_youhui_price_text);
                        TextView tv_should_pric_text = itemView.findViewById(R.id.tv_should_pric_text);
                        TextView tv_final_price_text = itemView.findViewById(R.id.tv_final_price_text);
                        TextView tv_copy = itemView.findViewById(R.id.tv_copy);
                        TextView tv_remark_text = itemView.findViewById(R.id.tv_remark_text);

                        tvOrser_sn_text.setText("" + bean.getOrder_info().getOrder_sn());
                        tvCreate_time.setText("下单时间：" + bean.getOrder_info().getOrder_purchase_time());
                        tvNumber_text.setText(bean.getOrder_info().getOrder_pay_num() + "");
                        tvPriceText.setText("￥" + bean.getOrder_info().getOrder_price());
                        tv_youhui_price_text.setText("￥" + bean.getOrder_info().getPreferential_amount());
                        tv_should_pric_text.setText("￥" + bean.getOrder_info().getAmount_payable());
                        tv_final_price_text.setText("￥" + bean.getOrder_info().getOrder_pay_money());
                        // The remark row is hidden when SafeUtil.isStrSafe rejects the remark.
                        tv_remark_text.setVisibility(SafeUtil.isStrSafe(bean.getOrder_info().getOrder_remarks()) ? View.VISIBLE : View.GONE);
                        tv_remark_text.setText("订单留言：" + bean.getOrder_info().getOrder_remarks());
                        // Copies the order number to the system clipboard as plain text and
                        // confirms with a toast.
                        tv_copy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(bean.getOrder_info().getOrder_sn() + "");
                                NToast.show("复制成功！");
                            }
                        });
                        /* 私信打电话 */
                        RelativeLayout rl_msg = itemView.findViewById(R.id.rl_msg);
                        RelativeLayout rl_call = itemView.findViewById(R.id.rl_call);
                        rl_msg.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens a chat with the shop's nickname, id, avatar and IM value.
                                // Unlike the call button, this path does no login check.
                                IntentManage.startChatActivity(ActivityOrderDetailsActivity.this.context, bean.getShop().getShop_nickname(), bean.getShop().getShop_id(), bean.getShop().getShop_head(), bean.getShop().getShop_im());
                            }
                        });
                        rl_call.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Calling needs a logged-in user. A logged-out user is sent to the
                                // login screen and sees no dialog. Confirming the dialog runs
                                // callUser and then dismisses it.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(ActivityOrderDetailsActivity.this);
                                    return;
                                }
                                showDialog("是否拨打商家电话？", "确认", "", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        callUser();
                                        getAskDialog().dismiss();
                                    }
                                });

                            }
                        });


                    }

                };
            }
        };

        // Built only after both delegates exist, because createAdapter injects them into the
        // adapter.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // The error delegate is injected before the order delegate. After a successful load only
        // the order row has data, because onSuccess clears erroDel.
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(orderDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /*
     * 根据订单状态控制底部按钮
     * */
    private void ctrlBottomBtn() {
        //0未付款，1待服务，2未评价，3已取消订单，4已评价
        status = bean.getOrder_info().getStatus();
        // Maps the order status to the bottom button: 0 opens payment, 1 offers cancel-refund only
        // when some code is at status 2, 2 opens evaluation, and 3 and 4 delete after a
        // confirmation. Any other status leaves tvBtn as it was, including a listener from an
        // earlier load.
        switch (status) {
            case 0:/* 未付款 显示去付款*/
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        showPayWindows();
                    }
                });
                tvBtn.setText("去付款");
                break;
            case 1:/* 待服务 有退款订单则继续显示撤销*/
                // wts counts codes at status 2. Example: statuses 0, 2 and 2 give wts 2, so the
                // button shows; codes that are all 0 or 1 give 0 and hide it.
                int wts = 0;
                for (int i = 0; i < bean.getCode().size(); i++) {
                    if (bean.getCode().get(i).getStatus() == 2) {
                        wts++;
                    }
                }
                if (wts > 0) {
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            cancelRefund();
                        }
                    });
                    tvBtn.setText("撤销退款");
                } else {
                    tvBtn.setVisibility(View.GONE);
                }

                break;
            case 2:/* 未评论*/
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Sends the cover URL as imgUrl, next to order_id, to the evaluation
                        // screen.
                        Intent intent = new Intent(ActivityOrderDetailsActivity.this, PostActivityEvaluationActivity.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("imgUrl", bean.getGoods().getGoods_cover());
                        startActivity(intent);
                    }
                });
                tvBtn.setText("去评价");
                break;
            case 3:/* 已取消啊 删除*/
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("删除订单");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        showDialog("确认删除订单？", "确认", "", new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                delOrder();
                                getAskDialog().dismiss();
                            }
                        });
                    }
                });
                break;
            case 4:
                /* 已评价 支持删除 */
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("删除订单");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Only status 4 passes a third dialog text; status 3 passes an empty
                        // string for it.
                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                delOrder();
                                getAskDialog().dismiss();
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * 获取此页面需要所用的数据，进行加载并渲染
     */
    private void getData() {
        // Each successful call replaces bean with the latest response, and every later action
        // reads from that bean.
        ApiManager.getActivityOrderDetails(order_id, new OnRequestSubscribe<BaseBean<ActivityOrderDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderDetailsBean> t) {
                // Any success ends the first-load phase, so later failures only report the
                // exception and keep the row already shown.
                isFrist = false;
                erroDel.clearAll();
                if (t.getData() != null) {
                    bean = t.getData();
                    // ctrlBottomBtn runs before the row gets its data, so status is already set
                    // when the holder reads it. isCanRefund is updated afterwards, but before
                    // notifyDataSetChanged redraws the row.
                    ctrlBottomBtn();
                    orderDel.cleanAfterAddData(bean);
                    if (bean.getOrder_info() != null) {
                        // Refunds are allowed only when is_refunds equals 1. When order_info is
                        // null, isCanRefund keeps its previous value.
                        if (bean.getOrder_info().getIs_refunds() == 1) {
                            /* 可以退款 */
                            isCanRefund = true;
                        } else {
                            isCanRefund = false;

                        }
                    }
                }
                // Runs even when data is null; in that case the list redraws with the error row
                // cleared and no new order data.
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                // Only a failure of the first load shows the error row. Later failures leave the
                // current row in place and only report the exception.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, ActivityOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, closing the dialog opened in onCreate or by
                // the error row's retry.
                LoadDialog.checkDialog();
            }
        });


    }

    /**
     * 联系商家
     */
    private void callUser() {
        // A null or empty number shows a toast instead of dialing. ACTION_DIAL opens the dialer
        // with the number filled in but does not place the call itself.
        if (bean.getShop().getShop_mobile() == null || bean.getShop().getShop_mobile().equals("")) {
            NToast.show("未公开联系方式");
        } else {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getShop().getShop_mobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 显示支付窗口
     */
    private void showPayWindows() {
        // A new CashierPop is built on each tap and kept in cashierPop so that receiveEvent can
        // update it. The order number, payable amount and order id come from the latest bean.
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn(bean.getOrder_info().getOrder_sn());
        cashierPop.setPrice(bean.getOrder_info().getAmount_payable());
        cashierPop.useMd5str(5);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }

    /**
     * 删除订单
     * 复用
     */
    private void delOrder() {
        LoadDialog.showDialog(this);
        // Uses the order id from the response, not the order_id intent extra.
        ApiManager.delActivityOrder(bean.getOrder_info().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t) {
                // On success the server's message is shown, an Event carrying the code that
                // receiveEvent answers with autoRefresh is posted, and the screen closes. On error
                // the screen stays open.
                NToast.show(t.getMessage());
                /* 删除成功发送刷新通知 */
                EventBusUtil.sendEvent(new Event(17895737));
                ActivityOrderDetailsActivity.this.finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ActivityOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * 撤销退款
     */
    private void cancelRefund() {
        LoadDialog.showDialog(this);
        // Follows the same flow as delOrder but calls cancelActivityRefund; both post the same
        // event code before finishing.
        ApiManager.cancelActivityRefund(bean.getOrder_info().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t) {
                NToast.show(t.getMessage());
                /* 撤销成功发送刷新通知 */
                EventBusUtil.sendEvent(new Event(17895737));
                ActivityOrderDetailsActivity.this.finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ActivityOrderDetailsActivity.this);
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
        // Unregistering matches the register call in onCreate; unbind then clears the bound view
        // fields through the ViewBinder.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Codes 17895704 and 17895737 both call autoRefresh, which triggers the refresh listener
        // and so reloads through getData. 17895745 and 17895746 pass 1 and 0 to
        // cashierPop.ctrlWechatPay. Any exception thrown while handling an event is caught and
        // discarded.
        if (event == null) {
            return;
        }
        try {
            switch (event.getCode()) {
                case 17895704:
                    refreshLayout.autoRefresh();
                    break;
                case 17895737:
                    /* 刷新页面 */
                    refreshLayout.autoRefresh();
                    break;
                case 17895745:
                    cashierPop.ctrlWechatPay(1);
                    break;
                case 17895746:
                    cashierPop.ctrlWechatPay(0);
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * 获取到商家的服务
     */
    private CreditMoreBean getBean(ActivityOrderDetailsBean.ShopBean bean) {
        // Copies each of the shop's icons, in order and field by field, into a new
        // CreditMoreBean.IconBean. An empty icon list gives a bean with an empty list.
        CreditMoreBean moreBean = new CreditMoreBean();

        List<CreditMoreBean.IconBean> list = new ArrayList<>();
        for (int i = 0; i < bean.getIcon().size(); i++) {
            CreditMoreBean.IconBean iconBean = new CreditMoreBean.IconBean();
            iconBean.setDetails(bean.getIcon().get(i).getDetails());
            iconBean.setLimg2(bean.getIcon().get(i).getLimg2());
            iconBean.setLimg3(bean.getIcon().get(i).getLimg3());
            iconBean.setWimg2(bean.getIcon().get(i).getWimg2());
            iconBean.setWimg3(bean.getIcon().get(i).getWimg3());
            iconBean.setTitle(bean.getIcon().get(i).getTitle());
            iconBean.setType(bean.getIcon().get(i).getType());
            list.add(iconBean);
        }
        moreBean.setIcon(list);
        return moreBean;
    }
}
