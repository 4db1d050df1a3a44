/*
 * Shows one market order in a pull-to-refresh RecyclerView whose rows come from one delegate per
 * row kind, and sets up the bottom action bar from the order's status code. getData fetches the
 * order for the order_id extra and fills the status head, address, shop title, goods, price
 * summary and order info rows, while getGuessYouLike pages a recommendation list below them. The
 * bean field holds the last successful response and every action method reads the order id from
 * it, so actions can only work after a fetch has succeeded. Each action posts through ApiManager,
 * shows the server message, sends an Event and then either refreshes the screen or closes it.
 */
package com.sc.qianlian.tumi.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.sc.qianlian.tumi.beans.MarketOrderDetailsBean;
import com.sc.qianlian.tumi.beans.MarketOrderListBean;
import com.sc.qianlian.tumi.beans.ULikeBean;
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
import com.sc.qianlian.tumi.utils.TimeUtils;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.RadiusBackgroundSpan;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;
import com.sc.qianlian.tumi.widgets.pop.InputPwdPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketOrderDetailsActivity extends BaseActivity {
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
     * One adapter holds every delegate below; each change to delegate data ends with
     * notifyDataSetChanged on it, since the delegates do not notify it themselves here.
     */
    private BaseAdapter baseAdapter;

    /**
     * Error placeholder row, filled only when the first details load fails and emptied on any
     * successful load.
     */
    private CreateHolderDelegate<String> erroDel;
    /**
     * Status head row; binding it also reconfigures tvBtn1-3 and rlBottom, which sit outside the
     * list, so the bottom bar changes whenever this row is bound.
     */
    private CreateHolderDelegate<MarketOrderDetailsBean.OrderBean> topDel;
    private CreateHolderDelegate<MarketOrderDetailsBean.AddressBean> addressDel;
    private CreateHolderDelegate<String> shopTitleDel;
    private CreateHolderDelegate<MarketOrderDetailsBean.GoodsBean> goodsDel;
    private CreateHolderDelegate<MarketOrderDetailsBean.OrderBean> orderDel;
    private CreateHolderDelegate<MarketOrderDetailsBean.OrderBean> orderSnDel;
    private CreateHolderDelegate<String> guessYouTitleDel;
    private CreateHolderDelegate<ULikeBean.YouLikeBean> guessYouItemDel;

    /**
     * Read from the intent; -1 means the extra was missing and the screen closes at once.
     */
    private int order_id;
    /**
     * Latest successful details response. It stays null until getData succeeds, and the click
     * handlers and action methods read the order and goods from it.
     */
    private MarketOrderDetailsBean bean;
    private CashierPop cashierPop;
    private Context context;
    private int status;

    /**
     * True until the first successful details load; while it holds, a failed load replaces the
     * list with the error row.
     */
    private boolean isFrist;
    /**
     * Current recommendation page, counted from 1; reset on refresh, raised on load-more and
     * lowered again when that load-more fails.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every recommendation request.
     */
    private int rows = 20;
    /**
     * Sent unchanged to the recommendation request; nothing in this class changes it from -1.
     */
    private int cityid = -1;
    /**
     * Recommendations shown so far, replaced on refresh and appended to on load-more.
     */
    private List<ULikeBean.YouLikeBean> list;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_details);
        // The dialog opened here is closed through LoadDialog.checkDialog, by getData's onFinished
        // or by initView when the order id is missing.
        LoadDialog.showDialog(this);
        // Registered before any request starts so receiveEvent can react to events sent by other
        // screens; onDestroy unregisters.
        EventBusUtil.register(this);
        // Must come before initView, which uses refreshLayout and recycle through their bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Kept for the chat click in orderSnDel, which passes this field rather than the activity
        // reference.
        context = this;
        list = new ArrayList<>();
        isFrist = true;
        // -1 is the default returned when the extra is absent, so it doubles as the "no order"
        // marker.
        order_id = getIntent().getIntExtra("order_id", -1);
        // Returns before any view setup, so no request is ever sent with the -1 id.
        if (order_id == -1) {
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


        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a recommendation page comes back non-empty, which keeps an
        // empty list from offering more pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads both the order details and page 1 of recommendations.
                getData();
                getGuessYouLike(true);
                // Called right after the requests are started, not when they finish, so the header
                // closes before new data arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only touches recommendations; the order rows are not reloaded.
                getGuessYouLike(false);
            }
        });
        // initDel must run before getData, because the request callbacks write into the delegates
        // and baseAdapter that initDel creates.
        initDel();
        getData();
        getGuessYouLike(true);
    }

    private void initDel() {
        // Span-2 error row; tapping it reopens the loading dialog and retries only the details
        // request, not the recommendations.
        erroDel = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(MarketOrderDetailsActivity.this);
                getData();
            }
        });
        // Head row bound with the OrderBean. Besides the status text and background, it sets the
        // bottom bar buttons, their listeners and the countdown for the current status.
        topDel = new CreateHolderDelegate<MarketOrderDetailsBean.OrderBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MarketOrderDetailsBean.OrderBean>(view) {
                    @Override
                    protected void bindView(MarketOrderDetailsBean.OrderBean bean) {
                        TextView tvStatus = itemView.findViewById(R.id.tv_status);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        LinearLayout ll_bg = itemView.findViewById(R.id.ll_bg);
                        // Each status case sets its own texts, visibilities and listeners. A code
                        // outside 600-605 matches no case and leaves the bar as the previous bind
                        // left it.
                        switch (bean.getOrder_status()) {
                            case 600:
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_green);
                                //待付款
                                tvBtn1.setText("去付款");
                                tvBtn2.setText("取消订单");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.VISIBLE);
                                tvBtn3.setVisibility(View.GONE);
                                // Opens the cashier with the order number and order_z_price from
                                // the bound OrderBean.
                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //调起支付
                                        showPayWindows(bean.getOrder_sn(), bean.getOrder_z_price());
                                    }
                                });
                                tvBtn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // The BaseActivity confirm dialog runs cancelOrder on
                                        // confirm and then dismisses itself.
                                        showDialog("确认取消订单？", "确认", "取消之后本张订单将被关闭，无法发起支付", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                cancelOrder();
                                                getAskDialog().dismiss();
                                            }
                                        });
                                    }
                                });
                                // Stops the countdown from any earlier bind before a new one
                                // starts, so only one handler writes to tvTime.
                                if (mHandler != null) {
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                                // The Handler returned by TimeUtils.getReturnTime drives the
                                // payment countdown on tvTime; it is kept so later binds and
                                // onDestroy can stop it.
                                mHandler = TimeUtils.getReturnTime(bean.getOrder_payment_countdown(), tvTime);
                                tvTime.setVisibility(View.VISIBLE);
                                break;
                            case 601:
                                //待发货
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_green);
                                tvTime.setVisibility(View.GONE);
                                tvBtn2.setVisibility(View.GONE);
                                tvBtn3.setVisibility(View.GONE);
                                // The remind button appears only while getReminding_the_shipments
                                // is 0; any other value hides the whole bottom bar.
                                if (bean.getReminding_the_shipments() == 0) {
                                    rlBottom.setVisibility(View.VISIBLE);
                                    tvBtn1.setVisibility(View.VISIBLE);
                                    tvBtn1.setText("提醒发货");
                                    tvBtn1.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            tixingfahuo();
                                        }
                                    });
                                } else {
                                    rlBottom.setVisibility(View.GONE);
                                }
                                break;
                            case 602:
                                //待收货
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_green);
                                if (mHandler != null) {
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                                // Same replace-the-countdown pattern as status 600, but counting
                                // down confirm_countdown.
                                mHandler = TimeUtils.getReturnTime(bean.getConfirm_countdown(), tvTime);
                                tvTime.setVisibility(View.VISIBLE);

                                tvBtn1.setText("确认收货");
                                tvBtn3.setText("查看物流");
                                // The extend button appears only when getExtended_collect_goods is
                                // 1; otherwise tvBtn2 is hidden.
                                if (bean.getExtended_collect_goods() == 1) {
                                    tvBtn2.setVisibility(View.VISIBLE);
                                    tvBtn2.setText("延长收货");
                                    tvBtn2.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            yanchangshouhuo();
                                        }
                                    });
                                } else {
                                    tvBtn2.setVisibility(View.GONE);
                                }
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn3.setVisibility(View.VISIBLE);
                                // Confirming receipt first asks for a password in InputPwdPop;
                                // sureShouHuo sends that password with the order id.
                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //确认收货
                                        InputPwdPop inputPwdPop = new InputPwdPop(MarketOrderDetailsActivity.this, new GetPwdCallBack() {
                                            @Override
                                            public void onResult(String password) {
                                                sureShouHuo(password);
                                            }
                                        });
                                        inputPwdPop.show();
                                    }
                                });
                                tvBtn3.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Builds the package list for the logistics screen from
                                        // the goods of the last fetched order.
                                        Intent mIntent = new Intent(MarketOrderDetailsActivity.this, MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> listBeans = new ArrayList<>();
                                        // Reads goods from the activity's bean field, not from the
                                        // OrderBean passed to bindView.
                                        List<MarketOrderDetailsBean.GoodsBean> goods = MarketOrderDetailsActivity.this.bean.getGoods();
                                        for (int i = 0; i < goods.size(); i++) {
                                            MarketOrderListBean.ListBean.GoodsListBean listBean = new MarketOrderListBean.ListBean.GoodsListBean();
                                            listBean.setCid(goods.get(i).getCid());
                                            listBean.setS_cover(goods.get(i).getS_cover());
                                            listBean.setS_name(goods.get(i).getS_name());
                                            listBean.setS_specifications(goods.get(i).getS_specifications());
                                            listBean.setS_number(goods.get(i).getS_number());
                                            listBean.setS_type(goods.get(i).getS_type());
                                            listBean.setS_price(goods.get(i).getS_price());
                                            listBean.setS_id(goods.get(i).getS_id());
                                            listBean.setLogistics_type(goods.get(i).getLogistics_type());
                                            listBean.setBaoguostatus(1);
                                            // Only the first goods item of each logistics type is
                                            // kept and later ones of that type are skipped; items
                                            // with types 1, 1, 2 give two entries, the first and
                                            // the third item.
                                            if (listBeans.size() > 0) {
                                                // one entry per logistics type
                                                boolean sameType = false;
                                                for (int n = 0; n < listBeans.size(); n++) {
                                                    if (listBeans.get(n).getLogistics_type() == listBean.getLogistics_type()) {
                                                        sameType = true;
                                                        break;
                                                    }
                                                }
                                                if (!sameType) {
                                                    listBeans.add(listBean);
                                                }
                                            } else {
                                                listBeans.add(listBean);
                                            }
                                        }
                                        // The logistics screen gets the deduplicated list under
                                        // "list" and the order id under "order_id".
                                        mIntent.putParcelableArrayListExtra("list", listBeans);
                                        mIntent.putExtra("order_id", order_id);
                                        startActivity(mIntent);
                                    }
                                });
                                break;
                            case 603:
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_green);
                                tvTime.setVisibility(View.GONE);
                                //待评价
                                tvBtn1.setText("去评价");
                                tvBtn2.setText("查看物流");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.VISIBLE);
                                tvBtn3.setVisibility(View.GONE);
                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The evaluation screen gets the order's goods that can
                                        // still be evaluated.
                                        Intent mIntent = new Intent(MarketOrderDetailsActivity.this, PostMarketEvaluationActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> listBeans = new ArrayList<>();
                                        List<MarketOrderDetailsBean.GoodsBean> goods = MarketOrderDetailsActivity.this.bean.getGoods();
                                        for (int i = 0; i < goods.size(); i++) {
                                            // Only goods whose getUnevaluable is 0 are passed on;
                                            // if no item has 0, the screen receives an empty list.
                                            if (goods.get(i).getUnevaluable() == 0) {
                                                MarketOrderListBean.ListBean.GoodsListBean listBean = new MarketOrderListBean.ListBean.GoodsListBean();
                                                listBean.setCid(goods.get(i).getCid());
                                                listBean.setS_cover(goods.get(i).getS_cover());
                                                listBean.setS_name(goods.get(i).getS_name());
                                                listBean.setS_specifications(goods.get(i).getS_specifications());
                                                listBean.setS_number(goods.get(i).getS_number());
                                                listBean.setS_type(goods.get(i).getS_type());
                                                listBean.setS_price(goods.get(i).getS_price());
                                                listBean.setS_id(goods.get(i).getS_id());
                                                listBeans.add(listBean);
                                            }
                                        }
                                        mIntent.putParcelableArrayListExtra("list", listBeans);
                                        mIntent.putExtra("order_id", order_id);
                                        startActivity(mIntent);

                                    }
                                });
                                tvBtn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Same package list as the status 602 logistics button,
                                        // one entry per logistics type.
                                        Intent mIntent = new Intent(MarketOrderDetailsActivity.this, MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> listBeans = new ArrayList<>();
                                        List<MarketOrderDetailsBean.GoodsBean> goods = MarketOrderDetailsActivity.this.bean.getGoods();
                                        for (int i = 0; i < goods.size(); i++) {
                                            MarketOrderListBean.ListBean.GoodsListBean listBean = new MarketOrderListBean.ListBean.GoodsListBean();
                                            listBean.setCid(goods.get(i).getCid());
                                            listBean.setS_cover(goods.get(i).getS_cover());
                                            listBean.setS_name(goods.get(i).getS_name());
                                            listBean.setS_specifications(goods.get(i).getS_specifications());
                                            listBean.setS_number(goods.get(i).getS_number());
                                            listBean.setS_type(goods.get(i).getS_type());
                                            listBean.setS_price(goods.get(i).getS_price());
                                            listBean.setS_id(goods.get(i).getS_id());
                                            listBean.setLogistics_type(goods.get(i).getLogistics_type());
                                            listBean.setBaoguostatus(1);
                                            // First item of each logistics type wins; later items
                                            // with a type already in listBeans are skipped.
                                            if (listBeans.size() > 0) {
                                                // one entry per logistics type
                                                boolean sameType = false;
                                                for (int n = 0; n < listBeans.size(); n++) {
                                                    if (listBeans.get(n).getLogistics_type() == listBean.getLogistics_type()) {
                                                        sameType = true;
                                                        break;
                                                    }
                                                }
                                                if (!sameType) {
                                                    listBeans.add(listBean);
                                                }
                                            } else {
                                                listBeans.add(listBean);
                                            }
                                        }
                                        mIntent.putParcelableArrayListExtra("list", listBeans);
                                        mIntent.putExtra("order_id", order_id);
                                        startActivity(mIntent);
                                    }
                                });
                                break;
                            case 604:
                                //已完成
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_green);
                                tvTime.setVisibility(View.GONE);
                                tvBtn1.setText("查看物流");
                                tvBtn2.setText("删除订单");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.VISIBLE);
                                tvBtn3.setVisibility(View.GONE);
                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same package list build as the other logistics buttons,
                                        // here on tvBtn1.
                                        Intent mIntent = new Intent(MarketOrderDetailsActivity.this, MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> listBeans = new ArrayList<>();
                                        List<MarketOrderDetailsBean.GoodsBean> goods = MarketOrderDetailsActivity.this.bean.getGoods();
                                        for (int i = 0; i < goods.size(); i++) {
                                            MarketOrderListBean.ListBean.GoodsListBean listBean = new MarketOrderListBean.ListBean.GoodsListBean();
                                            listBean.setCid(goods.get(i).getCid());
                                            listBean.setS_cover(goods.get(i).getS_cover());
                                            listBean.setS_name(goods.get(i).getS_name());
                                            listBean.setS_specifications(goods.get(i).getS_specifications());
                                            listBean.setS_number(goods.get(i).getS_number());
                                            listBean.setS_type(goods.get(i).getS_type());
                                            listBean.setS_price(goods.get(i).getS_price());
                                            listBean.setS_id(goods.get(i).getS_id());
                                            listBean.setLogistics_type(goods.get(i).getLogistics_type());
                                            listBean.setBaoguostatus(1);
                                            // First item of each logistics type wins, as in the
                                            // other logistics buttons.
                                            if (listBeans.size() > 0) {
                                                // one entry per logistics type
                                                boolean sameType = false;
                                                for (int n = 0; n < listBeans.size(); n++) {
                                                    if (listBeans.get(n).getLogistics_type() == listBean.getLogistics_type()) {
                                                        sameType = true;
                                                        break;
                                                    }
                                                }
                                                if (!sameType) {
                                                    listBeans.add(listBean);
                                                }
                                            } else {
                                                listBeans.add(listBean);
                                            }
                                        }
                                        mIntent.putParcelableArrayListExtra("list", listBeans);
                                        mIntent.putExtra("order_id", order_id);
                                        startActivity(mIntent);
                                    }
                                });
                                tvBtn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Deletion goes through a confirm dialog; on success
                                        // delOrder closes this screen.
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                delOrder();
                                                getAskDialog().dismiss();
                                            }
                                        });
                                    }
                                });
                                break;
                            case 605:
                                //已取消
                                ll_bg.setBackgroundResource(R.mipmap.icon_bg_order_red);
                                tvTime.setVisibility(View.GONE);
                                tvBtn1.setText("删除订单");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.GONE);
                                tvBtn3.setVisibility(View.GONE);
                                tvBtn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                delOrder();
                                                getAskDialog().dismiss();
                                            }
                                        });
                                    }
                                });
                                break;
                        }
                        // The status text is taken from the server string, not from the numeric
                        // code.
                        tvStatus.setText("" + bean.getOrder_status_str());
                        // Colors are chosen from each button's current text, so these calls must
                        // follow the switch that sets the texts; hidden buttons are styled too.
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
                return 2;
            }
        };
        // Address row bound with the AddressBean; it sets no click listener, hides the arrow and
        // forces the address block visible.
        addressDel = new CreateHolderDelegate<MarketOrderDetailsBean.AddressBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MarketOrderDetailsBean.AddressBean>(view) {
                    @Override
                    protected void bindView(MarketOrderDetailsBean.AddressBean bean) {
                        LinearLayout ll_address = itemView.findViewById(R.id.ll_address);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_phone = itemView.findViewById(R.id.tv_phone);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        ImageView iv_arrow = itemView.findViewById(R.id.iv_arrow);
                        iv_arrow.setVisibility(View.GONE);
                        ll_address.setVisibility(View.VISIBLE);
                        tv_name.setText("" + bean.getMail_name());
                        // The phone number is wrapped in parentheses; a null value would print as
                        // "(null)".
                        tv_phone.setText("(" + bean.getMail_mobile() + ")");
                        tv_address.setText("" + bean.getMail_address());
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_order_address;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // Shop title row bound with the seller name string.
        shopTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {
                    @Override
                    protected void bindView(String bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        tv_name.setText("" + bean);
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Opens the shop by the seller id from the activity's bean, not
                                // from the bound string.
                                IntentManage.startShopDetailsActivity(MarketOrderDetailsActivity.this, MarketOrderDetailsActivity.this.bean.getOrder().getSellid());
                            }
                        });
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
        // One row per goods item in the order, with refund state and a click-through to the goods
        // page.
        goodsDel = new CreateHolderDelegate<MarketOrderDetailsBean.GoodsBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MarketOrderDetailsBean.GoodsBean>(view) {
                    @Override
                    protected void bindView(MarketOrderDetailsBean.GoodsBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_refund_stutas = itemView.findViewById(R.id.tv_refund_stutas);
                        TextView tv_refund = itemView.findViewById(R.id.tv_refund);
                        TextView tv_satisfaction = itemView.findViewById(R.id.tv_satisfaction);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        GlideLoad.GlideLoadImgRadius(bean.getS_cover(), iv_img);
                        tv_name.setText(bean.getS_name());
                        tv_satisfaction.setText("" + bean.getS_specifications());
                        tv_price.setText("￥" + bean.getS_price());
                        tv_number.setText("×" + bean.getS_number());
                        // The refund status label is hidden when the value is null or empty and
                        // shows the server text otherwise.
                        if (bean.getRefund_status() == null || bean.getRefund_status().equals("")) {
                            tv_refund_stutas.setVisibility(View.GONE);
                        } else {
                            tv_refund_stutas.setText("" + bean.getRefund_status());
                            tv_refund_stutas.setVisibility(View.VISIBLE);
                        }
                        // getRefund_button chooses the refund action: 1 opens the refund type
                        // chooser with the whole GoodsBean, 2 opens refund details by cid, any
                        // other value hides the button.
                        if (bean.getRefund_button() == 1) {
                            tv_refund.setText("退款");
                            tv_refund.setVisibility(View.VISIBLE);
                            tv_refund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MarketOrderDetailsActivity.this, ChooseRefundTypeActivity.class);
                                    // The whole GoodsBean goes into the intent, which putExtra
                                    // accepts only because the bean is Serializable or Parcelable.
                                    intent.putExtra("bean", bean);
                                    startActivity(intent);
                                }
                            });
                        } else if (bean.getRefund_button() == 2) {
                            tv_refund.setText("退款详情");
                            tv_refund.setVisibility(View.VISIBLE);
                            tv_refund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MarketOrderDetailsActivity.this, MarketRefundDetailsActivity.class);
                                    intent.putExtra("cid", bean.getCid());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tv_refund.setVisibility(View.GONE);
                        }
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // An item whose getIs_commodity_Invalid is 4 opens
                                // NotAliveActivity with intenttype 2 instead of the goods page.
                                if (bean.getIs_commodity_Invalid() == 4) {
                                    Intent intent = new Intent(MarketOrderDetailsActivity.this, NotAliveActivity.class);
                                    intent.putExtra("intenttype", 2);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MarketOrderDetailsActivity.this, GoodsDetailsActivity.class);
                                    // The goods page is keyed by the item's s_id under "class_id".
                                    intent.putExtra("class_id", bean.getS_id());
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
        // Price summary row bound with the OrderBean.
        orderDel = new CreateHolderDelegate<MarketOrderDetailsBean.OrderBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MarketOrderDetailsBean.OrderBean>(view) {
                    @Override
                    protected void bindView(MarketOrderDetailsBean.OrderBean bean) {
                        TextView tv_all_price = itemView.findViewById(R.id.tv_all_price);
                        TextView tv_yunfei = itemView.findViewById(R.id.tv_yunfei);
                        TextView tv_order_all_price = itemView.findViewById(R.id.tv_order_all_price);
                        TextView tv_should_price = itemView.findViewById(R.id.tv_should_price);
                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_discount = itemView.findViewById(R.id.tv_discount);//优惠
                        TextView tv_mibi_desc = itemView.findViewById(R.id.tv_mibi_desc);//抵扣觅币

                        // The paid-amount label depends on the status: 600 uses the to-pay
                        // wording, every other code uses the paid wording.
                        if (bean.getOrder_status() != 600) {
                            tv_type.setText("实付款");
                        } else {
                            tv_type.setText("需付款");
                        }


                        // Amounts are shown as received from the server after a ￥ sign, with no
                        // number formatting.
                        tv_all_price.setText("￥" + bean.getOrder_original_price());
                        tv_yunfei.setText("￥" + bean.getOrder_express_price());
                        tv_order_all_price.setText("￥" + bean.getOrder_total_price());
                        tv_should_price.setText("￥" + bean.getOrder_z_price());
                        tv_discount.setText("￥" + bean.getOrder_favorable_price());
                        tv_mibi_desc.setText(" ￥"+bean.getDeduction_amount());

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
        // Order info row: order number with copy, times, totals, remark and seller contact
        // actions.
        orderSnDel = new CreateHolderDelegate<MarketOrderDetailsBean.OrderBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MarketOrderDetailsBean.OrderBean>(view) {
                    @Override
                    protected void bindView(MarketOrderDetailsBean.OrderBean bean) {
                        TextView tvSn = itemView.findViewById(R.id.tv_order_sn_text);
                        TextView tvtime = itemView.findViewById(R.id.tv_time_text);
                        TextView tvnumber = itemView.findViewById(R.id.tv_number_text);
                        TextView tvprice = itemView.findViewById(R.id.tv_price_text);
                        TextView tvyouhuojia = itemView.findViewById(R.id.tv_youhui_price_text);
                        TextView tvshiprice = itemView.findViewById(R.id.tv_should_pric_text);
                        TextView tvpaytime = itemView.findViewById(R.id.tv_pay_time_text);
                        TextView tv_copy = itemView.findViewById(R.id.tv_copy);
                        TextView tv_remark_text = itemView.findViewById(R.id.tv_remark_text);

                        tvSn.setText("" + bean.getOrder_sn());
                        tvtime.setText("" + bean.getOrder_purchase_time());
                        tvnumber.setText("" + bean.getOrder_total_num());
                        tvprice.setText("￥" + bean.getOrder_total_price());
                        tvyouhuojia.setText("￥" + bean.getPreferential_amount());
                        tvshiprice.setText("￥" + bean.getAmount_payable());
                        // The pay time is shown only when SafeUtil.isStrSafe accepts it and it is
                        // not the string "0".
                        if (SafeUtil.isStrSafe(bean.getOrder_pay_timt()) && !bean.getOrder_pay_timt().equals("0")) {
                            tvpaytime.setVisibility(View.VISIBLE);
                        } else {
                            tvpaytime.setVisibility(View.GONE);
                        }
                        // The text is set whether or not the view is visible; only the visibility
                        // depends on the check above.
                        tvpaytime.setText("付款时间：" + bean.getOrder_pay_timt());
                        // The remark line follows the same pattern: visibility from isStrSafe,
                        // text set in every case.
                        if (SafeUtil.isStrSafe(bean.getOrder_remarks())) {
                            tv_remark_text.setVisibility(View.VISIBLE);
                        } else {
                            tv_remark_text.setVisibility(View.GONE);

                        }
                        tv_remark_text.setText("订单留言：" + bean.getOrder_remarks());
                        tv_copy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Copies the order number as plain text through the system
                                // clipboard service.
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText("" + bean.getOrder_sn());
                                NToast.show("复制成功！");
                            }
                        });


                        RelativeLayout rl_msg = (RelativeLayout) itemView.findViewById(R.id.rl_msg);
                        RelativeLayout rl_call = (RelativeLayout) itemView.findViewById(R.id.rl_call);
                        rl_msg.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The chat is opened with the seller's name, id, avatar and IM
                                // fields from the bound OrderBean.
                                IntentManage.startChatActivity(context, bean.getSell_name(), bean.getSellid(), bean.getSell_head(), bean.getSell_im());

                            }
                        });
                        rl_call.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Calling the seller needs a login; without one the login screen
                                // opens and no dialog is shown.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(MarketOrderDetailsActivity.this);
                                    return;
                                }
                                showDialog("是否拨打商家电话？", "确认", "", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // callUser reads the phone from the activity's bean and
                                        // only opens the dialer.
                                        callUser();
                                        getAskDialog().dismiss();
                                    }
                                });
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

        // Span-2 label row for the recommendation header.
        guessYouTitleDel = LabelDel.crate(2);
        // Recommendation card. It has span size 1, while every other row here has span 2.
        guessYouItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ULikeBean.YouLikeBean>(view) {
                    @Override
                    protected void bindView(ULikeBean.YouLikeBean bean) {
                        //展示数据
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_lable = itemView.findViewById(R.id.tv_lable);
                        TextView tv_like_count = itemView.findViewById(R.id.tv_like_count);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                        ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
                        // The two sold-out tags share one rule: both are shown only when
                        // getSoldOut is 1.
                        iv_tag2.setVisibility(bean.getSoldOut()==1?View.VISIBLE:View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
                        ViewUtil.setWidthIsHeight(iv_tag2);
                        iv_tag.setVisibility(bean.getSoldOut()==1?View.VISIBLE:View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_img, 2);
                        ViewUtil.setWidthIsHeight(iv_img);
                        // Captured into locals so the click listener below uses the values of this
                        // bind.
                        int class_id = bean.getId();
                        String transitionName = bean.getImg_one();
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), iv_img);
                        tv_title.setText("" + bean.getTitle());
                        tv_like_count.setText("" + bean.getPlace_of_delivery());
                        TextView tv_coupons_price = itemView.findViewById(R.id.tv_coupons_price);
                        tv_coupons_price.setVisibility(View.GONE);
                        // The coupon price needs cou_type 3 and a non-empty coupons_price that
                        // parses to a nonzero number. cou_type 2 always shows the group price;
                        // anything else shows commodity_price.
                        if (bean.getCou_type() == 3 &&
                                !TextUtils.isEmpty(bean.getCoupons_price()) &&
                                Double.parseDouble(bean.getCoupons_price()) != 0d) {
                            SpannableStringBuilder ssb =
                                    new SpannableStringBuilder("券后价 ￥" + bean.getCoupons_price());
                            // The rounded span covers characters 0 to 3, exactly the
                            // three-character label before the space, as in "券后价 ￥12.5".
                            ssb.setSpan(new RadiusBackgroundSpan(Color.parseColor("#FFFFFF")
                                    , Color.parseColor("#0FA35E"), 22),
                                    0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            tv_price.setTextColor(Color.parseColor("#0FA35E"));
                            tv_price.setText(ssb);
                        } else if (bean.getCou_type() == 2) {
                            SpannableStringBuilder ssb =
                                    new SpannableStringBuilder("团购价 ￥" + bean.getCoupons_price());
                            ssb.setSpan(new RadiusBackgroundSpan(Color.parseColor("#FFFFFF")
                                    , Color.parseColor("#F75C3D"), 22),
                                    0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            // Each price branch sets its own text color.
                            tv_price.setTextColor(Color.parseColor("#F75C3D"));
                            tv_price.setText(ssb);
                        } else {
                            tv_price.setText("￥" + bean.getCommodity_price());
                            tv_price.setTextColor(Color.parseColor("#0FA35E"));
                        }

                        String mibiToMoney = bean.getMibiToMoney();
                        // A missing or zero mibiToMoney shows the seller nickname, and any other
                        // value shows the deduction badge; a decimal such as "1.5" parses too.
                        if (TextUtils.isEmpty(mibiToMoney) || Double.parseDouble(mibiToMoney) == 0) {
                            String nickname = bean.getNickname();
                            // Nicknames of 10 or more characters are cut to the first 4 and last 4
                            // around "..."; a 12-character "abcdefghijkl" becomes "abcd...ijkl".
                            if (!TextUtils.isEmpty(nickname) && nickname.length() >= 10) {
                                nickname = nickname.substring(0, 4) + "..." + nickname.substring(nickname.length() - 4);
                            }
                            tv_lable.setText("[" + nickname + "]");
                            tv_lable.setTextColor(tv_lable.getContext().getResources().getColor(R.color.black));
                            tv_lable.setBackground(null);
                            // The nickname style resets size, color and background, because the
                            // badge branch changes all three.
                            tv_lable.setTextSize(13);
                        } else {
                            //觅币
                            tv_lable.setText("觅币抵扣" + bean.getMibiToMoney() + "元");
                            tv_lable.setTextSize(9);
                            tv_lable.setTextColor(tv_lable.getContext().getResources().getColor(R.color.orange));
                            tv_lable.setBackground(tv_lable.getContext().getResources().getDrawable(R.drawable.bg_little_orange));

                        }
                        // Opens the goods page with the id, image URL and jid of this
                        // recommendation.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                //跳转详情
                                Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                intent.putExtra("class_id", class_id);
                                intent.putExtra("transitionName", transitionName);
                                intent.putExtra("jid", bean.getJid());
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
        // Created after all delegates exist, because createAdapter injects the fields that initDel
        // just set.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers every delegate from initDel with one adapter and attaches it to recycle; any field
     * still null here would be passed to injectHolderDelegate as null.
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
        // The adapter sets up recycle's layout manager itself, using the span sizes the delegates
        // report.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Loads the order for order_id and fills the order rows. Rows are only filled for parts
     * present in the response; a missing part leaves its rows as they were.
     */
    private void getData() {
        ApiManager.getMarketOrderDetails(order_id, new OnRequestSubscribe<BaseBean<MarketOrderDetailsBean>>() {

            @Override
            public void onSuccess(BaseBean<MarketOrderDetailsBean> bean) {
                // Any success ends the first-load phase, so later failures keep the shown data
                // instead of showing the error row.
                isFrist = false;
                // Cleared first so a successful retry removes the error row that a failed first
                // load added.
                erroDel.clearAll();
                if (bean.getData() != null) {
                    // Stored before the rows are filled, because click handlers on those rows read
                    // this field later.
                    MarketOrderDetailsActivity.this.bean = bean.getData();
                    if (MarketOrderDetailsActivity.this.bean.getOrder() != null) {
                        // The same OrderBean feeds the head, price summary and order info rows;
                        // the shop title row gets only the seller name.
                        topDel.cleanAfterAddData(MarketOrderDetailsActivity.this.bean.getOrder());
                        shopTitleDel.cleanAfterAddData(MarketOrderDetailsActivity.this.bean.getOrder().getSell_name());
                        orderDel.cleanAfterAddData(MarketOrderDetailsActivity.this.bean.getOrder());
                        orderSnDel.cleanAfterAddData(MarketOrderDetailsActivity.this.bean.getOrder());
                    }
                    if (MarketOrderDetailsActivity.this.bean.getAddress() != null) {
                        addressDel.cleanAfterAddData(MarketOrderDetailsActivity.this.bean.getAddress());
                    }
                    if (MarketOrderDetailsActivity.this.bean.getGoods() != null) {
                        // All goods replace the earlier goods rows in one call.
                        goodsDel.cleanAfterAddAllData(MarketOrderDetailsActivity.this.bean.getGoods());
                    }
                }
                // Runs even when getData() is null, so the emptied error row is reflected.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Only the very first load falls back to the error row; later failures keep the
                // last good data and just report the error.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, MarketOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the dialog from onCreate or from the error row retry, whether the request
                // succeeded or failed.
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * 猜你喜欢
     */
    private void getGuessYouLike(final boolean isRefresh) {
        final int lastP = p;
        // Refresh resets to page 1 and load-more asks for the next page; p is changed before the
        // request, so a failure has to undo it.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMarketOrdeRecommended(p, rows, cityid, new OnRequestSubscribe<BaseBean<ULikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ULikeBean> genericBean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                if (genericBean.getData() != null) {
                    ULikeBean bean = genericBean.getData();

                    // A non-empty page shows the header and turns load-more on.
                    if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
                        guessYouTitleDel.cleanAfterAddData("猜你喜欢");
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            // On refresh the response list itself becomes list, so later pages are
                            // appended to that same list.
                            list = bean.getYou_like();
                        } else {
                            list.addAll(bean.getYou_like());
                        }
                        // The delegate is given the whole accumulated list, not just the new page.
                        guessYouItemDel.cleanAfterAddAllData(list);
                    } else {
                        // An empty page turns load-more off; an empty first page also removes
                        // the header and items, an empty later page keeps what is shown.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            guessYouTitleDel.clearAll();
                            guessYouItemDel.clearAll();
                        }
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Load-more rolls back: with p at 3, a load-more raises it to 4, and a
                // failure returns it to 3 so the next try asks for page 4 again. A failed refresh
                // keeps the rows shown, so p goes back to their page.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, MarketOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Opens the dialer with the seller's phone from the last fetched order, or shows a toast when
     * it is null or empty.
     */
    private void callUser() {
        if (bean.getOrder().getSell_mobile() != null && !bean.getOrder().getSell_mobile().equals("")) {
            // ACTION_DIAL only fills in the number in the dialer and places no call.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + bean.getOrder().getSell_mobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            NToast.show("未公开联系方式");
        }
    }


    /**
     * Deletes the order by the id in bean. On success it shows the server message, sends an Event
     * and closes this screen, so no refresh follows.
     */
    private void delOrder() {
        LoadDialog.showDialog(this);
        ApiManager.delMarketOrder(bean.getOrder().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895720));
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * Sends the shipping reminder for the order in bean, then refreshes the screen.
     */
    private void tixingfahuo() {
        LoadDialog.showDialog(this);
        ApiManager.tixingfahuo(bean.getOrder().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895720));
                // autoRefresh runs the same onRefresh listener as a pull, reloading details and
                // page 1 of recommendations.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }


    /**
     * Cancels the order in bean. On success it shows the server message, sends an Event that
     * receiveEvent also handles, and refreshes.
     */
    private void cancelOrder() {
        LoadDialog.showDialog(this);
        ApiManager.cancelMarketOrder(bean.getOrder().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895721));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * Requests the extended receipt period for the order in bean, with the same success steps as
     * cancelOrder.
     */
    private void yanchangshouhuo() {
        LoadDialog.showDialog(this);
        ApiManager.yanchangshouhuo(bean.getOrder().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895721));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * Confirms receipt with the password from InputPwdPop, with the same success steps as
     * cancelOrder.
     */
    private void sureShouHuo(String password) {
        LoadDialog.showDialog(this);
        ApiManager.sureShouHuo(bean.getOrder().getOrder_id(), password, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895721));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * Opens a new cashier pop for this order. The field keeps the newest pop so receiveEvent can
     * forward payment events to it.
     */
    private void showPayWindows(String sn, String price) {
        cashierPop = new CashierPop(MarketOrderDetailsActivity.this);
        cashierPop.setClass_sn(sn);
        cashierPop.setPrice(price);
        cashierPop.useMd5str(2);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }


    /**
     * Stops the countdown handler and unregisters from EventBus before the bound views are
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending callbacks stops a running countdown from touching tvTime after the
        // screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * Countdown handler set by the head row bind; shared between binds and onDestroy so earlier
     * countdowns can be stopped.
     */
    private Handler mHandler;

    /**
     * Runs on the main thread because the cases touch views. Three codes trigger a full refresh,
     * and two switch ctrlWechatPay on the cashier pop with 1 or 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        // Any exception thrown in the switch is caught and ignored. cashierPop is only assigned in
        // showPayWindows, and the pay cases call it directly.
        try {
            switch (event.getCode()) {
                case 17895704:
                    refreshLayout.autoRefresh();
                    break;
                case 17895721:
                    refreshLayout.autoRefresh();
                    break;
                case 17895728:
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
     * Styles a button by its text: the pay, confirm-receipt and evaluate texts get the green
     * outline and color, every other text gets the gray outline with black text.
     */
    private void changeTextBg(TextView textView) {
        if (textView.getText().equals("去付款")) {
            textView.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            textView.setTextColor(getResources().getColor(R.color.green));
        } else if (textView.getText().equals("确认收货")) {
            textView.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            textView.setTextColor(getResources().getColor(R.color.green));
        } else if (textView.getText().equals("去评价")) {
            textView.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            textView.setTextColor(getResources().getColor(R.color.green));
        } else {
            textView.setBackgroundResource(R.drawable.bg_stroke_gray_radius20);
            textView.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
