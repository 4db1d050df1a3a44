/*
 * Shows one course order by its order_id. initView reads the intent extra, and getData loads the
 * details through ApiManager. The result is kept in bean and handed to a one-row RecyclerView
 * delegate that draws the goods, coupon codes, prices and shop contacts. After each successful
 * load, ctrlBottomBtn sets the bottom button from the order status; it leads to payment through
 * CashierPop, refund cancellation, review or deletion. Pull-to-refresh, the error row's retry and
 * the EventBus refresh codes all re-run the same load, while delete and refund cancellation post
 * an Event and close the page on success.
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
import android.view.ViewGroup;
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
import com.sc.qianlian.tumi.beans.ClassOrderDetailsBean;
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

/**
 * 课程订单详情
 */
public class ClassOrderDetailsActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Holds both delegates below; since every load replaces the delegates' data, the list shows
     * either the error row or the single order row.
     */
    private BaseAdapter baseAdapter;
    /**
     * Error row, filled only when the very first load fails; its click shows the loading dialog
     * and calls getData again.
     */
    private CreateHolderDelegate<String> erroDel;
    /**
     * Renders the whole order as one item; bound with the bean passed to cleanAfterAddData in
     * getData.
     */
    private CreateHolderDelegate<ClassOrderDetailsBean> orderDel;
    /**
     * Read once from the "order_id" extra; -1 means the extra was missing and the page closes.
     */
    private int order_id;
    /**
     * True until the first successful response, so a failed refresh after that keeps the shown
     * order instead of switching to the error row.
     */
    private boolean isFrist;
    /**
     * Copied from getIs_refunds() == 1 on each successful load and read by the coupon section to
     * decide whether the refund entry may appear.
     */
    private boolean isCanRefund;
    /**
     * Order-level status written by ctrlBottomBtn; the coupon section of bindView also reads this
     * field after its loop.
     */
    private int status;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Latest order data from getData; null until the first success, so every click handler that
     * reads it relies on a load having finished.
     */
    private ClassOrderDetailsBean bean;
    /**
     * Created anew by each showPayWindows call and only assigned there, so it stays null until the
     * pay button has been used.
     */
    private CashierPop cashierPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_order_details);
        // The dialog shown here is closed by LoadDialog.checkDialog in getData's onFinished,
        // whether the request succeeds or fails.
        LoadDialog.showDialog(this);
        EventBusUtil.register(this);
        // Views must be bound before initView, which touches refreshLayout and recycle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        // Without the extra the default -1 comes back, which no real order id is expected to use.
        order_id = getIntent().getIntExtra("order_id", -1);
        if (order_id == -1) {
            // finish() only schedules the close, so the return below is what keeps the rest of
            // setup and the request from running with id -1.
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("订单详情");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", -1, -1);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // The page holds a single order, so only pull-down refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request is started, so the header closes
                // without waiting for the response; results arrive later in getData's callbacks.
                getData();
                refreshLayout.finishRefresh();
            }
        });
        // Delegates and adapter must exist before getData, because its callbacks write into them.
        initDel();
        getData();
    }

    /**
     * Sets the bottom button from the order status in bean, so bean must already hold loaded data.
     * Statuses 0 to 4 each get their own label and action; any other value leaves the button as it
     * was.
     */
    private void ctrlBottomBtn() {
        // Stored in the field so bindView can test the same order status when deciding on the
        // refund entry.
        status = bean.getOrder_info().getStatus();
        switch (status) {
            case 0:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("去付款");
                // OnMyClickListener's singleClick is used for every action here so a fast double
                // tap does not start two requests or screens.
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Status 0: opens the cashier popup for the unpaid amount.
                        showPayWindows();
                    }
                });
                break;
            case 1:
                // Status 1: counts coupons whose own status is 2; the button is offered only when
                // at least one such coupon exists. For example, codes with statuses 0, 2 and 1
                // give cancel = 1, so the button shows.
                int cancel = 0;//退款中的券数量
                for (int i = 0; i < bean.getCode().size(); i++) {
                    if (bean.getCode().get(i).getStatus() == 2) {
                        cancel = cancel + 1;
                    }
                }
                if (cancel > 0) {
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn.setText("撤销退款");
                    tvBtn.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            cancelRefund();
                        }
                    });
                } else {
                    // With no coupon in status 2 there is nothing to cancel, so the button is
                    // hidden.
                    tvBtn.setVisibility(View.GONE);
                }
                break;
            case 2:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("去评价");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Status 2: the review screen gets the order id and the goods cover image
                        // for its header.
                        Intent intent = new Intent(ClassOrderDetailsActivity.this, PostClassEvaluationActivity.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("imgUrl", bean.getGoods().getGoods_cover());
                        startActivity(intent);
                    }
                });
                break;
            case 3:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("删除订单");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Status 3: deletion asks for confirmation first; the inner listener calls
                        // delOrder and then dismisses the shared ask dialog.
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
            case 4:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("删除订单");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Status 4 repeats the status 3 deletion flow.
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
     * Builds both delegates and the adapter; must run after ButterKnife.bind because createAdapter
     * needs recycle.
     */
    private void initDel() {
        // Retry on the error row shows the loading dialog again, because getData itself does not
        // show one.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ClassOrderDetailsActivity.this);
                getData();
            }
        });
        orderDel = new CreateHolderDelegate<ClassOrderDetailsBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(final View view) {
                return new BaseViewHolder<ClassOrderDetailsBean>(view) {
                    @Override
                    protected void bindView(final ClassOrderDetailsBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvNumber = itemView.findViewById(R.id.tv_goods_number);
                        TextView tvPrice = itemView.findViewById(R.id.tv_goods_price);
                        TextView remark = itemView.findViewById(R.id.tv_remark_text);
                        RelativeLayout rlGoods = itemView.findViewById(R.id.rl_goods);
                        TextView tvPayTmie = itemView.findViewById(R.id.tv_pay_time);
                        tvPayTmie.setVisibility(View.GONE);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods().getGoods_cover(), ivImg);
                        tvName.setText(bean.getGoods().getGoods_name() + "");

                        // Both labels are three characters long, so the span 0..3 greys only the
                        // label and leaves the value in the default colour. For example, "数量：2"
                        // greys "数量：" and leaves "2".
                        SpannableStringBuilder ssb = new SpannableStringBuilder("数量：" + bean.getGoods().getGoods_num());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        //标签文字颜色
                        ssb.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvNumber.setText(ssb);

                        ssb = new SpannableStringBuilder("总价：￥" + bean.getGoods().getGoods_price());
                        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        //标签文字颜色
                        ssb.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvPrice.setText(ssb);

                        LinearLayout ll_server = itemView.findViewById(R.id.ll_server);
                        // Service titles come as an array: one TextView with a leading check icon
                        // is added per title, and the block is hidden when the array is empty.
                        if (bean.getGoods().getService_title().length > 0) {
                            ll_server.setVisibility(View.VISIBLE);
                            // The block is cleared first because a rebind after a refresh would
                            // otherwise append a second copy of every title.
                            ll_server.removeAllViews();
                            for (int i = 0; i < bean.getGoods().getService_title().length; i++) {
                                TextView textView = new TextView(ClassOrderDetailsActivity.this);
                                textView.setText(bean.getGoods().getService_title()[i]);
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_order_yes_green);
                                /// 这一步必须要做,否则不会显示.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                textView.setCompoundDrawables(drawable, null, null, null);
                                textView.setTextSize(13);
                                textView.setTextColor(getResources().getColor(R.color.gray));
                                textView.setPadding(0, 0, ScreenUtil.dp2px(ClassOrderDetailsActivity.this, 16), ScreenUtil.dp2px(ClassOrderDetailsActivity.this, 12));
                                textView.setCompoundDrawablePadding(ScreenUtil.dp2px(ClassOrderDetailsActivity.this, 8));
                                ll_server.addView(textView);
                            }
                        } else {
                            ll_server.setVisibility(View.GONE);
                        }

                        rlGoods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // An invalid flag of 4 sends the user to NotAliveActivity with
                                // intenttype 1 instead of the course page; any other value opens
                                // NewCourseDetailsActivity with the goods id as class_id.
                                if (bean.getGoods().getIs_commodity_Invalid() == 4) {
                                    Intent intent = new Intent(ClassOrderDetailsActivity.this, NotAliveActivity.class);
                                    intent.putExtra("intenttype", 1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ClassOrderDetailsActivity.this, NewCourseDetailsActivity.class);
                                    intent.putExtra("class_id", bean.getGoods().getGoods_id());
                                    startActivity(intent);
                                }
                            }
                        });

                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        tvTime.setText("付款时间：" + bean.getOrder_info().getOrder_pay_timt());
                        // The pay time line is shown only when the value passes SafeUtil.isStrSafe
                        // and is not the literal "0", so unpaid orders hide it.
                        tvTime.setVisibility(SafeUtil.isStrSafe(bean.getOrder_info().getOrder_pay_timt()) && !bean.getOrder_info().getOrder_pay_timt().equals("0") ? View.VISIBLE : View.GONE);

                        //ll_code
                        if (bean.getCode() != null && bean.getCode().size() > 0) {
                            TextView tvBackOrder = itemView.findViewById(R.id.tv_back_order);
                            LinearLayout llCode = itemView.findViewById(R.id.ll_code);
                            LinearLayout ll_coupons = itemView.findViewById(R.id.ll_coupons);
                            ll_coupons.setVisibility(View.VISIBLE);
                            llCode.removeAllViews();
                            // Counts coupons in statuses 1, 2 or 3; later compared with the coupon
                            // count to decide whether any coupon is still open for a refund.
                            int isFinish = 0;//已消费或已退款/退款中的券数量
                            for (int i = 0; i < bean.getCode().size(); i++) {
                                // Final copies of the index, qid and status let the row's click
                                // listener use the values of its own loop turn.
                                final int finalI = i;
                                final int finalQid = bean.getCode().get(i).getQid();
                                // Weight 1 lets the code text take the free width so the state
                                // label sits at the row's right end.
                                LinearLayout.LayoutParams layoutParamsn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                                final TextView textView = new TextView(ClassOrderDetailsActivity.this);

                                // 券码倒序后Base64解码，每4位插入一个空格
                                String string = new StringBuffer(bean.getCode().get(i).getQ_code()).reverse().toString();
                                String string64 = new String(Base64.decode(string.getBytes(), Base64.DEFAULT));
                                StringBuilder stringBuilder= new StringBuilder(string64.replace(" ", ""));
                                // j is how many spaces to insert, one between each group of four
                                // characters. For a decoded length of 12, j = 3 - 1 = 2 and spaces
                                // go in at 8 then 4, giving "abcd efgh ijkl". For length 10, j =
                                // 2, giving "abcd efgh ij".
                                int j = string64.length()/4;
                                if (string64.length()%4 == 0){
                                    j = j - 1;
                                }
                                // Inserting from the highest offset down keeps the lower offsets
                                // valid, since each space shifts only the text after it.
                                for(int i2 = j ; i2>0; i2--){
                                    stringBuilder = stringBuilder.insert(i2*4," ");
                                }

                                textView.setText("券码" + (finalI + 1) + "：" +stringBuilder.toString());
                                textView.setTextSize(15);
                                textView.setLayoutParams(layoutParamsn);
                                final TextView goodState = new TextView(ClassOrderDetailsActivity.this);
                                goodState.setTextSize(14);

                                // Coupon status picks the colours and trailing icon: 0 is unused,
                                // 1 consumed, 2 refund in progress and 3 refunded. The last three
                                // add to isFinish.
                                final int status = bean.getCode().get(i).getStatus();
                                if (status == 0) {
                                    goodState.setText("未使用");
                                    textView.setTextColor(getResources().getColor(R.color.black_333));
                                    goodState.setTextColor(getResources().getColor(R.color.black_333));
                                    goodState.setCompoundDrawables(null, null, null, null);

                                } else if (status == 1) {
                                    goodState.setText("已消费");
                                    textView.setTextColor(getResources().getColor(R.color.gray_9b));
                                    goodState.setTextColor(getResources().getColor(R.color.gray_9b));
                                    goodState.setCompoundDrawables(null, null, null, null);
                                    isFinish = isFinish + 1;
                                } else if (status == 2) {
                                    goodState.setText("退款中");
                                    textView.setTextColor(getResources().getColor(R.color.black_333));
                                    goodState.setTextColor(getResources().getColor(R.color.red));
                                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_gray_right_next_arrows);
                                    /// 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    goodState.setCompoundDrawablePadding(ScreenUtil.dp2px(ClassOrderDetailsActivity.this,16));
                                    goodState.setCompoundDrawables(null, null, drawable, null);
                                    isFinish = isFinish + 1;
                                } else if (status == 3) {
                                    goodState.setText("已退款");
                                    textView.setTextColor(getResources().getColor(R.color.black_333));
                                    goodState.setTextColor(getResources().getColor(R.color.red));
                                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_all_arrows);
                                    /// 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    goodState.setCompoundDrawablePadding(ScreenUtil.dp2px(ClassOrderDetailsActivity.this,8));
                                    goodState.setCompoundDrawables(null, null, drawable, null);
                                    isFinish = isFinish + 1;
                                }

                                // Each coupon row is a fixed 44dp horizontal line padded 16dp on
                                // both sides, with the code on the left and the state label on the
                                // right.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ClassOrderDetailsActivity.this,44));

                                final LinearLayout linearLayout = new LinearLayout(ClassOrderDetailsActivity.this);
                                linearLayout.setPadding(ScreenUtil.dp2px(ClassOrderDetailsActivity.this,16), 0, ScreenUtil.dp2px(ClassOrderDetailsActivity.this,16), 0);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                linearLayout.setLayoutParams(layoutParams);

                                linearLayout.addView(textView);
                                linearLayout.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {

                                        Intent intent = new Intent();
                                        // Statuses 0 and 1 open the code detail screen keyed by
                                        // code_id, while statuses 2 and 3 open the refund detail
                                        // screen keyed by qid; both also pass the order id.
                                        if (status == 0) {
                                            intent.setClass(ClassOrderDetailsActivity.this, ClassCodeDetailsActivity.class);
                                            intent.putExtra("order_id", order_id);
                                            intent.putExtra("code_id", finalQid);
                                        } else if (status == 1) {
                                            intent.setClass(ClassOrderDetailsActivity.this, ClassCodeDetailsActivity.class);
                                            intent.putExtra("order_id", order_id);
                                            intent.putExtra("code_id", finalQid);
                                        } else if (status == 2) {
                                            intent.setClass(ClassOrderDetailsActivity.this, ClassOrderBackDetailsActivity.class);
                                            intent.putExtra("order_id", order_id);
                                            intent.putExtra("qid", finalQid);
                                        } else if (status == 3) {
                                            intent.setClass(ClassOrderDetailsActivity.this, ClassOrderBackDetailsActivity.class);
                                            intent.putExtra("order_id", order_id);
                                            intent.putExtra("qid", finalQid);
                                        }
                                        startActivity(intent);

                                    }
                                });

                                // The state label is added after the code text so it sits at the
                                // row's right end.
                                linearLayout.addView(goodState);

                                llCode.addView(linearLayout);
                            }
                            // This status is the order-level field set by ctrlBottomBtn, since the
                            // loop's own status ends with the loop. The refund entry needs three
                            // things: refunds allowed, order status 1, and at least one coupon not
                            // yet consumed or refunded. For example, 3 coupons with 1 consumed
                            // give isFinish 1, which is below 3, so the entry shows.
                            if (isCanRefund) {
                                if (status == 1) {
                                    // Hidden once every coupon is consumed or in or past refund,
                                    // because none is left to refund.
                                    if (isFinish == bean.getCode().size()) {
                                        tvBackOrder.setVisibility(View.GONE);
                                    } else {
                                        tvBackOrder.setVisibility(View.VISIBLE);
                                        tvBackOrder.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                Intent intent = new Intent(ClassOrderDetailsActivity.this, ClassRefundActivity.class);
                                                intent.putExtra("order_id", order_id);
                                                startActivity(intent);
                                                //申请退款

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
                            // With a null or empty code list the whole coupon block is hidden, and
                            // its refund entry goes with it.
                            LinearLayout ll_coupons = itemView.findViewById(R.id.ll_coupons);
                            ll_coupons.setVisibility(View.GONE);
                        }

                        TextView orderText = itemView.findViewById(R.id.tv_order_sn_text);
                        TextView tv_create_time = itemView.findViewById(R.id.tv_create_time);
                        TextView payNumberText = itemView.findViewById(R.id.tv_number_text);
                        TextView orderPriceText = itemView.findViewById(R.id.tv_price_text);
                        TextView youhuiText = itemView.findViewById(R.id.tv_youhui_price_text);
                        TextView payPriceText = itemView.findViewById(R.id.tv_should_pric_text);
                        TextView finalPriceText = itemView.findViewById(R.id.tv_final_price_text);
                        TextView copy = itemView.findViewById(R.id.tv_copy);
                        orderText.setText(bean.getOrder_info().getOrder_sn() + "");
                        tv_create_time.setText("下单时间：" + bean.getOrder_info().getOrder_purchase_time());
                        payNumberText.setText(bean.getOrder_info().getOrder_pay_num() + "");
                        orderPriceText.setText("￥" + bean.getOrder_info().getOrder_price());
                        youhuiText.setText("￥" + bean.getOrder_info().getPreferential_amount());
                        payPriceText.setText("￥" + bean.getOrder_info().getAmount_payable());
                        finalPriceText.setText("￥" + bean.getOrder_info().getOrder_pay_money());
                        // The remark line is hidden when the remark fails SafeUtil.isStrSafe; its
                        // text is still set either way.
                        remark.setVisibility(SafeUtil.isStrSafe(bean.getOrder_info().getOrder_remarks()) ? View.VISIBLE : View.GONE);
                        remark.setText("订单留言：" + bean.getOrder_info().getOrder_remarks());
                        copy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The order number is copied as plain text; the + "" turns a null
                                // into the text "null" instead of failing.
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(bean.getOrder_info().getOrder_sn() + "");
                                NToast.show("复制成功！");
                            }
                        });


                        RelativeLayout msg = itemView.findViewById(R.id.rl_msg);
                        RelativeLayout dial = itemView.findViewById(R.id.rl_call);

                        msg.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // 发起聊天页面
                                IntentManage.startChatActivity(context, bean.getShop().getShop_nickname(),
                                        bean.getShop().getShop_id(), bean.getShop().getShop_head(), bean.getShop().getShop_im());
                            }
                        });

                        dial.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Calling the shop requires login: without it the login screen
                                // opens; with it a confirm dialog leads to callUser.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(ClassOrderDetailsActivity.this);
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
                return R.layout.del_class_order_info;
            }
        };
        // The adapter is attached once here, and later loads only change the delegates' data and
        // call notifyDataSetChanged.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(orderDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Requests the order by order_id. On success it stores bean, sets the bottom button, replaces
     * the order row and reads the refund flag. On failure it shows the error row only if nothing
     * has loaded yet.
     */
    private void getData() {
        ApiManager.getClassOrderDetails(order_id, new OnRequestSubscribe<BaseBean<ClassOrderDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassOrderDetailsBean> bean) {
                isFrist = false;
                // Any error row from an earlier failed first load is removed once a response
                // arrives.
                erroDel.clearAll();
                if (bean.getData() != null) {
                    ClassOrderDetailsActivity.this.bean = bean.getData();
                    // ctrlBottomBtn runs after the field is assigned because it reads bean
                    // directly.
                    ctrlBottomBtn();
                    orderDel.cleanAfterAddData(ClassOrderDetailsActivity.this.bean);
                    if (ClassOrderDetailsActivity.this.bean.getOrder_info().getIs_refunds() == 1) {
                        isCanRefund = true;
                    } else {
                        isCanRefund = false;
                    }
                }
                // Runs even when data is null, so the error row stays cleared and the last order
                // row stays shown.
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                // After one successful load, errors only go to ExceptionUtil and the shown order
                // stays in place.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, ClassOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog after both success and error.
                LoadDialog.checkDialog();
            }
        });

    }

    private void callUser() {
        // A null or empty number shows a toast and stops, so the dialer never opens with a bare
        // "tel:".
        if (bean.getShop().getShop_mobile() == null || bean.getShop().getShop_mobile().equals("")) {
            NToast.show("未公开联系方式");
            return;
        }
        // ACTION_DIAL only fills the dialer with the number; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getShop().getShop_mobile()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showPayWindows() {
        // A new popup is built each time, filled with the order number, the payable amount and the
        // order id, and then shown; WeChat pay results reach it through receiveEvent.
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn(bean.getOrder_info().getOrder_sn());
        cashierPop.setPrice(bean.getOrder_info().getAmount_payable());
        cashierPop.useMd5str(0);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }

    private void delOrder() {
        LoadDialog.showDialog(ClassOrderDetailsActivity.this);
        // Uses the order id from the loaded data rather than the intent extra. On success it shows
        // the server message, posts event 17895718 and closes the page.
        ApiManager.delClassOrder(bean.getOrder_info().getOrder_id(),new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event(17895718));
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ClassOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void cancelRefund() {
        LoadDialog.showDialog(ClassOrderDetailsActivity.this);
        // On success it posts event 17895719, the same code receiveEvent treats as a refresh, and
        // then closes this page.
        ApiManager.cancelClassRefund(bean.getOrder_info().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event(17895719));
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ClassOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    private CreditMoreBean getBean(ClassOrderDetailsBean.ShopBean shopBean) {
        CreditMoreBean creditMoreBean = new CreditMoreBean();
        List<CreditMoreBean.IconBean> icon = new ArrayList<>();
        for (int i = 0; i < shopBean.getIcon().size(); i++) {
            CreditMoreBean.IconBean iconBean = new CreditMoreBean.IconBean();
            iconBean.setDetails(shopBean.getIcon().get(i).getDetails());
            iconBean.setLimg2(shopBean.getIcon().get(i).getLimg2());
            iconBean.setLimg3(shopBean.getIcon().get(i).getLimg3());
            iconBean.setWimg2(shopBean.getIcon().get(i).getWimg2());
            iconBean.setWimg3(shopBean.getIcon().get(i).getWimg3());
            iconBean.setTitle(shopBean.getIcon().get(i).getTitle());
            iconBean.setType(shopBean.getIcon().get(i).getType());
            icon.add(iconBean);
        }
        creditMoreBean.setIcon(icon);
        return creditMoreBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling receiveEvent on a destroyed page, and unbind
        // clears the bound view fields.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        // cashierPop is only set by showPayWindows, so the pay codes would throw before then; this
        // catch swallows that and any other failure.
        try {
            switch (event.getCode()) {
                case 17895704://刷新
                    refreshLayout.autoRefresh();
                    break;
                case 17895745:
                    cashierPop.ctrlWechatPay(1);
                    break;
                case 17895746:
                    cashierPop.ctrlWechatPay(0);
                    break;
                case 17895719:
                    refreshLayout.autoRefresh();
                    break;
            }
        } catch (Exception e) {

        }

    }
}
