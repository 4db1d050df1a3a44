/*
 * Shows the activity orders that match a search key passed in the launching Intent, as a
 * pull-to-refresh list loaded one page at a time. initView reads the key and sets up the title bar
 * and refresh layout. iniDel then builds three holder delegates that share one adapter: a
 * load-error row, an empty-result row and the order rows. getData(true) fetches page 1. Each row's
 * button acts on the order's status, and a successful delete or refund cancellation calls refresh
 * to reload page 1. EventBus events received between onCreate and onDestroy either trigger an
 * auto-refresh or are forwarded to the most recent CashierPop.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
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
import com.sc.qianlian.tumi.beans.ActivityOrderListBean;
import com.sc.qianlian.tumi.beans.Event;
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
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityOrderSearchResultActivity extends BaseActivity {
    /**
     * Adapter shared by all three delegates. getData calls notifyDataSetChanged on it after
     * changing any delegate's data.
     */
    public BaseAdapter baseAdapter;
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays true until the first successful response. onError shows the load-error row only while
     * it is still true, so a later failure keeps the rows already on screen.
     */
    private boolean isFrist;
    /**
     * Search text from the "key" extra, sent unchanged with every page request. It is null if the
     * extra is absent.
     */
    private String key;
    /**
     * noData is the load-error row with a retry click, and noData2 is the empty-result row. Both
     * are filled with cleanAfterAddData(""), which gives each one a single placeholder item.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<ActivityOrderListBean.ListBean> itemDel;
    /**
     * Rows gathered across loaded pages. A refresh replaces it with the first page's list, and
     * load-more appends to it.
     */
    private List<ActivityOrderListBean.ListBean> itemList;
    /**
     * Data from the last successful response. After a load-more, its list is replaced with the
     * accumulated itemList.
     */
    private ActivityOrderListBean bean;
    /**
     * Fixed value sent as the type argument of every search request.
     */
    private int type = 1;
    /**
     * Page number starting at 1. getData resets or increments it before each request, and onError
     * undoes a load-more increment.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Assigned only in showPayWindows, so it stays null until the first pay window is shown.
     */
    private CashierPop cashierPop;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Unregistered in onDestroy, so receiveEvent runs only while this activity exists.
        EventBusUtil.register(this);
        // Closed by LoadDialog.checkDialog in onFinished of the first getData request.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        recycle.setBackgroundColor(Color.TRANSPARENT);
        // Must be read before the getData(true) call at the end of initView, which sends it.
        key = getIntent().getStringExtra("key");
        isFrist = true;
        showView.setVisibility(View.GONE);

        setTitle("搜索订单");
        setllTitlebarParent(Color.TRANSPARENT);

        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);

        setLlRight("", -1, R.mipmap.icon_black_more);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page comes back with rows, so an empty or failed first
        // search cannot page forward.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // Called right after the asynchronous request starts, so the pull indicator ends
                // before the results arrive.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();

        // Retry shows the loading dialog and calls autoRefresh, which runs onRefresh and therefore
        // getData(true).
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ActivityOrderSearchResultActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);

        itemDel = new CreateHolderDelegate<ActivityOrderListBean.ListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                // bindView looks up its views and attaches new click listeners on every bind, so a
                // recycled holder always acts on the bean it is currently showing.
                return new BaseViewHolder<ActivityOrderListBean.ListBean>(view) {
                    @Override
                    protected void bindView(ActivityOrderListBean.ListBean bean) {
                        TextView tv_name, tv_type, tv_title, tv_number, tv_price, tv_btn;
                        ImageView iv_img;
                        RelativeLayout rl_btn;
                        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                        iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        rl_btn = (RelativeLayout) itemView.findViewById(R.id.rl_btn);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        // Concatenating with "" turns a null name into the text "null" instead of
                        // throwing.
                        tv_name.setText(bean.getSell_name() + "");
                        tv_title.setText(bean.getGoods_name() + "");
                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getNum());
                        ForegroundColorSpan colorSpan_gray = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // The span covers indices 0 to 3, the three label characters "数量：". For
                        // num 2, the text "数量：2" shows the label in grey and the 2 in the view's
                        // own color.
                        builder.setSpan(colorSpan_gray, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(builder);
                        SpannableStringBuilder builder1 = new SpannableStringBuilder("总价：￥" + bean.getPrice());
                        ForegroundColorSpan colorSpan_gray1 = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // The same three-character span covers only "总价：". The "￥" sign and the
                        // price keep the default color, so in "总价：￥99" only the first three
                        // characters are grey.
                        builder1.setSpan(colorSpan_gray1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(builder1);

                        // Status sets both the tag text and the button text. Statuses 6, 7 and any
                        // unknown value hide the button, and the click switch below has no branch
                        // for them.
                        switch (bean.getStatus()) {
                            case 0:
                                tv_type.setText("待付款");
                                tv_btn.setText("去付款");
                                rl_btn.setVisibility(View.VISIBLE);

                                break;
                            case 1:
                                tv_type.setText("待使用");
                                tv_btn.setText("查看券码");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tv_type.setText("待评价");
                                tv_btn.setText("去评价");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                tv_type.setText("已完成");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                tv_type.setText("交易关闭");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                tv_type.setText("退款中");
                                tv_btn.setText("撤销");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                tv_type.setText("已退款");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            case 7:
                                tv_type.setText("退款失败");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            default:
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                                break;

                        }

                        // Tapping anywhere on the row opens the order details screen with the
                        // order id. The button has its own listener.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(ActivityOrderSearchResultActivity.this, ActivityOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                        tv_btn.setOnClickListener(new OnMyClickListener() {

                            @Override
                            public void singleClick(View view) {
                                // Reads the status at click time from the bean bound to this row.
                                switch (bean.getStatus()) {
                                    case 0://去支付
                                        showPayWindows(bean.getId(), bean.getOrder_sn(), bean.getPrice());
                                        break;
                                    case 1:
                                        // This intent variable is reused by case 2, because all
                                        // cases share one switch scope.
                                        Intent intent = new Intent();
                                        intent.setClass(ActivityOrderSearchResultActivity.this, ActivityCodeDetailsActivity.class);
                                        intent.putExtra("order_id", bean.getId());
                                        intent.putExtra("imgUrl", bean.getGoods_cover());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        intent = new Intent(ActivityOrderSearchResultActivity.this, PostActivityEvaluationActivity.class);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                        break;
                                    case 3:
                                        // The delete request is sent only after the dialog's
                                        // confirm click, and the dialog is dismissed right after
                                        // delOrder starts its request.
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                delOrder(bean.getId());
                                                getAskDialog().dismiss();
                                            }
                                        });
                                        break;
                                    case 4:
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                delOrder(bean.getId());
                                                getAskDialog().dismiss();
                                            }
                                        });
                                        break;
                                    case 5:
                                        // Cancelling the refund follows the same pattern: nothing
                                        // is sent until the user confirms.
                                        showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                cancelRefund(bean.getId());
                                                getAskDialog().dismiss();
                                            }
                                        });
                                        break;
                                }

                            }
                        });

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_list;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };


        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // The three delegates are injected into one adapter, and the RecyclerView is handed to the
        // adapter's setLayoutManager before the adapter is attached in iniDel.
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Loads one page and updates the rows. For example, after two pages p is 2. A failing third
     * load moves p to 3 and back to 2, so the next load-more asks for page 3 again.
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

        ApiManager.getActivityOrderSearchResult(key, p, rows, type, new OnRequestSubscribe<BaseBean<ActivityOrderListBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderListBean> bean) {
                if (refreshLayout == null) {
                    return;
                }
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Every success clears both placeholders first, so a response shows either rows or
                // the empty row, never the error row.
                isFrist = false;
                noData2.clearAll();
                noData.clearAll();
                ActivityOrderListBean data = bean.getData();
                if (data != null) {
                    ActivityOrderSearchResultActivity.this.bean = data;
                    if (isRefresh) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's own list, so later load-more
                            // calls append into that list.
                            itemList = data.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(data.getList());
                            // Passes the whole accumulated list back into itemDel, not just the
                            // new page.
                            itemDel.cleanAfterAddAllData(itemList);
                            ActivityOrderSearchResultActivity.this.bean.setList(itemList);
                        } else {
                            // An empty later page switches load-more off and leaves the existing
                            // rows in place. p keeps the incremented value.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Null data counts as an empty page: a refresh shows the empty row, and
                    // load-more stops.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception error) {
                ExceptionUtil.parsingException(error, ActivityOrderSearchResultActivity.this);
                // The error row appears only if no request has succeeded yet.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Restores the page number that was incremented for this failed load-more.
                if (!isRefresh && gen == refreshGen) p--;
                else if (isRefresh) p = lastP;
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, and closes any dialog opened by onCreate, the
                // retry click, delOrder or cancelRefund.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Deletes the order with the given id. On success it shows the server's message and reloads
     * from page 1. On failure it only reports the error, so the list is not changed.
     */
    private void delOrder(int id) {

        LoadDialog.showDialog(this);
        ApiManager.delActivityOrder(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception error) {
                ExceptionUtil.parsingException(error, ActivityOrderSearchResultActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * @param id       订单id
     * @param order_sn 订单编号
     * @param price    订单金额
     */
    private void showPayWindows(int id, String order_sn, String price) {
        // A new CashierPop is built on every call and replaces the instance that receiveEvent
        // forwards pay events to.
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn(order_sn);
        cashierPop.setPrice(price);
        cashierPop.useMd5str(5);
        cashierPop.setOrder_id(id);
        cashierPop.show();
    }

    /**
     * Cancels the refund for the given order id. On success it shows the server's message and
     * reloads page 1. On failure it only reports the error.
     */
    private void cancelRefund(int id) {
        LoadDialog.showDialog(this);
        ApiManager.cancelActivityRefund(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception error) {
                ExceptionUtil.parsingException(error, ActivityOrderSearchResultActivity.this);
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
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Reloads from page 1 without the pull animation or the loading dialog.
     */
    public void refresh() {
        getData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) return;
        // Any exception thrown while handling an event is caught and dropped. This includes the
        // null cashierPop case when no pay window has been shown yet.
        try {
            // Two of the codes trigger autoRefresh. The other two pass 1 or 0 to ctrlWechatPay on
            // the latest cashierPop.
            switch (event.getCode()) {
                case 17895704:
                case 17895737:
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
