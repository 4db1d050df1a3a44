/*
 * Shows one mall order's details in a pull-to-refresh RecyclerView made of several row delegates,
 * and sets the bottom action buttons from the order status. onCreate binds the views and registers
 * for events, then initView reads order_id from the intent, sets up the refresh layout, builds the
 * delegates and adapter, and calls getData. getData fetches the order; on success every delegate
 * is refilled from the same InfoBean and the adapter is notified; on a failed first load an error
 * row appears, and tapping it retries. Paying, cancelling and confirming receipt go to the server
 * or open a cashier popup, and refreshes rerun getData. The header row's bind also owns mHandler,
 * the countdown that onDestroy stops.
 */
package com.sc.qianlian.tumi.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MibOrderDetailsBean;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LabelDel;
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
import com.sc.qianlian.tumi.utils.TimeUtils;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;
import com.sc.qianlian.tumi.widgets.pop.InputPwdPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商城订单详情
public class MibOrderDetailsActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_btn1)
    TextView tvBtn1;
    @Bind(R.id.tv_btn2)
    TextView tvBtn2;
    @Bind(R.id.tv_btn3)
    TextView tvBtn3;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.parent)
    RelativeLayout parent;

    /**
     * Each delegate renders one kind of row and keeps its own data; getData refills them on every
     * successful load.
     */
    private CreateHolderDelegate<MibOrderDetailsBean.InfoBean> topDel;
    private CreateHolderDelegate<MibOrderDetailsBean.InfoBean> addressDel;
    private CreateHolderDelegate<String> shopTitleDel;
    private CreateHolderDelegate<MibOrderDetailsBean.InfoBean> goodsDel;
    private CreateHolderDelegate<MibOrderDetailsBean.InfoBean> orderDel;
    private CreateHolderDelegate<MibOrderDetailsBean.InfoBean> orderSnDel;
    private CreateHolderDelegate<String> guessYouTitleDel;
    private CreateHolderDelegate<MibOrderDetailsBean.GuessYouLikeBean> guessYouItemDel;
    private CreateHolderDelegate<String> erroDel;
    private BaseAdapter baseAdapter;

    /**
     * Order id from the intent extra, with -1 meaning absent. It is used for the details fetch,
     * the logistics screen and the cashier popup.
     */
    private int order_id;

    private int p = 1;
    private int rows = 20;
    private int cityid = -1;

    /**
     * The last successful response. callUser, cancelOrder and sureShouHuo read bean.getInfo()
     * without a null check. They are reached only from rows and buttons that exist after an info
     * object has been bound.
     */
    private MibOrderDetailsBean bean;

    /**
     * Set only by showPayWindows. receiveEvent calls it for two event codes; before any pay window
     * has opened it is null, and the resulting exception is swallowed by receiveEvent's catch.
     */
    private CashierPop cashierPop;
    private int status;
    /**
     * The loading dialog shown here is dismissed by LoadDialog.checkDialog in getData's
     * onFinished, or in initView when order_id is missing. ButterKnife.bind must come before initView, which uses refreshLayout and
     * recycle.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_details);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        initView();
    }

    /**
     * Stays true until the first successful fetch. While true, a failed fetch shows the error row.
     * Once a load has succeeded, later failures keep the existing rows and only report the
     * exception.
     */
    private boolean isFrist;

    /**
     * With no order_id it finishes and returns before any delegate or adapter is built, so getData
     * never runs with -1.
     */
    private void initView() {
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        if (order_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("订单详情");
        setllTitlebarParent(Color.TRANSPARENT);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more is off because the page shows a single order and never pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
                // The refresh indicator closes at once rather than when the request completes; the
                // network result arrives later through getData's callbacks.
                refreshlayout.finishRefresh();
            }
        });

        initDel();
        getData();
    }

    /**
     * Countdown handler returned by TimeUtils.getReturnTime for tvTime. It is replaced each time
     * the header binds status 0 or 2. Earlier callbacks are removed first so only one countdown
     * writes to the view.
     */
    private Handler mHandler;

    private void initDel() {
        // Error row delegate. Tapping it shows the loading dialog again and refetches; getData's
        // onSuccess clears the row.
        erroDel = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(MibOrderDetailsActivity.this);
                getData();
            }
        });
        // Header row. Besides its own status background, text and countdown, its bindView
        // reconfigures the activity-level bottom bar (rlBottom, tvBtn1 to tvBtn3). The bar
        // therefore always reflects the status bound most recently.
        topDel = new CreateHolderDelegate<MibOrderDetailsBean.InfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MibOrderDetailsBean.InfoBean>(view) {
                    @Override
                    protected void bindView(final MibOrderDetailsBean.InfoBean bean) {
                        TextView tvStatus = itemView.findViewById(R.id.tv_status);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        LinearLayout ll_bg = itemView.findViewById(R.id.ll_bg);
                        // Each case sets button texts, visibility and fresh click listeners,
                        // replacing any from an earlier bind. A status outside 0 to 4 leaves the
                        // bar and background exactly as the previous bind left them.
                        switch (bean.getStatus()) {
                            case 0:
                                //待付款
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_green);
                                tvBtn1.setText("去付款");
                                tvBtn2.setText("取消订单");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.VISIBLE);
                                tvBtn3.setVisibility(View.GONE);

                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The order id goes to the cashier as the class_sn and the
                                        // pay money string as the price; the cashier also receives
                                        // order_id separately.
                                        showPayWindows(bean.getId() + "",bean.getPay_money());
                                    }
                                });
                                tvBtn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // cancelOrder runs only after the user confirms in the ask
                                        // dialog, which is then dismissed.
                                        showDialog("确认取消订单？", "确认", "取消之后本张订单将被关闭，无法发起支付", new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View v) {
                                                        cancelOrder();
                                                        getAskDialog().dismiss();
                                                    }
                                                }
                                        );
                                    }
                                });
                                // The old countdown must stop before a new one starts, or two
                                // handlers would keep writing to the same tvTime.
                                if (mHandler != null)
                                    mHandler.removeCallbacksAndMessages(null);
                                mHandler = TimeUtils.getReturnTime(bean.getPayment_countdown_s(), tvTime);
                                tvTime.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_green);
                                tvTime.setVisibility(View.GONE);
                                rlBottom.setVisibility(View.GONE);
                                break;
                            case 2:
                                //待收货
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_green);
                                if (mHandler != null)
                                    mHandler.removeCallbacksAndMessages(null);
                                mHandler = TimeUtils.getReturnTime(bean.getDeliver_goods_countdown_s(), tvTime);
                                tvTime.setVisibility(View.VISIBLE);

                                tvBtn1.setText("确认收货");
                                tvBtn3.setText("查看物流");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.GONE);
                                tvBtn3.setVisibility(View.VISIBLE);

                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming receipt first collects a password through
                                        // InputPwdPop; sureShouHuo receives whatever the popup
                                        // returns.
                                        new InputPwdPop(MibOrderDetailsActivity.this, new GetPwdCallBack() {
                                            @Override
                                            public void onResult(String pwd) {
                                                sureShouHuo(pwd);
                                            }
                                        }).show();
                                    }
                                });
                                tvBtn3.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Logistics opens with the activity's order_id, not the
                                        // bound bean's id.
                                        Intent intent = new Intent(MibOrderDetailsActivity.this, MibOrderLogisticsActivity.class);
                                        intent.putExtra("order_id",order_id);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 3:
                                //已完成
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_green);
                                tvTime.setVisibility(View.GONE);
                                // In the completed state tvBtn1 carries the logistics action;
                                // tvBtn3 is hidden but may still hold text from an earlier status.
                                tvBtn1.setText("查看物流");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.GONE);
                                tvBtn3.setVisibility(View.GONE);
                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MibOrderDetailsActivity.this, MibOrderLogisticsActivity.class);
                                        intent.putExtra("order_id",order_id);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 4:
                                //已取消
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_red);
                                tvTime.setVisibility(View.GONE);

                                rlBottom.setVisibility(View.GONE);
                                tvBtn1.setVisibility(View.GONE);
                                tvBtn2.setVisibility(View.GONE);
                                tvBtn3.setVisibility(View.GONE);
                                break;

                        }
                        // The server's status string is shown whatever case ran; concatenating
                        // with an empty string turns a null into the text "null".
                        tvStatus.setText(bean.getOrder_status_str() + "");


                        // Styling runs after the texts are set because changeTextBg chooses
                        // colours by label text. Hidden buttons are restyled too, using whatever
                        // text they last held.
                        changeTextBg(tvBtn1);
                        changeTextBg(tvBtn2);
                        changeTextBg(tvBtn3);

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_details_head;
            }

            @Override
            protected int onSpanSize() {
                // Header-type rows return span size 2; guess-you-like items return 1, so each item
                // takes half the span of these rows.
                return 2;
            }
        };
        // Shipping address row: name, phone in parentheses and address. The arrow is hidden and
        // the block is forced visible on every bind.
        addressDel = new CreateHolderDelegate<MibOrderDetailsBean.InfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MibOrderDetailsBean.InfoBean>(view) {
                    @Override
                    protected void bindView(MibOrderDetailsBean.InfoBean bean) {
                        LinearLayout llParent = itemView.findViewById(R.id.ll_address);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvPhone = itemView.findViewById(R.id.tv_phone);
                        TextView tvAddress = itemView.findViewById(R.id.tv_address);
                        ImageView ivArrow = itemView.findViewById(R.id.iv_arrow);

                        ivArrow.setVisibility(View.GONE);
                        llParent.setVisibility(View.VISIBLE);
                        tvName.setText(bean.getMail_name() + "");
                        tvPhone.setText("(" + bean.getMail_mobile() + ")");
                        tvAddress.setText(bean.getMail_address() + "");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_address;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // Seller-name title row; getData feeds it info.getSell_name().
        shopTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {
                    @Override
                    protected void bindView(String name) {
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        tvName.setText(name + "");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_shop_del;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // Ordered item row: cover, name, price line and quantity. The whole row opens the item or,
        // for one invalid-item code, a different screen.
        goodsDel = new CreateHolderDelegate<MibOrderDetailsBean.InfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MibOrderDetailsBean.InfoBean>(view) {
                    @Override
                    protected void bindView(MibOrderDetailsBean.InfoBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvSatisfaction = itemView.findViewById(R.id.tv_satisfaction);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        TextView tvNumber = itemView.findViewById(R.id.tv_number);

                        tvSatisfaction.setVisibility(View.GONE);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), ivImg);
                        tvName.setText(bean.getGoods_name());

                        // The price is green by default; the span below recolours only its leading
                        // part.
                        tvPrice.setTextColor(getResources().getColor(R.color.green));
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_mib_big);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvPrice.setCompoundDrawables(drawable, null, null, null);
                        tvPrice.setCompoundDrawablePadding(ScreenUtil.dp2px(MibOrderDetailsActivity.this, 6));
                        // With no pay_money, only goods_price is shown, with no span. Otherwise
                        // the text is pay_integral, plus " + ￥money" when the parsed money is
                        // nonzero.
                        if (bean.getPay_money() == null || bean.getPay_money().equals(""))
                            tvPrice.setText(bean.getGoods_price() + "");
                        else {
                            String priceStr = bean.getPay_integral() + "";
                            String moneyStr = "";
                            if (Double.parseDouble(bean.getPay_money()) == 0){
                                moneyStr = "";
                            }else {
                                moneyStr = " + ￥"+bean.getPay_money();
                            }
                            SpannableStringBuilder style = new SpannableStringBuilder(priceStr + moneyStr);
                            int count = 0;
                            // count spans the integral digits plus the following " +". For
                            // example, integral 500 and money "12.5" give "500 + ￥12.5" with count
                            // 3+2=5, so "500 +" gets the span colour and "￥12.5" stays green.
                            // Money "0" gives "500" with count 3.
                            if (moneyStr.length() > 0){
                                count=priceStr.length() + 2;
                            }else {
                                count=priceStr.length() ;
                            }
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvPrice.setText(style);
                        }
                        tvNumber.setText("×" + bean.getPay_num());

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // An is_commodity_Invalid value of 4 sends the user to
                                // NotAliveActivity with intenttype 3; any other value opens the
                                // goods details for goods_id.
                                if (bean.getIs_commodity_Invalid()==4){
                                    Intent intent = new Intent(MibOrderDetailsActivity.this, NotAliveActivity.class);
                                    intent.putExtra("intenttype", 3);
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(MibOrderDetailsActivity.this, MiBMallGoodsDetailsActivity.class);
                                    intent.putExtra("goods_id", bean.getGoods_id());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_goods_item;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // Price summary row. It shows the total, shipping, order total and the amount paid or due,
        // each with the same integral plus optional cash formatting used in goodsDel.
        orderDel = new CreateHolderDelegate<MibOrderDetailsBean.InfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MibOrderDetailsBean.InfoBean>(view) {
                    @Override
                    protected void bindView(MibOrderDetailsBean.InfoBean bean) {
                        TextView tvAllPrice = itemView.findViewById(R.id.tv_all_price);
                        TextView tvYunfei = itemView.findViewById(R.id.tv_yunfei);
                        TextView tvOrderAllPrice = itemView.findViewById(R.id.tv_order_all_price);
                        TextView tvShouldPrice = itemView.findViewById(R.id.tv_should_price);
                        TextView tvType = itemView.findViewById(R.id.tv_type);
                        RelativeLayout rl_discount=itemView.findViewById(R.id.rl_discount);

                        rl_discount.setVisibility(View.GONE);
                        // Status 0 (awaiting payment) labels the last line as the amount to pay;
                        // every other status labels it as the amount actually paid.
                        if (bean.getStatus()==0){
                            tvType.setText("应该支付");
                        }else {
                            tvType.setText("实际支付");
                        }
                        tvAllPrice.setTextColor(getResources().getColor(R.color.black));
                        Drawable bigDrawable = getResources().getDrawable(R.mipmap.icon_mib_big);
                        bigDrawable.setBounds(0, 0, bigDrawable.getMinimumWidth(), bigDrawable.getMinimumHeight());
                        Drawable samllDrawable = getResources().getDrawable(R.mipmap.icon_mib_small);
                        samllDrawable.setBounds(0, 0, samllDrawable.getMinimumWidth(), samllDrawable.getMinimumHeight());

                        // Totals use the small currency icon and the payable line uses the big
                        // one. The bounds must be set before setCompoundDrawables, which draws
                        // using the drawable's bounds.
                        tvAllPrice.setCompoundDrawables(samllDrawable, null, null, null);
                        tvAllPrice.setCompoundDrawablePadding(ScreenUtil.dp2px(MibOrderDetailsActivity.this, 6));
                        // Without pay_money, the two total lines fall back to goods_integral while
                        // the payable line falls back to pay_integral. With pay_money, all three
                        // show the same pay_integral and money text.
                        if (bean.getPay_money() == null || bean.getPay_money().equals(""))
                            tvAllPrice.setText(bean.getGoods_integral() + "");
                        else {
                            String priceStr = bean.getPay_integral() + "";
                            String moneyStr = "";
                            if (Double.parseDouble(bean.getPay_money()) == 0){
                                moneyStr = "";
                            }else {
                                moneyStr = " + ￥"+bean.getPay_money();
                            }
                            SpannableStringBuilder style = new SpannableStringBuilder(priceStr + moneyStr);
                            int count = 0;
                            if (moneyStr.length() > 0){
                                count=priceStr.length() + 2;
                            }else {
                                count=priceStr.length() ;
                            }
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvAllPrice.setText(style);
                        }
                        // Shipping is always shown as ￥0; no response field feeds it.
                        tvYunfei.setText("￥0");

                        tvOrderAllPrice.setTextColor(getResources().getColor(R.color.black));
                        tvOrderAllPrice.setCompoundDrawables(samllDrawable, null, null, null);
                        tvOrderAllPrice.setCompoundDrawablePadding(ScreenUtil.dp2px(MibOrderDetailsActivity.this, 6));
                        if (bean.getPay_money() == null || bean.getPay_money().equals(""))
                            tvOrderAllPrice.setText(bean.getGoods_integral() + "");
                        else {
                            String priceStr = bean.getPay_integral() + "";
                            String moneyStr = "";
                            if (Double.parseDouble(bean.getPay_money()) == 0){
                                moneyStr = "";
                            }else {
                                moneyStr = " + ￥"+bean.getPay_money();
                            }
                            SpannableStringBuilder style = new SpannableStringBuilder(priceStr + moneyStr);
                            int count = 0;
                            if (moneyStr.length() > 0){
                                count=priceStr.length() + 2;
                            }else {
                                count=priceStr.length() ;
                            }
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvOrderAllPrice.setText(style);
                        }

                        tvShouldPrice.setTextColor(getResources().getColor(R.color.black));
                        tvShouldPrice.setCompoundDrawables(bigDrawable, null, null, null);
                        tvShouldPrice.setCompoundDrawablePadding(ScreenUtil.dp2px(MibOrderDetailsActivity.this, 6));
                        if (bean.getPay_money() == null || bean.getPay_money().equals(""))
                            tvShouldPrice.setText(bean.getPay_integral() + "");
                        else {
                            String priceStr = bean.getPay_integral() + "";
                            String moneyStr = "";
                            if (Double.parseDouble(bean.getPay_money()) == 0){
                                moneyStr = "";
                            }else {
                                moneyStr = " + ￥"+bean.getPay_money();
                            }
                            SpannableStringBuilder style = new SpannableStringBuilder(priceStr + moneyStr);
                            int count = 0;
                            if (moneyStr.length() > 0){
                                count=priceStr.length() + 2;
                            }else {
                                count=priceStr.length() ;
                            }
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvShouldPrice.setText(style);
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_details_order;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // Order info row: order number with copy, purchase and payment times, price, remark, plus
        // message and call shortcuts to the seller.
        orderSnDel = new CreateHolderDelegate<MibOrderDetailsBean.InfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MibOrderDetailsBean.InfoBean>(view) {
                    @Override
                    protected void bindView(MibOrderDetailsBean.InfoBean bean) {
                        TextView tvOrderSnText = itemView.findViewById(R.id.tv_order_sn_text);
                        TextView tvTimeText = itemView.findViewById(R.id.tv_time_text);
                        TextView tvNumberText = itemView.findViewById(R.id.tv_number_text);
                        TextView tvPriceText = itemView.findViewById(R.id.tv_price_text);
                        TextView tvYouhuiPriceText = itemView.findViewById(R.id.tv_youhui_price_text);
                        TextView tvShouldPricText = itemView.findViewById(R.id.tv_should_pric_text);
                        TextView tvPayTimeText = itemView.findViewById(R.id.tv_pay_time_text);
                        TextView tvCopy = itemView.findViewById(R.id.tv_copy);
                        TextView tv_remark_text=itemView.findViewById(R.id.tv_remark_text);

                        tvOrderSnText.setText(bean.getOrder_sn() + "");
                        tvTimeText.setText(bean.getPurchase_time() + "");
                        tvNumberText.setText("1");
                        tvPriceText.setText("￥" + bean.getGoods_price() + "");
                        // An exchange has no 优惠 or 应付 figure: their labelled rows stay hidden.
                        ((View) tvYouhuiPriceText.getParent()).setVisibility(View.GONE);
                        ((View) tvShouldPricText.getParent()).setVisibility(View.GONE);
                        // Pay time is hidden when SafeUtil.isStrSafe rejects it or when it is the
                        // string "0", which covers unpaid orders whose time comes back as "0".
                        tvPayTimeText.setVisibility(!SafeUtil.isStrSafe(bean.getPay_timt())||bean.getPay_timt().equals("0") ? View.GONE : View.VISIBLE);
                        tvPayTimeText.setText("付款时间："+bean.getPay_timt() + "");
                        // The remark line is shown only when SafeUtil.isStrSafe accepts the
                        // remark.
                        tv_remark_text.setVisibility(!SafeUtil.isStrSafe(bean.getRemarks()) ? View.GONE : View.VISIBLE);
                        tv_remark_text.setText("订单留言："+bean.getRemarks() + "");
                        tvCopy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Copies the order number through the system clipboard service and
                                // confirms with a toast.
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(bean.getOrder_sn() + "");
                                NToast.show("复制成功！");
                            }
                        });

                        RelativeLayout rl_msg = itemView.findViewById(R.id.rl_msg);
                        RelativeLayout rl_call = itemView.findViewById(R.id.rl_call);
                        rl_msg.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens chat with the seller using the name, id, avatar and IM
                                // fields of the bound info.
                                IntentManage.startChatActivity(context,bean.getSell_name(),bean.getSell_id(),bean.getSell_head(),bean.getSell_im());
                            }
                        });
                        rl_call.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Calling requires login: logged-out users go to login, and others
                                // must confirm before callUser opens the dialer.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(MibOrderDetailsActivity.this);
                                } else {
                                    showDialog("是否拨打商家电话？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            callUser();
                                            getAskDialog().dismiss();
                                        }
                                    });

                                }
                            }
                        });

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_info;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // Title row for the recommendations; getData fills it with a fixed label only when a
        // recommendation list arrives.
        guessYouTitleDel = LabelDel.crate(2);
        // Recommendation card, one span wide. It shows image, title, redemption count and
        // points-plus-cash price, and opens goods details on tap.
        guessYouItemDel = new CreateHolderDelegate<MibOrderDetailsBean.GuessYouLikeBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MibOrderDetailsBean.GuessYouLikeBean>(view) {
                    @Override
                    protected void bindView(MibOrderDetailsBean.GuessYouLikeBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvLable = itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                        ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);



                        // Both tag images appear only when soldOut is 1. iv_tag2 and the cover are
                        // sized through ViewUtil with a factor of 2 and then made square.
                        iv_tag2.setVisibility(bean.getSoldOut()==1?View.VISIBLE: View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(),iv_tag2,2);
                        ViewUtil.setWidthIsHeight(iv_tag2);


                        iv_tag.setVisibility(bean.getSoldOut()==1?View.VISIBLE: View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(),ivImg,2);
                        ViewUtil.setWidthIsHeight(ivImg);

                        GlideLoad.GlideLoadImgCenterCrop(bean.getS_img(), ivImg);
                        tvTitle.setText(bean.getS_title() + "");
                        tvLikeCount.setText("已兑换" + bean.getConvertibility_num() + "");
                        // A missing or empty s_price shows points only; otherwise it shows points
                        // followed by the cash price in yuan.
                        if (bean.getS_price() == null || bean.getS_price().equals("")) {
                            tvPrice.setText(bean.getS_required_integral() + "觅币");
                        } else {
                            tvPrice.setText(bean.getS_required_integral() + "觅币+" + bean.getS_price() + "元");
                        }
                        tvLable.setText("库存" + bean.getS_inventory());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(itemView.getContext(), MiBMallGoodsDetailsActivity.class);
                                // Goods details receive this recommendation's own id, while
                                // goodsDel passes the ordered item's goods_id.
                                intent.putExtra("goods_id", bean.getId());
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Registers all nine delegates on a new adapter, then lets the adapter install its layout
     * manager on recycle. A delegate that is not injected here has nowhere to render its rows.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(addressDel);
        baseAdapter.injectHolderDelegate(shopTitleDel);
        baseAdapter.injectHolderDelegate(goodsDel);
        baseAdapter.injectHolderDelegate(orderDel);
        baseAdapter.injectHolderDelegate(orderSnDel);
        baseAdapter.injectHolderDelegate(guessYouTitleDel);
        baseAdapter.injectHolderDelegate(guessYouItemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * Fetches the order by order_id. The activity's listeners handle both the first load and every
     * later refresh.
     */
    private void getData() {
        ApiManager.getMibOrderDetails(order_id, new OnRequestSubscribe<BaseBean<MibOrderDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<MibOrderDetailsBean> bean) {
                // The first success ends the first-load phase, and the error row is cleared
                // whatever the response holds.
                isFrist = false;
                erroDel.clearAll();
                // With null data nothing else changes, so rows from an earlier load stay on
                // screen. The same holds for guess-you-like rows when that list is null.
                if (bean.getData() != null) {
                    MibOrderDetailsActivity.this.bean = bean.getData();
                    if (MibOrderDetailsActivity.this.bean.getInfo() != null) {
                        // Every info-based delegate gets the same InfoBean. cleanAfterAddData
                        // replaces each delegate's rows, so repeated refreshes do not stack
                        // duplicate rows.
                        topDel.cleanAfterAddData(MibOrderDetailsActivity.this.bean.getInfo());
                        shopTitleDel.cleanAfterAddData(MibOrderDetailsActivity.this.bean.getInfo().getSell_name());
                        orderDel.cleanAfterAddData(MibOrderDetailsActivity.this.bean.getInfo());
                        orderSnDel.cleanAfterAddData(MibOrderDetailsActivity.this.bean.getInfo());
                        goodsDel.cleanAfterAddData(MibOrderDetailsActivity.this.bean.getInfo());
                        addressDel.cleanAfterAddData(MibOrderDetailsActivity.this.bean.getInfo());
                    }
                    if (MibOrderDetailsActivity.this.bean.getGuess_you_like() != null) {
                        guessYouTitleDel.cleanAfterAddData("猜你喜欢");
                        guessYouItemDel.cleanAfterAddAllData(MibOrderDetailsActivity.this.bean.getGuess_you_like());
                    }
                }
                // One full notify after all delegates are refilled. topDel's bind, which drives
                // the bottom bar, runs as part of this redraw.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error row is added only before any success, so a failed refresh never hides
                // details already shown.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, MibOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog after success or failure, balancing the showDialog
                // calls in onCreate and the error row's retry.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * An empty or missing seller mobile only shows a toast. Otherwise ACTION_DIAL opens the dialer
     * with the number filled in rather than placing the call.
     */
    private void callUser() {
        if (bean.getInfo().getSell_mobile() == null || bean.getInfo().getSell_mobile().equals("")) {
            NToast.show("未公开联系方式");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getInfo().getSell_mobile() + ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Closes the order by the bound info id. On success it toasts the server message, posts event
     * code 17895734 and pulls to refresh. 17895734 is also a code this activity's receiveEvent
     * answers with autoRefresh.
     */
    private void cancelOrder() {
        LoadDialog.showDialog(this);
        ApiManager.closeMibOrder(bean.getInfo().getId(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895734));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MibOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Confirms receipt with the password from InputPwdPop. It follows the same success path as
     * cancelOrder: toast, event 17895734, then autoRefresh to redraw the new status.
     */
    private void sureShouHuo(String pwd) {
        LoadDialog.showDialog(this);
        ApiManager.mibOrderSureShouHuo(bean.getInfo().getId(), pwd, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895734));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MibOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * A new CashierPop is built on every tap and stored in cashierPop, so WeChat pay events reach
     * only the latest popup.
     */
    private void showPayWindows(String id,String price) {
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn(id);
        cashierPop.setOrder_id(order_id);
        cashierPop.useMd5str(3);
        cashierPop.setPrice(price);
        cashierPop.setTurn(false);
        cashierPop.show();
    }

    /**
     * Stopping the countdown prevents its callbacks from writing into views after destruction.
     * Unregistering ends event delivery, and unbind clears the bound view fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Green outline and text for the labels 去付款, 确认收货 and 去评价; every other label, including an
     * empty one, gets the gray outline and black text.
     */
    private void changeTextBg(TextView view) {
        if (view.getText().equals("去付款")) {
            view.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            view.setTextColor(getResources().getColor(R.color.green));
        } else if (view.getText().equals("确认收货")) {
            view.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            view.setTextColor(getResources().getColor(R.color.green));
        }else if (view.getText().equals("去评价")) {
            view.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            view.setTextColor(getResources().getColor(R.color.green));
        }else {
            view.setBackgroundResource(R.drawable.bg_stroke_gray_radius20);
            view.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Runs on the main thread. Three codes trigger a refresh and two switch the open cashier's
     * WeChat pay state between 1 and 0. Unknown codes are ignored, and any exception thrown here
     * is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            switch (event.getCode()) {
                case 17895704:
                case 17895728:
                case 17895734:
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

}
