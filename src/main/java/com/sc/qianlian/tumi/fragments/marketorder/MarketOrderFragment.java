/*
 * Shows one tab of market orders as a paged pull-to-refresh list and lets the user act on each
 * order. The int passed to create becomes the status filter for ApiManager.getMarketOrderList, and
 * tab 6 is switched to the refund code 607, which draws entries with the refund delegate instead
 * of the order delegate. getData loads page 1 on refresh or the next page on load-more, merges the
 * results into itemList and fills one delegate of the BaseAdapter, with separate delegates for the
 * error and empty views. Order buttons either send action requests (cancel, delete, remind,
 * extend, confirm receipt) that reload page 1 on success, or open the detail, logistics,
 * evaluation, shop and refund screens. Payment goes through a CashierPop kept in a field, so
 * WeChat pay results arriving over EventBus can be passed on to it.
 */
package com.sc.qianlian.tumi.fragments.marketorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MarketOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.MarketOrderLogisticsActivity;
import com.sc.qianlian.tumi.activities.MarketRefundDetailsActivity;
import com.sc.qianlian.tumi.activities.PostMarketEvaluationActivity;
import com.sc.qianlian.tumi.activities.ShopDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MarketOrderListBean;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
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
 * desc:    集市订单的通用页面，该页面用于处理显示的逻辑
 **/
public class MarketOrderFragment extends BaseFragment {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreateView and set back to
     * null by ButterKnife.unbind in onDestroyView; getData's reply checks refreshLayout for null
     * to tell that the view is gone.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds only the most recently opened payment window, which showPayWindows creates anew on
     * each tap; receiveEvent forwards WeChat pay results to it, and it stays null until the first
     * pay button is tapped.
     */
    private CashierPop cashierPop;


    //当前状态
    private int status = 0;
    //页数
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    //行数
    private int rows = 20;
    //退款标签页的序号
    private int fragmentSize = 6;

    //是否首次加载
    private boolean isFrist;
    //当前的data
    private MarketOrderListBean bean;
    //退款的Code
    private int REFUNDCODE = 607;

    /**
     * Orders gathered across all loaded pages: replaced by page 1's list on refresh, grown by
     * addAll on each load-more, then handed whole to the active delegate.
     */
    private List<MarketOrderListBean.ListBean> itemList;
    /**
     * Delegate for normal order cards; getData fills it only while status differs from REFUNDCODE.
     */
    private CreateHolderDelegate<MarketOrderListBean.ListBean> itemDel;
    /**
     * noData shows the load-error view with a retry action and noData2 the empty-list view;
     * getData clears both at the start of every accepted success, so a good reply never leaves the
     * error view on screen.
     */
    private CreateHolderDelegate<String> noData, noData2;
    /**
     * Delegate for refund entries, used instead of itemDel when status equals REFUNDCODE; each
     * entry shows only its first goods item.
     */
    private CreateHolderDelegate<MarketOrderListBean.ListBean> sellServerItemDel;

    /**
     * Adapter combining the four delegates; built in iniDel and notified after data changes in
     * getData.
     */
    public BaseAdapter baseAdapter;


    /**
     * Stores the tab's type in the arguments; initView reads it back as the status filter and
     * turns 6 into the refund code 607.
     */
    public static Fragment create(int type) {
        MarketOrderFragment marketOrderFragment = new MarketOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        marketOrderFragment.setArguments(bundle);
        return marketOrderFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent; the loading dialog opened here is paired with the
        // LoadDialog.checkDialog call in getData's onFinished.
        View view = inflater.inflate(R.layout.activity_general, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);

        // Registration lets receiveEvent get payment results; onDestroyView unregisters, so events
        // stop once the view is gone.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife.bind in onCreateView, so every bound view is available to
        // initView.
        initView();
    }


    private void initView() {
        //初始化背景颜色
        recycle.setBackgroundColor(Color.TRANSPARENT);
        showView.setVisibility(View.GONE);

        // The tab type becomes the status filter sent with every list request, and a missing value
        // gives -1. Example: create(6) yields 6, which equals fragmentSize and becomes REFUNDCODE
        // 607, so the rows go to sellServerItemDel; create(2) keeps status 2 and uses itemDel.
        status = getArguments().getInt("type", -1);
        if (status == fragmentSize) {
            status = REFUNDCODE;
        }

        // isFrist stays true until the first accepted success; while it is true, a failed load
        // shows the error view.
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until getData receives a non-empty page, and is switched off again
        // when a page comes back empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //在刷新列表
                getData(true);
                // Ends the pull animation at once; the list changes later, when the request sent
                // by getData answers.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                getData(false);
                // As with refresh, the footer stops immediately and the next page is appended only
                // when its reply arrives.
                refreshLayout.finishLoadMore();
            }
        });

        // The delegates and the adapter must exist before the first getData, because its callbacks
        // fill the delegates and notify baseAdapter.
        iniDel();

        getData(true);
    }


    private void iniDel() {
        itemList = new ArrayList<>();

        //异常处理
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Retry reopens the loading dialog and calls autoRefresh, which fires the refresh
                // listener set in initView and so reloads page 1.
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        //无数据处理
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "您还没有相关订单呢~");

        //订单列表
        itemDel = new CreateHolderDelegate<MarketOrderListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                // Holders are reused for other orders, so every bind resets the card's texts,
                // visibilities, click listeners and goods rows instead of relying on earlier
                // state.
                return new BaseViewHolder<MarketOrderListBean.ListBean>(view) {
                    @Override
                    protected void bindView(final MarketOrderListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_all_number = itemView.findViewById(R.id.tv_all_number);
                        TextView tv_all_price = itemView.findViewById(R.id.tv_all_price);
                        TextView tv_yunfei = itemView.findViewById(R.id.tv_yunfei);
                        View viewline8 = itemView.findViewById(R.id.viewline8);
                        LinearLayout ll_goods = itemView.findViewById(R.id.ll_goods);

                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_btn_1 = itemView.findViewById(R.id.tv_btn1);
                        TextView tv_btn_2 = itemView.findViewById(R.id.tv_btn2);
                        TextView tv_btn_3 = itemView.findViewById(R.id.tv_btn3);
                        RelativeLayout rl_btn = itemView.findViewById(R.id.rl_btn);


                        // Concatenating with an empty string accepts non-String values and prints
                        // a null name as the word null.
                        tv_name.setText("" + bean.getSell_name());
                        // Totals are shown as the server sends them, not summed here. Example:
                        // z_number 3, z_price 58 and express_price 8 read 共3件商品, ￥58 and （含运费8）.
                        tv_all_number.setText("共" + bean.getZ_number() + "件商品");
                        tv_all_price.setText("￥" + bean.getZ_price());
                        tv_yunfei.setText("（含运费" + bean.getExpress_price() + "）");

                        //类型绘制
                        viewline8.setVisibility(View.VISIBLE);

                        // The divider was made visible just before this switch because the 601
                        // branch without a reminder hides it, and a recycled card would otherwise
                        // keep it hidden.
                        switch (bean.getStatus()) {
                            //待付款
                            case 600:
                                tv_type.setText("待付款");
                                tv_btn_1.setText("去付款");
                                tv_btn_2.setText("取消订单");

                                tv_btn_1.setVisibility(View.VISIBLE);
                                tv_btn_2.setVisibility(View.VISIBLE);
                                tv_btn_3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);

                                tv_btn_1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the cashier for this order with its id, its order
                                        // number and its total price string.
                                        showPayWindows(bean.getId(), bean.getOrder_sn(), bean.getZ_price());
                                    }
                                });

                                // Cancelling is confirmed in the host's dialog, which needs the
                                // host activity to be a BaseActivity; the dialog closes right
                                // after the cancel request is sent, before the reply arrives.
                                tv_btn_2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        ((BaseActivity) getActivity()).showDialog("确认取消订单？", "确认", "取消之后本张订单将被关闭，无法发起支付", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                cancelOrder(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                            }
                                        });
                                    }
                                });
                                break;

                            //待发货
                            case 601:
                                tv_type.setText("待发货");
                                //代表可以提醒发货
                                if (bean.getReminding_the_shipments() == 0) {
                                    // Only tv_btn_1 is shown here; tv_btn_2 and tv_btn_3 are
                                    // hidden.
                                    rl_btn.setVisibility(View.VISIBLE);
                                    tv_btn_1.setVisibility(View.VISIBLE);
                                    tv_btn_2.setVisibility(View.GONE);
                                    tv_btn_3.setVisibility(View.GONE);
                                    tv_btn_1.setText("提醒发货");

                                    tv_btn_1.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // The reminder request reloads page 1 on success, so
                                            // the card is rebuilt from whatever reminder flag the
                                            // server then returns.
                                            tixingfahuo(bean.getId());
                                        }
                                    });
                                } else {
                                    // Any reminder flag other than 0 hides the whole button row
                                    // and its divider line.
                                    rl_btn.setVisibility(View.GONE);
                                    viewline8.setVisibility(View.GONE);
                                }
                                break;
                            //待收货
                            case 602:
                                tv_type.setText("待收货");

                                // Confirm receipt and view logistics always show for 602; the
                                // extend button appears only when extended_collect_goods is 1, and
                                // any other value hides it.
                                tv_btn_1.setText("确认收货");
                                tv_btn_3.setText("查看物流");

                                //说明可以延长收货
                                if (bean.getExtended_collect_goods() == 1) {
                                    tv_btn_2.setText("延长收货");
                                    tv_btn_2.setVisibility(View.VISIBLE);

                                    tv_btn_2.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            yanchangshouhuo(bean.getId());
                                        }
                                    });
                                } else {
                                    tv_btn_2.setVisibility(View.GONE);
                                }

                                tv_btn_1.setVisibility(View.VISIBLE);
                                tv_btn_3.setVisibility(View.VISIBLE);
                                rl_btn.setVisibility(View.VISIBLE);

                                tv_btn_1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Receipt is confirmed only after the password popup
                                        // returns a value, which goes to sureShouHuo together with
                                        // the order id.
                                        new InputPwdPop(getActivity(), new GetPwdCallBack() {
                                            @Override
                                            public void onResult(String pwd) {
                                                sureShouHuo(bean.getId(), pwd);
                                            }
                                        }).show();
                                    }
                                });

                                tv_btn_3.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(getActivity(), MarketOrderLogisticsActivity.class);
                                        // Builds one entry per parcel. The goods are copied into a
                                        // new list, so removals leave the order itself untouched,
                                        // but setBaoguostatus marks the shared goods objects with
                                        // 1. Later items whose logistics_type equals an earlier
                                        // one's are then removed. Example: for types A,B,A,C,B,
                                        // pass i=0 removes index 2 and leaves A,B,C,B; pass i=1
                                        // removes the last B and leaves A,B,C.
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> listBeans = new ArrayList<>();
                                        listBeans.addAll(bean.getGoods_list());
                                        for (int i = 0; i < listBeans.size(); i++) {
                                            listBeans.get(i).setBaoguostatus(1);
                                        }
                                        // The inner loop walks from the end down to i+1, so
                                        // removing index j never shifts an index still to be
                                        // checked; the outer bound is read again on each pass as
                                        // the list shrinks.
                                        for (int i = 0; i < listBeans.size() - 1; i++) {
                                            for (int j = listBeans.size() - 1; j > i; j--) {
                                                if (listBeans.get(j).getLogistics_type() == listBeans.get(i).getLogistics_type()) {
                                                    listBeans.remove(j);
                                                }
                                            }
                                        }
                                        // The logistics screen receives the reduced goods as a
                                        // parcelable list, together with the order id.
                                        intent.putParcelableArrayListExtra("list", listBeans);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });
                                break;
                            //待评价
                            case 603:
                                tv_type.setText("待评价");

                                // For 603 the logistics button is tv_btn_2, not tv_btn_3 as in
                                // 602.
                                tv_btn_1.setText("去评价");
                                tv_btn_2.setText("查看物流");

                                tv_btn_1.setVisibility(View.VISIBLE);
                                tv_btn_2.setVisibility(View.VISIBLE);
                                tv_btn_3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);

                                tv_btn_1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(getActivity(), PostMarketEvaluationActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> listBeans = new ArrayList<>();
                                        listBeans.addAll(bean.getGoods_list());
                                        // Goods with unevaluable equal to 1 are dropped from the
                                        // copy, and j-- checks again the index that the next item
                                        // slid into. Example: with flags 1,1,0, j=0 removes the
                                        // first item, j goes to -1 and then back to 0, and the
                                        // second item is removed too, leaving only the item
                                        // flagged 0.
                                        for (int j = 0; j < listBeans.size(); j++) {
                                            if(listBeans.get(j).getUnevaluable()==1) {
                                                listBeans.remove(j);
                                                j--;
                                            }
                                        }
                                        intent.putParcelableArrayListExtra("list", listBeans);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });
                                tv_btn_2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Same per-parcel reduction as the 602 logistics button.
                                        Intent intent = new Intent(getActivity(), MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> listBeans = new ArrayList<>();
                                        listBeans.addAll(bean.getGoods_list());
                                        for (int i = 0; i < listBeans.size(); i++) {
                                            listBeans.get(i).setBaoguostatus(1);
                                        }
                                        for (int i = 0; i < listBeans.size() - 1; i++) {
                                            for (int j = listBeans.size() - 1; j > i; j--) {
                                                if (listBeans.get(j).getLogistics_type() == listBeans.get(i).getLogistics_type()) {
                                                    listBeans.remove(j);
                                                }
                                            }
                                        }
                                        intent.putParcelableArrayListExtra("list", listBeans);

                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });

                                break;
                            //交易成功
                            case 604:
                                tv_type.setText("交易成功");

                                // Status 604 offers delete and logistics; 605 offers delete only.
                                tv_btn_1.setText("删除订单");
                                tv_btn_2.setText("查看物流");

                                tv_btn_1.setVisibility(View.VISIBLE);
                                tv_btn_2.setVisibility(View.VISIBLE);
                                tv_btn_3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);

                                // Deletion waits for confirmation in the host's dialog; delOrder
                                // reloads page 1 once the server accepts it.
                                tv_btn_1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                            }
                                        });
                                    }
                                });
                                tv_btn_2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Same per-parcel reduction as in status 602.
                                        Intent intent = new Intent(getActivity(), MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> listBeans = new ArrayList<>();
                                        listBeans.addAll(bean.getGoods_list());
                                        for (int i = 0; i < listBeans.size(); i++) {
                                            listBeans.get(i).setBaoguostatus(1);
                                        }
                                        for (int i = 0; i < listBeans.size() - 1; i++) {
                                            for (int j = listBeans.size() - 1; j > i; j--) {
                                                if (listBeans.get(j).getLogistics_type() == listBeans.get(i).getLogistics_type()) {
                                                    listBeans.remove(j);
                                                }
                                            }
                                        }
                                        intent.putParcelableArrayListExtra("list", listBeans);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });

                                break;
                            //交易关闭
                            case 605:
                                tv_type.setText("交易关闭");

                                tv_btn_1.setText("删除订单");


                                tv_btn_1.setVisibility(View.VISIBLE);
                                tv_btn_2.setVisibility(View.GONE);
                                tv_btn_3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);

                                // Same delete confirmation as status 604.
                                tv_btn_1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                            }
                                        });
                                    }
                                });

                                break;

                            //未知
                            default:
                                // Codes outside 600–605 only hide rl_btn; button texts and
                                // listeners from an earlier bind are left as they were.
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                                break;
                        }

                        // Styling runs on all three buttons after the switch and depends on their
                        // current labels, so hidden buttons are styled too, and changing a label
                        // string such as 去付款 changes that button's color.
                        changeTextBg(tv_btn_1);
                        changeTextBg(tv_btn_2);
                        changeTextBg(tv_btn_3);


                        //设置商品列表
                        ll_goods.removeAllViews();
                        // Goods rows are built in code, one per item: a 90dp image, then a column
                        // with the name, a spec line with an optional refund status and a price
                        // line with ×quantity. Example: 3 goods give 3 rows and 2 white 4dp
                        // spacers, 5 children in all.
                        for (int i = 0; i < bean.getGoods_list().size(); i++) {
                            MarketOrderListBean.ListBean.GoodsListBean goodsListBean = bean.getGoods_list().get(i);

                            LinearLayout linearLayout1 = new LinearLayout(getActivity());
                            linearLayout1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout1.setPadding(ScreenUtil.dp2px(getActivity(),16), ScreenUtil.dp2px(getActivity(),8), ScreenUtil.dp2px(getActivity(),16), ScreenUtil.dp2px(getActivity(),8));
                            linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
                            LinearLayout.LayoutParams linearLayoutlayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            linearLayout1.setLayoutParams(linearLayoutlayoutParams1);


                            ImageView imageView = new ImageView(getActivity());
                            GlideLoad.GlideLoadImgRadius(goodsListBean.getS_cover(), imageView);
                            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(),90), ScreenUtil.dp2px(getActivity(),90)));
                            linearLayout1.addView(imageView);

                            LinearLayout linearLayout2 = new LinearLayout(getActivity());
                            linearLayout2.setOrientation(LinearLayout.VERTICAL);
                            linearLayout2.setPadding(ScreenUtil.dp2px(getActivity(),16), 0, 0, 0);
                            linearLayout2.setLayoutParams(linearLayoutlayoutParams1);
                            TextView tv_goods_name = new TextView(getActivity());
                            tv_goods_name.setTextSize(13);
                            tv_goods_name.setTextColor(getActivity().getResources().getColor(R.color.black));
                            tv_goods_name.setText("" + goodsListBean.getS_name());
                            linearLayout2.addView(tv_goods_name);

                            LinearLayout linearLayout3 = new LinearLayout(getActivity());
                            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout3.setLayoutParams(linearLayoutlayoutParams1);

                            TextView tv_specifications = new TextView(getActivity());
                            tv_specifications.setPadding(0, ScreenUtil.dp2px(getActivity(),10), 0, 0);
                            tv_specifications.setTextSize(12);
                            tv_specifications.setTextColor(getActivity().getResources().getColor(R.color.gray));
                            tv_specifications.setText("" + goodsListBean.getS_specifications());
                            // Width 0 with weight 1 lets the spec text take the free width and
                            // pushes the refund status to the end of the line.
                            tv_specifications.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                            linearLayout3.addView(tv_specifications);

                            // The refund status appears only when it is neither null nor empty.
                            if (goodsListBean.getRefund_status() != null && !goodsListBean.getRefund_status().equals("")) {
                                TextView tv_refund_status = new TextView(getActivity());
                                tv_refund_status.setPadding(0, ScreenUtil.dp2px(getActivity(),10), 0, 0);
                                tv_refund_status.setTextSize(12);
                                tv_refund_status.setTextColor(getActivity().getResources().getColor(R.color.orange));
                                tv_refund_status.setText("" + goodsListBean.getRefund_status());
                                linearLayout3.addView(tv_refund_status);
                            }


                            linearLayout2.addView(linearLayout3);


                            LinearLayout linearLayout4 = new LinearLayout(getActivity());
                            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout4.setLayoutParams(linearLayoutlayoutParams1);

                            TextView tv_price = new TextView(getActivity());
                            tv_price.setPadding(0, ScreenUtil.dp2px(getActivity(),8), 0, 0);
                            tv_price.setTextSize(14);
                            tv_price.setTextColor(getActivity().getResources().getColor(R.color.black));
                            tv_price.setText("￥" + goodsListBean.getS_price());
                            // Same weighting as the spec line: the price fills the line and the
                            // quantity sits at its end.
                            tv_price.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                            linearLayout4.addView(tv_price);

                            TextView tv_number = new TextView(getActivity());
                            tv_number.setPadding(0, ScreenUtil.dp2px(getActivity(),8), 0, 0);
                            tv_number.setTextSize(14);
                            tv_number.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            tv_number.setText("×" + goodsListBean.getS_number());
                            linearLayout4.addView(tv_number);

                            linearLayout2.addView(linearLayout4);


                            linearLayout1.addView(linearLayout2);

                            ll_goods.addView(linearLayout1);
                            // A spacer follows every row except the last.
                            if (i != bean.getGoods_list().size() - 1) {
                                View view2 = new LinearLayout(getActivity());
                                view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(getActivity(),4)));
                                view2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                                ll_goods.addView(view2);
                            }

                        }

                        //跳转到店家
                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Tapping the shop name opens the shop page by sellid, while a tap
                                // anywhere else on the card opens the order details.
                                Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
                                intent.putExtra("shop_id", bean.getSellid());
                                startActivity(intent);
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), MarketOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);

                            }
                        });
                    }
                };
            }
        };

        //商品售后列表
        sellServerItemDel = new CreateHolderDelegate<MarketOrderListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_refund_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MarketOrderListBean.ListBean>(view) {
                    @Override
                    protected void bindView(final MarketOrderListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_lable = itemView.findViewById(R.id.tv_lable);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);

                        TextView tv_btn_1 = itemView.findViewById(R.id.tv_btn1);

                        tv_name.setText("" + bean.getSell_name());
                        // Refund entries show only their first goods item; an entry with an empty
                        // goods list makes get(0) throw.
                        final MarketOrderListBean.ListBean.GoodsListBean goodsListBean = bean.getGoods_list().get(0);

                        tv_title.setText("" + goodsListBean.getS_name());
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("数量：" + goodsListBean.getS_number());
                        // The span covers indices 0–2, the three characters of 数量：, so the label
                        // turns gray and the count keeps the default color.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(spannableStringBuilder);

                        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder("总价：￥" + goodsListBean.getS_price());
                        // Again only the first three characters, 总价：, are gray. Example: in
                        // 总价：￥12.5 the label is gray and ￥12.5 keeps the default color.
                        spannableStringBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(spannableStringBuilder2);

                        tv_lable.setText("" + goodsListBean.getRefund_status_word_d());
                        GlideLoad.GlideLoadImgRadius(goodsListBean.getS_cover(), iv_img);

                        // The button and the whole card both open refund details, keyed by the
                        // goods item's cid.
                        tv_btn_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MarketRefundDetailsActivity.class);
                                intent.putExtra("cid", goodsListBean.getCid());
                                startActivity(intent);
                            }
                        });
                        //跳转到店家
                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
                                intent.putExtra("shop_id", bean.getSellid());
                                startActivity(intent);
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), MarketRefundDetailsActivity.class);
                                intent.putExtra("cid", goodsListBean.getCid());
                                startActivity(intent);

                            }
                        });
                    }
                };
            }
        };
        // The adapter is created only after every delegate exists, because createAdapter registers
        // them.
        baseAdapter = createAdapter();

        //设置Adapter
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // All four delegates are registered, but for a given status only one of itemDel and
        // sellServerItemDel ever receives data; the other stays empty.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(sellServerItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * Loads one page for the current status with a fixed page size of rows, 20. A refresh resets p
     * to 1 and raises refreshGen, while load-more advances p. A reply updates the list only while
     * the view exists, and a load-more reply is dropped if a refresh began after it was sent. On
     * error p is rolled back: load-more undoes its own step and a refresh restores the page it
     * replaced.
     */
    public void getData(final boolean isRefresh) {
        // lastP lets a failed refresh restore the page count it reset. Example: with p at 3, a
        // refresh sets p to 1; if that request fails, p returns to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Captured per request so the callbacks can compare it with the generation current when
        // they run.
        final int gen = refreshGen;
        ApiManager.getMarketOrderList(p, rows, status, new OnRequestSubscribe<BaseBean<MarketOrderListBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketOrderListBean> baseBean) {
                // ButterKnife.unbind sets refreshLayout to null in onDestroyView, so a reply that
                // arrives after the view is gone changes nothing.
                if (refreshLayout == null) {
                    return;
                }
                // Refresh replies are never dropped here, only stale load-more ones. Example: a
                // load-more asks for page 4 at generation 5; a pull-refresh then raises the
                // generation to 6 and sets p to 1, so the page-4 reply no longer matches and is
                // ignored.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // After any accepted success, later failures no longer put the error view over the
                // list.
                isFrist = false;
                noData2.clearAll();
                noData.clearAll();

                MarketOrderListBean bean = baseBean.getData();

                if (bean != null) {
                    // The latest page's bean replaces the stored one; on load-more its list is
                    // then replaced by the full gathered list.
                    MarketOrderFragment.this.bean = bean;
                    if (isRefresh) {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);

                            // itemList becomes the first page's list object itself, and load-more
                            // appends to that object.
                            itemList = bean.getList();

                            // Only the delegate matching the tab is filled; cleanAfterAddAllData
                            // replaces its contents with the full list.
                            if (status != REFUNDCODE) {
                                itemDel.cleanAfterAddAllData(itemList);
                            } else {
                                sellServerItemDel.cleanAfterAddAllData(itemList);
                            }

                        } else {
                            // An empty first page clears the delegate, turns load-more off and
                            // shows the empty view.
                            if (status != REFUNDCODE) {
                                itemDel.clearAll();
                            } else {
                                sellServerItemDel.clearAll();
                            }
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A load-more page is appended, and then the whole gathered list is
                            // written back to the delegate. Example: 20 orders on page 1 plus 7 on
                            // page 2 leave 27 cards.
                            itemList.addAll(bean.getList());

                            if (status != REFUNDCODE) {
                                itemDel.cleanAfterAddAllData(itemList);
                            } else {
                                sellServerItemDel.cleanAfterAddAllData(itemList);
                            }
                            MarketOrderFragment.this.bean.setList(itemList);
                        } else {
                            // An empty next page only turns load-more off; p keeps its advanced
                            // value until the next refresh resets it.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data object clears the list and shows the empty view for refresh and
                    // load-more alike, and leaves the load-more setting as it was.
                    if (status != REFUNDCODE) {
                        itemDel.clearAll();
                    } else {
                        sellServerItemDel.clearAll();
                    }
                    noData2.cleanAfterAddData("");
                }
                // A single full notify follows every accepted success; the blocks above only fill
                // the delegates.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // The error view appears only before any success; once a list has loaded, a
                // failure leaves it on screen.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A load-more failure undoes its page step only if no refresh has started since,
                // for example p 4 going back to 3; after a newer refresh p is left to that
                // refresh. A failed refresh restores lastP.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Pairs with the LoadDialog.showDialog calls made in onCreateView, in the retry
                // action and in the order actions.
                LoadDialog.checkDialog();
            }
        });
    }

    //删除订单
    private void delOrder(int orderID) {
        // Shows the loading dialog and asks the server to delete the order. On success it shows
        // the server's message and reloads page 1; on error ExceptionUtil handles it and the list
        // stays as it was.
        LoadDialog.showDialog(getActivity());
        ApiManager.delMarketOrder(orderID, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //取消订单
    private void cancelOrder(int orderID) {
        LoadDialog.showDialog(getActivity());
        // Same request pattern as delOrder, called from the cancel button of a 600 order.
        ApiManager.cancelMarketOrder(orderID, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //提醒发货
    private void tixingfahuo(int id) {
        LoadDialog.showDialog(getActivity());
        // Same pattern: sends the shipping reminder for a 601 order and reloads page 1 on success.
        ApiManager.tixingfahuo(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    //延长收货
    private void yanchangshouhuo(int id) {
        LoadDialog.showDialog(getActivity());
        // Same pattern: extends receipt for a 602 order whose extend button was shown.
        ApiManager.yanchangshouhuo(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //确认收货
    private void sureShouHuo(int orderID, String paypass) {
        LoadDialog.showDialog(getActivity());
        // Same pattern, but also sends the password taken from InputPwdPop for a 602 order.
        ApiManager.sureShouHuo(orderID, paypass, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    //展示支付界面
    private void showPayWindows(int orderId, String orderNo, String price) {
        // Each tap creates a new CashierPop and replaces the field, so receiveEvent always reaches
        // the latest window.
        cashierPop = new CashierPop(getActivity());
        cashierPop.setClass_sn(orderNo);
        cashierPop.setPrice(price);
        cashierPop.useMd5str(2);
        cashierPop.setOrder_id(orderId);
        cashierPop.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets to null the view fields that getData's reply checks, and unregistering
        // ends event delivery to receiveEvent.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, for example after a details, logistics,
        // evaluation or refund screen started here is closed, so changes made there show up.
        getData(true);
    }

    public void refresh() {
        // Public refresh entry, called after every successful order action.
        getData(true);
    }

    /**
     * 改变文字的背景
     *
     * @param textView
     */
    private void changeTextBg(TextView textView) {
        // Compares the displayed label: 去付款, 确认收货 and 去评价 get the green outline and green text,
        // and any other label, including text left over on a hidden button, gets the gray outline
        // with black text.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        // Until showPayWindows has run, cashierPop is null; the catch block then absorbs the
        // exception, so the event has no effect.
        try {
            switch (event.getCode()) {
                case 17895745://微信支付结果成功
                    cashierPop.ctrlWechatPay(1);
                    break;
                case 17895746://微信支付结果失败
                    cashierPop.ctrlWechatPay(0);
                    break;
            }
        } catch (Exception e) {

        }
    }
}
