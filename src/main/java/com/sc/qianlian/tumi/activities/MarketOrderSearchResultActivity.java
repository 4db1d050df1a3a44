/*
 * Shows the orders that match a search key taken from the intent's "key" extra. Pages come from
 * ApiManager.getMarketOrderSearchResult and fill a RecyclerView inside a SmartRefreshLayout.
 * onCreate binds the views, registers for EventBus events and calls initView, which sets up the
 * title bar and the refresh listeners, builds the row delegates in iniDel and then asks for page
 * one. getData's callbacks share the page counter p, the accumulated itemList and three delegates,
 * and decide whether order rows, an empty placeholder or an error placeholder are shown. Each
 * row's buttons depend on the order status and start order actions whose success either reloads
 * the list or closes the page.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MarketOrderListBean;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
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

/**
 * 描述	      搜索结果页面
 */

public class MarketOrderSearchResultActivity extends BaseActivity {

    /**
     * Bound by ButterKnife but hidden in initView, and not used anywhere else in this class.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Renders one order row per ListBean; its data is replaced as a whole with itemList after
     * every successful load that returns rows.
     */
    private CreateHolderDelegate<MarketOrderListBean.ListBean> itemDel;
    /**
     * Load-error placeholder; it is filled only when a request fails before any request has
     * succeeded, and tapping it reloads page one.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-result placeholder, filled when a refresh returns no orders or the response has no
     * data object.
     */
    private CreateHolderDelegate<String> noData2;
    public BaseAdapter baseAdapter;
    /**
     * Every order loaded since the last refresh: a refresh replaces it with the response's own
     * list and a load-more appends the new page to it.
     */
    private List<MarketOrderListBean.ListBean> itemList;

    /**
     * Created only when a pay button is tapped, so it is null until then; receiveEvent forwards
     * pay results to the most recent instance.
     */
    private CashierPop cashierPop;

    private int type = 2;
    /**
     * Stays true until the first successful response; onError uses it so the error placeholder
     * appears only while nothing has loaded yet.
     */
    private boolean isFrist;
    /**
     * p is the 1-based page index sent with each request and rows the page size; a refresh sets p
     * to 1 and a load-more increments it before the request.
     */
    private int p = 1, rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Latest non-null response; after a load-more its list is replaced with the accumulated
     * itemList, so it always holds every loaded order.
     */
    private MarketOrderListBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        // Registration lets receiveEvent receive pay-result events; onDestroy undoes it.
        EventBusUtil.register(this);
        initView();
    }

    /**
     * Search key sent unchanged with every page request; it is null when the starting intent has
     * no "key" extra.
     */
    private String key;

    private void initView() {
        // The list has no background of its own.
        recycle.setBackgroundColor(Color.TRANSPARENT);
        key = getIntent().getStringExtra("key");
        isFrist = true;
        showView.setVisibility(View.GONE);
        setTitle("搜索订单");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("",-1,-1);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more starts disabled and is only turned on once a page returns at least one order,
        // so an empty search cannot trigger paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The request is asynchronous, so finishRefresh closes the pull-down indicator at
                // once instead of waiting for the response.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer indicator closes in getData's onFinished, once the new page arrives.
                getData(false);
            }
        });


        // The delegates and the adapter must exist before the first getData, because its callbacks
        // write into them.
        iniDel();
        getData(true);
    }

    // 初始化代理
    private void iniDel() {
        itemList = new ArrayList<>();
        // Tapping the error placeholder shows the loading dialog and triggers autoRefresh, which
        // reaches onRefresh and so getData(true).
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(MarketOrderSearchResultActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        // Builds a view holder for each order row from del_market_order_item and fills it from one
        // ListBean.
        itemDel = new CreateHolderDelegate<MarketOrderListBean.ListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View itemV) {
                return new BaseViewHolder<MarketOrderListBean.ListBean>(itemV) {

                    @Override
                    protected void bindView(final MarketOrderListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_all_number = (TextView) itemView.findViewById(R.id.tv_all_number);
                        TextView tv_all_price = (TextView) itemView.findViewById(R.id.tv_all_price);
                        TextView tv_yunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                        View viewline8 = itemView.findViewById(R.id.viewline8);
                        LinearLayout ll_goods = itemView.findViewById(R.id.ll_goods);
                        TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                        TextView tv_btn1 = (TextView) itemView.findViewById(R.id.tv_btn1);
                        TextView tv_btn2 = (TextView) itemView.findViewById(R.id.tv_btn2);
                        TextView tv_btn3 = (TextView) itemView.findViewById(R.id.tv_btn3);
                        RelativeLayout rl_btn = itemView.findViewById(R.id.rl_btn);


                        // Concatenating with "" turns a null seller name into the text "null"
                        // instead of throwing.
                        tv_name.setText(bean.getSell_name() + "");
                        tv_all_number.setText("共" + bean.getZ_number() + "件商品");
                        tv_all_price.setText("￥" + bean.getZ_price());
                        tv_yunfei.setText("（含运费" + bean.getExpress_price() + "）");

                        // The separator is visible by default; only status 601 with a reminder
                        // already sent hides it.
                        viewline8.setVisibility(View.VISIBLE);
                        // The status code picks the label and buttons: 600 to 605 each have their
                        // own label and button set, and any other value shows "未知状态" with the
                        // button row hidden. For example, status 602 with extended_collect_goods 0
                        // shows three buttons.
                        switch (bean.getStatus()) {
                            case 600:
                                tv_type.setText("待付款");
                                tv_btn1.setText("去付款");
                                tv_btn2.setText("取消订单");
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn2.setVisibility(View.VISIBLE);
                                tv_btn3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);
                                tv_btn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the cashier popup for this order, using its id,
                                        // order_sn and total price.
                                        showPayWindows(bean.getId(), bean.getOrder_sn(), bean.getZ_price());


                                    }
                                });
                                tv_btn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Cancelling happens only after the user confirms in the
                                        // dialog; the confirm handler then dismisses that dialog.
                                        showDialog("确认取消订单？", "确认", "取消之后本张订单将被关闭，无法发起支付", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                cancelOrder(bean.getId());
                                                getAskDialog().dismiss();
                                            }
                                        });
                                    }
                                });
                                break;
                            case 601:
                                tv_type.setText("待发货");
                                // The remind button is offered only while
                                // getReminding_the_shipments() is 0; otherwise the whole button
                                // row and the separator are hidden.
                                if (bean.getReminding_the_shipments() == 0) { //提醒发货
                                    rl_btn.setVisibility(View.VISIBLE);
                                    tv_btn1.setVisibility(View.VISIBLE);
                                    tv_btn2.setVisibility(View.GONE);
                                    tv_btn3.setVisibility(View.GONE);
                                    tv_btn1.setText("提醒发货");
                                    tv_btn1.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            tixingfahuo(bean.getId());
                                        }
                                    });
                                } else {
                                    rl_btn.setVisibility(View.GONE);
                                    viewline8.setVisibility(View.GONE);
                                }
                                break;
                            case 602:
                                tv_type.setText("待收货");
                                tv_btn1.setText("查看物流");
                                tv_btn2.setText("确认收货");
                                // Extending receipt is offered only while
                                // getExtended_collect_goods() is 0; otherwise the third button is
                                // hidden.
                                if (bean.getExtended_collect_goods() == 0) {//延长收货
                                    tv_btn3.setText("延长收货");
                                    tv_btn3.setVisibility(View.VISIBLE);
                                    tv_btn3.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            yanchangshouhuo(bean.getId());
                                        }
                                    });
                                } else {
                                    tv_btn3.setVisibility(View.GONE);
                                }
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn2.setVisibility(View.VISIBLE);
                                rl_btn.setVisibility(View.VISIBLE);
                                tv_btn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(MarketOrderSearchResultActivity.this, MarketOrderLogisticsActivity.class);
                                        // The goods are copied into an ArrayList because
                                        // putParcelableArrayListExtra takes an ArrayList.
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                        list.addAll(bean.getGoods_list());
                                        intent.putParcelableArrayListExtra("list", list);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });
                                tv_btn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Confirming receipt first asks for a password in
                                        // InputPwdPop, and that password is passed on to
                                        // sureShouHuo.
                                        new InputPwdPop(MarketOrderSearchResultActivity.this, new GetPwdCallBack() {
                                            @Override
                                            public void onResult(String psw) {
                                                sureShouHuo(bean.getId(), psw);
                                            }
                                        }).show();
                                    }
                                });
                                break;
                            case 603:
                                tv_type.setText("待评价");
                                tv_btn1.setText("去评价");
                                tv_btn2.setText("查看物流");
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn2.setVisibility(View.VISIBLE);
                                tv_btn3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);
                                tv_btn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Opens the evaluation screen with the order's goods and
                                        // its id.
                                        Intent intent = new Intent(MarketOrderSearchResultActivity.this, PostMarketEvaluationActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                        list.addAll(bean.getGoods_list());
                                        intent.putParcelableArrayListExtra("list", list);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });
                                tv_btn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(MarketOrderSearchResultActivity.this, MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                        list.addAll(bean.getGoods_list());
                                        intent.putParcelableArrayListExtra("list", list);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 604:
                                tv_type.setText("交易成功");
                                tv_btn1.setText("删除订单");
                                tv_btn2.setText("查看物流");
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn2.setVisibility(View.VISIBLE);
                                tv_btn3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);
                                tv_btn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Deletion runs only after the user confirms; on success
                                        // delOrder closes this activity.
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                delOrder(bean.getId());
                                                getAskDialog().dismiss();
                                            }
                                        });

                                    }
                                });
                                tv_btn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(MarketOrderSearchResultActivity.this, MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                        list.addAll(bean.getGoods_list());
                                        intent.putParcelableArrayListExtra("list", list);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 605:
                                tv_type.setText("交易关闭");
                                tv_btn1.setText("删除订单");
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn2.setVisibility(View.GONE);
                                tv_btn3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);
                                tv_btn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // A closed order can only be deleted, again behind a
                                        // confirm dialog.
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                delOrder(bean.getId());
                                                getAskDialog().dismiss();
                                            }
                                        });

                                    }
                                });
                                break;
                            default:
                                // Any unrecognised status gets a fallback label and no action
                                // buttons.
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                                break;
                        }


                        // The style follows the text set above: "去付款", "确认收货" and "去评价" get the
                        // green outline and every other text gets the gray one, hidden buttons
                        // included.
                        changeTextBg(tv_btn1);
                        changeTextBg(tv_btn2);
                        changeTextBg(tv_btn3);

                        // The goods rows are rebuilt on every bind, and removeAllViews drops rows
                        // left from the order this holder showed before.
                        ll_goods.removeAllViews();
                        for (int i = 0; i < bean.getGoods_list().size(); i++) {
                            MarketOrderListBean.ListBean.GoodsListBean goodsBean = bean.getGoods_list().get(i);

                            // Each goods row is a horizontal layout holding a 90×90 dp image and a
                            // vertical column with the name, a spec/refund line and a price/count
                            // line.
                            LinearLayout llGood = new LinearLayout(MarketOrderSearchResultActivity.this);
                            llGood.setBackgroundColor(getResources().getColor(R.color.white));
                            llGood.setOrientation(LinearLayout.HORIZONTAL);
                            llGood.setPadding(ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 16)
                                    , ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 8)
                                    , ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 16)
                                    , ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 8));
                            llGood.setGravity(Gravity.CENTER_VERTICAL);
                            // fullWidthParams is shared by several layouts and gives each full
                            // width and content height.
                            LinearLayout.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            llGood.setLayoutParams(fullWidthParams);

                            ImageView img = new ImageView(MarketOrderSearchResultActivity.this);
                            GlideLoad.GlideLoadImgRadius(goodsBean.getS_cover(), img);
                            img.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 90), ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 90)));
                            llGood.addView(img);

                            LinearLayout ll = new LinearLayout(MarketOrderSearchResultActivity.this);
                            ll.setOrientation(LinearLayout.VERTICAL);
                            ll.setPadding(ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 16), 0, 0, 0);
                            ll.setLayoutParams(fullWidthParams);
                            TextView name = new TextView(MarketOrderSearchResultActivity.this);
                            name.setTextSize(13);
                            name.setTextColor(getResources().getColor(R.color.black));
                            name.setText(goodsBean.getS_name() + "");

                            ll.addView(name);

                            LinearLayout llSpec = new LinearLayout(MarketOrderSearchResultActivity.this);
                            llSpec.setOrientation(LinearLayout.HORIZONTAL);
                            llSpec.setLayoutParams(fullWidthParams);
                            TextView format = new TextView(MarketOrderSearchResultActivity.this);
                            format.setPadding(0, ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 10), 0, 0);
                            format.setTextSize(12);
                            format.setTextColor(getResources().getColor(R.color.gray));
                            format.setText(goodsBean.getS_specifications() + "");
                            // Zero width with weight 1 lets the spec text take the remaining space
                            // and pushes the refund status to the right end.
                            format.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                            llSpec.addView(format);

                            // The refund status text is added only when the field is non-null and
                            // non-empty.
                            if (goodsBean.getRefund_status() != null && !goodsBean.getRefund_status().equals("")) {
                                TextView refund_status = new TextView(MarketOrderSearchResultActivity.this);
                                refund_status.setPadding(0, ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 10), 0, 0);
                                refund_status.setTextSize(12);
                                refund_status.setTextColor(getResources().getColor(R.color.orange));
                                refund_status.setText(goodsBean.getRefund_status() + "");
                                llSpec.addView(refund_status);
                            }

                            ll.addView(llSpec);

                            LinearLayout llPrice = new LinearLayout(MarketOrderSearchResultActivity.this);
                            llPrice.setOrientation(LinearLayout.HORIZONTAL);
                            llPrice.setLayoutParams(fullWidthParams);
                            TextView price = new TextView(MarketOrderSearchResultActivity.this);
                            price.setPadding(0, ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 8), 0, 0);
                            price.setTextSize(14);
                            price.setTextColor(getResources().getColor(R.color.black));
                            price.setText("￥" + goodsBean.getS_price());
                            // Same weighting as the spec line, which pushes the quantity to the
                            // right.
                            price.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                            llPrice.addView(price);

                            TextView count = new TextView(MarketOrderSearchResultActivity.this);
                            count.setPadding(0, ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 8), 0, 0);
                            count.setTextSize(14);
                            count.setTextColor(getResources().getColor(R.color.black_333));
                            count.setText("×" + goodsBean.getS_number());
                            llPrice.addView(count);

                            ll.addView(llPrice);

                            llGood.addView(ll);

                            ll_goods.addView(llGood);


                            // A 4 dp white spacer goes between goods but not after the last one;
                            // for three goods, two spacers are added.
                            if (i != (bean.getGoods_list().size() - 1)) {
                                LinearLayout llSpace = new LinearLayout(MarketOrderSearchResultActivity.this);
                                llSpace.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(MarketOrderSearchResultActivity.this, 4)));
                                llSpace.setBackgroundColor(getResources().getColor(R.color.white));
                                ll_goods.addView(llSpace);
                            }

                        }


                        // Tapping anywhere else on the row opens the order details for this id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(MarketOrderSearchResultActivity.this, MarketOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });


                    }

                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };

        // The adapter is created only after all three delegates exist, since createAdapter injects
        // them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    // 创建一个展示的adapter
    private BaseAdapter createAdapter() {
        // Holds all three delegates; after any successful response both placeholders are cleared,
        // so only what that response decided is shown.
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * A refresh asks for page 1 and a load-more for the next page; for example, with p at 2 a
     * load-more requests page 3, and if that fails onError puts p back to 2 so the next attempt
     * asks for page 3 again.
     */
    public void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMarketOrderSearchResult(key, p, rows, new OnRequestSubscribe<BaseBean<MarketOrderListBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketOrderListBean> baseBean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Both placeholders are cleared before the response decides what to show, so a
                // failure placeholder left from an earlier attempt disappears.
                isFrist = false;
                noData2.clearAll();
                noData.clearAll();

                MarketOrderListBean data = baseBean.getData();
                if (data != null) {
                    bean = data;
                    if (isRefresh) {
                        // A refresh that returns orders takes the response list itself as itemList
                        // and turns on load-more.
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = data.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // A refresh with no orders empties the rows, turns off paging and
                            // shows the empty placeholder.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends the page, pushes the full list to the delegate and
                            // keeps bean's list in step with it.
                            itemList.addAll(data.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            // An empty page ends paging; p keeps its incremented value, but no
                            // further load-more can start until a refresh resets it.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A response without a data object clears the rows and shows the empty
                    // placeholder, whether it came from a refresh or a load-more.
                    itemDel.clearAll();
                    noData2.cleanAfterAddData("");
                }
                // A single notify after all delegate changes redraws the list once.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The exception goes to ExceptionUtil with this activity as context.
                ExceptionUtil.parsingException(e, MarketOrderSearchResultActivity.this);
                // Once any load has succeeded, a failure keeps the current list instead of
                // replacing it with the error placeholder.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the increment made for this load-more so the failed page is asked for
                // again next time.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after either outcome and pairs with the LoadDialog.showDialog call made
                // before the request.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //删除订单
    private void delOrder(int order_id) {
        // Each order action shows the loading dialog first; its onFinished checks the dialog again
        // when the request ends.
        LoadDialog.showDialog(this);
        ApiManager.delMarketOrder(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                // Posts an event with code 17895720 to other EventBus subscribers; receiveEvent
                // here does not handle that code.
                EventBusUtil.sendEvent(new Event<>(17895720));
                // After a delete this page closes instead of reloading.
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderSearchResultActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //提醒发货
    private void tixingfahuo(int order_id) {
        LoadDialog.showDialog(this);
        ApiManager.tixingfahuo(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                // Posts the same event code as a delete, then reloads page one so the row reflects
                // the reminder that was sent.
                EventBusUtil.sendEvent(new Event<>(17895720));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderSearchResultActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //取消订单
    private void cancelOrder(int order_id) {
        LoadDialog.showDialog(this);
        ApiManager.cancelMarketOrder(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                // Posts code 17895721 and reloads page one so the cancelled order shows its new
                // status.
                EventBusUtil.sendEvent(new Event<>(17895721));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderSearchResultActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //延长收货
    private void yanchangshouhuo(int order_id) {
        LoadDialog.showDialog(this);
        ApiManager.yanchangshouhuo(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                // Same event code and reload as cancelling, so the extend button's state comes
                // from the server again.
                EventBusUtil.sendEvent(new Event<>(17895721));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderSearchResultActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //确认收货
    private void sureShouHuo(int order_id, String pay_psw) {
        LoadDialog.showDialog(this);
        // The password from InputPwdPop is sent along with the order id.
        ApiManager.sureShouHuo(order_id, pay_psw, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                // On success posts code 17895721 and reloads page one.
                EventBusUtil.sendEvent(new Event<>(17895721));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MarketOrderSearchResultActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    //支付
    private void showPayWindows(int order_id, String class_sn, String price) {
        // A new popup is created for each pay tap and replaces the old one, so receiveEvent always
        // targets the latest.
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn(class_sn);
        cashierPop.setPrice(price);
        // Passes 2 to useMd5str before the popup is shown.
        cashierPop.useMd5str(2);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }

    /**
     * Public entry point that reloads page one, the same as a pull-down without the indicator.
     */
    public void refresh() {
        getData(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events after destruction, and unbind sets the bound views to null.
        super.onDestroy();
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            switch (event.getCode()) {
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

    //根据按钮文字改变背景颜色
    private void changeTextBg(TextView textView) {
        // Compares the button's current text with the fixed action labels set in bindView, so the
        // style follows the label.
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
