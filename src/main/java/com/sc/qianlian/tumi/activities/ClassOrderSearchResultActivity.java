/*
 * Shows a paged list of course orders matching the search key passed in the launching intent, with
 * pull-to-refresh and load-more. getData asks ApiManager for one page at a time, and its callback
 * fills one of three adapter delegates: order rows, a load-error row that retries, or an
 * empty-result row. Each row's button depends on the order status and can open payment, a code
 * view, an evaluation screen, or a confirm dialog that deletes the order or cancels its refund. A
 * successful delete or cancel reloads from page 1. EventBus events reach the last payment popup
 * through the shared cashierPop field.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.sc.qianlian.tumi.beans.ClassOrderListBean;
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

/**课程订单搜索结果
 */

public class ClassOrderSearchResultActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * True until the first successful response; while true, a failed request shows the load-error
     * row instead of leaving the screen blank.
     */
    private boolean isFrist;
    /**
     * Search text read from the "key" intent extra; it is sent unchanged with every page request.
     */
    private String key;
    /**
     * Fixed at 1 and sent as the type argument of every search request.
     */
    private int type = 1;
    /**
     * Current page number, starting at 1; getData resets it to 1 or raises it by one before each
     * request.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent to the server.
     */
    private int rows = 20;
    /**
     * Last non-null response; after a load-more its list is replaced by the full list built so
     * far.
     */
    private ClassOrderListBean bean;

    private CreateHolderDelegate<ClassOrderListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData, noData2;// 返回错误、无数据的控制器
    /**
     * All rows loaded so far; a refresh replaces it and a load-more appends to it.
     */
    private List<ClassOrderListBean.ListBean> itemList;
    public BaseAdapter baseAdapter;
    /**
     * Holds the most recent payment popup so receiveEvent can reach it; it stays null until a pay
     * button has been tapped.
     */
    private CashierPop cashierPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Binding must come before initView, because initView and the delegates use the bound
        // views.
        ButterKnife.bind(this);
        // The loading dialog opened here is handed to LoadDialog.checkDialog in the first
        // request's onFinished.
        LoadDialog.showDialog(this);
        // Registers for EventBus delivery to receiveEvent; onDestroy unregisters.
        EventBusUtil.register(this);
        initView();
    }

    private void initView() {
        recycle.setBackgroundColor(Color.TRANSPARENT);
        // Null when the launching intent has no "key" extra.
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
        // Load-more stays off until a request returns a non-empty page, so an empty or failed
        // search cannot page forward.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is finished right after the request starts, not when the
                // response arrives.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // iniDel has to run before getData, because the request callbacks use noData, noData2,
        // itemDel and baseAdapter.
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        // Tapping the error row shows the loading dialog again, and autoRefresh fires onRefresh,
        // which reloads page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(ClassOrderSearchResultActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        // Binds each order to the del_class_order_list layout, setting its texts and a
        // status-driven action button.
        itemDel = new CreateHolderDelegate<ClassOrderListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ClassOrderListBean.ListBean>(view) {
                    @Override
                    protected void bindView(ClassOrderListBean.ListBean bean) {
                        // The views are looked up on every bind, and the click listeners are set
                        // again each time, so a recycled row always acts on the order it currently
                        // shows.
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        RelativeLayout rl_btn = itemView.findViewById(R.id.rl_btn);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        // Concatenating with an empty string turns a non-String value into text
                        // before setText.
                        tv_name.setText("" + bean.getSell_name());
                        tv_title.setText("" + bean.getGoods_name());
                        // Only the label is greyed: for a quantity of 2 the text is "数量：2", the
                        // span covers indexes 0 to 3, so "数量：" is grey and "2" keeps the default
                        // colour.
                        SpannableStringBuilder ssb_number = new SpannableStringBuilder("数量：" + bean.getNum());
                        ssb_number.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, "数量：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(ssb_number);
                        SpannableStringBuilder ssb_price = new SpannableStringBuilder("总价：￥" + bean.getPrice());
                        // The span ends at the length of "总价：", which is 3, so the "￥" sign and
                        // the price keep the default colour.
                        ssb_price.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, "总价：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(ssb_price);
                        // Statuses 0 to 5 show the action button with a status-specific label.
                        // Statuses 6, 7 and any unknown value hide it, so the button switch below
                        // only handles 0 to 5.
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
                                tv_type.setText("交易完成");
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
                        // Tapping anywhere on the row opens the order details for this order id,
                        // whatever its status.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ClassOrderSearchResultActivity.this, ClassOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The status is read again at tap time from the bean bound to this
                                // row, so the action always matches the label set above.
                                switch (bean.getStatus()) {
                                    case 0:
                                        // Opens the payment popup with this order's id, serial
                                        // number and price.
                                        showPayWindows(bean.getId(), bean.getOrder_sn(), bean.getPrice());
                                        break;
                                    case 1:
                                        Intent intent = new Intent();
                                        intent.setClass(ClassOrderSearchResultActivity.this, ClassCodeDetailsActivity.class);
                                        intent.putExtra("order_id", bean.getId());
                                        intent.putExtra("imgUrl", bean.getGoods_cover());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        Intent intent2 = new Intent(ClassOrderSearchResultActivity.this, PostClassEvaluationActivity.class);
                                        intent2.putExtra("order_id", bean.getId());
                                        startActivity(intent2);
                                        break;
                                    case 3:
                                        // Statuses 3 and 4 both delete after confirmation; the ask
                                        // dialog is dismissed once the delete request has been
                                        // sent, without waiting for the result.
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示"
                                                , new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View view) {
                                                        delOrder(bean.getId());
                                                        getAskDialog().dismiss();
                                                    }
                                                });
                                        break;
                                    case 4:
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示"
                                                , new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View view) {
                                                        delOrder(bean.getId());
                                                        getAskDialog().dismiss();
                                                    }
                                                });
                                        break;
                                    case 5:
                                        // Cancels the refund after confirmation; as with delete,
                                        // the list reloads only after the server replies with
                                        // success.
                                        showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦"
                                                , new OnMyClickListener() {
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
                //控制列数
                return 1;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    private BaseAdapter createAdapter() {
        // Every delegate the request callback fills must be injected here, or its rows will never
        // show.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();//创建主Adapter
        baseAdapter.injectHolderDelegate(noData);// 注册加载错误的 delegate
        baseAdapter.injectHolderDelegate(itemDel);// 注册订单Item的 delegate
        baseAdapter.injectHolderDelegate(noData2);// 注册没有数据显示的 delegate
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * isRefresh true loads page 1 and replaces the list; false loads the next page and appends to
     * it. For example, a refresh sets p to 1, a load-more raises it to 2, and if that load-more
     * fails p drops back to 1.
     */
    public void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getClassOrderSearchResult(key, p, rows, type, new OnRequestSubscribe<BaseBean<ClassOrderListBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassOrderListBean> baseBean) {
                if (refreshLayout == null) {
                    return;
                }
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Any successful reply, even an empty one, stops later errors from showing the
                // error row.
                isFrist = false;
                // Both placeholder rows are cleared first, so at most one of them is visible after
                // this reply.
                noData2.clearAll();
                noData.clearAll();
                ClassOrderListBean bean = baseBean.getData();// 得到数据
                if (bean != null) {
                    ClassOrderSearchResultActivity.this.bean = bean;
                    if (isRefresh) {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            // A non-empty first page enables load-more and replaces every order
                            // row with the new page.
                            refreshLayout.setEnableLoadMore(true);
                            itemList = bean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {// 无刷新数据时，显示无数据提示
                            // An empty first page clears the old rows, disables load-more and
                            // shows the single empty-result row.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The page is appended to the accumulated list, the whole list is
                            // handed to the delegate again, and the stored bean is given that same
                            // list.
                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            ClassOrderSearchResultActivity.this.bean.setList(itemList);
                        } else {
                            // An empty later page ends paging: load-more is turned off, the rows
                            // already shown stay, and p keeps its increased value.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A reply with no data object is treated like an empty page: a refresh shows
                    // the empty row, and load-more stops.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // Every success path changes the delegates, so the adapter is always redrawn here.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Shown for every failure; the error row below is only added before the first
                // success.
                ExceptionUtil.parsingException(e, ClassOrderSearchResultActivity.this);
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more undoes its page increment, so the next attempt asks for the
                // same page again.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the loading dialog is always passed to
                // checkDialog whatever the outcome.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Deletes the order on the server, shows the server's message and, on success only, reloads
     * from page 1 so the deleted order leaves the list.
     */
    private void delOrder(int order_id) {
        LoadDialog.showDialog(this);
        ApiManager.delClassOrder(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ClassOrderSearchResultActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * A new popup is created each time and stored in cashierPop, replacing any earlier one.
     */
    private void showPayWindows(int order_id, String class_sn, String price) {
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn(class_sn);
        cashierPop.setPrice(price);
        cashierPop.useMd5str(0);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }

    /**
     * Cancels the refund on the server and, on success, reloads page 1 so the row shows the
     * order's new status.
     */
    private void cancelRefund(int order_id) {
        LoadDialog.showDialog(this);
        ApiManager.cancelClassRefund(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ClassOrderSearchResultActivity.this);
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
        // Unregistering here stops events from reaching an activity that has been destroyed.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Discards the rows loaded so far and reloads from page 1.
     */
    public void refresh() {
        getData(true);
    }

    //注册监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Delivered on the main thread, so the popup is driven from the UI thread.
        if (event == null)
            return;
        try {
            // Each of the two codes passes 1 or 0 to ctrlWechatPay on the last popup. If no popup
            // has been opened, cashierPop is null, and the resulting exception is caught and
            // dropped, like any other.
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
}
