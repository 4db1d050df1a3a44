/*
 * Shows one tab of class orders as a paged, pull-to-refresh list and lets each row act on its
 * order according to the order's status. create stores the tab type; initView turns it into the
 * request status, builds the four adapter delegates and loads page 1, which onResume and refresh
 * load again. getData keeps p, refreshGen, itemList and bean across its asynchronous callbacks: a
 * refresh replaces the rows, a load-more appends them, and either a list delegate or a placeholder
 * is filled. Row buttons open payment, code, evaluation or detail screens, or delete an order or
 * cancel a refund and then reload; payment results come back as bus events forwarded to the open
 * cashier pop.
 */
package com.sc.qianlian.tumi.fragments.classorder;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ClassCodeDetailsActivity;
import com.sc.qianlian.tumi.activities.ClassOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.PostClassEvaluationActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassOrderListBean;
import com.sc.qianlian.tumi.beans.Event;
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

/**
 * description: 课程订单界面
 */
public class ClassOrderFragment extends BaseFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One adapter holds all four delegates; getData changes delegate data and then calls
     * notifyDataSetChanged on it.
     */
    public BaseAdapter baseAdapter;
    /**
     * Renders rows for every tab except the one whose status is 8, covering order states 0 to 7
     * with their action buttons.
     */
    private CreateHolderDelegate<ClassOrderListBean.ListBean>      itemDel;
    /**
     * Renders rows only for status 8; it names states 5 to 7 and offers just the refund-cancel
     * action.
     */
    private CreateHolderDelegate<ClassOrderListBean.ListBean>      sellServerItemDel;
    /**
     * All rows loaded since the last refresh; a refresh makes it the response's own list and each
     * load-more appends to it.
     */
    private List<ClassOrderListBean.ListBean> itemList;
    /**
     * Error placeholder; it is filled only while isFrist is true, so it can appear only before the
     * first successful response.
     */
    private CreateHolderDelegate<String>      noData;
    /**
     * Empty-list placeholder, filled when a refresh returns no rows or no data.
     */
    private CreateHolderDelegate<String>      noData2;

    /**
     * p is the page last requested, starting at 1; status is the order status sent with each
     * request, set from the tab type in initView.
     */
    private int     p          = 1, status = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every list request.
     */
    private int     rows       = 20;
    /**
     * True until the first successful list response; while true, a failed request shows the error
     * placeholder.
     */
    private boolean isFrist;
    /**
     * Last non-null response; after a load-more its list is set to the accumulated itemList.
     */
    private ClassOrderListBean bean;
    /**
     * Replaced by each showPayWindows call, so receiveEvent always reaches the most recently
     * opened pop; it stays null until a pay button is pressed.
     */
    private CashierPop cashierPop;
    /**
     * The tab type that initView maps to request status 8.
     */
    private int fragmentSize = 4;

    /**
     * The type is read back in initView; with type 4, for example, requests use status 8 and rows
     * use sellServerItemDel.
     */
    public static Fragment create(int type) {
        ClassOrderFragment fragment = new ClassOrderFragment();
        Bundle             bundle   = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shows the loading dialog before the first request; each request's onFinished calls
        // LoadDialog.checkDialog.
        View view = inflater.inflate(R.layout.activity_general, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so receiveEvent is delivered only
        // while the view exists.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();


    }

    private void initView() {
        recycle.setBackgroundColor(Color.TRANSPARENT);
        showView.setVisibility(View.GONE);
        // getArguments must be non-null, as create ensures; a missing type yields -1, which is
        // sent as the status unchanged.
        status = getArguments().getInt("type", -1);
        if (status == fragmentSize) {
            status = 8;
        }

        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response returns at least one row.
        refreshLayout.setEnableLoadMore(false);//上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is finished right after the request starts, without waiting for the
                // response; load-more is instead finished in onFinished.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });


        // Must run before getData, because the response callbacks use the delegates, itemList and
        // baseAdapter that iniDel creates.
        iniDel();

        getData(true);
    }

    private void iniDel() {

        itemList = new ArrayList<>();

        // Retry shows the loading dialog and triggers autoRefresh, which runs onRefresh and so
        // getData(true).
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        noData2 = CustomNullDataDel.crate(1,
                R.mipmap.icon_null_nodata,
                "您还没有相关订单呢~");

        // The row shows the button container for states 0 to 5, hides it for 6, 7 and any other
        // value, and routes the button to the matching action.
        itemDel = new CreateHolderDelegate<ClassOrderListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ClassOrderListBean.ListBean>(view) {
                    @Override
                    protected void bindView(final ClassOrderListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        RelativeLayout rl_btn = (RelativeLayout)itemView.findViewById(R.id.rl_btn);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        tv_name.setText(bean.getSell_name() + "");
                        tv_title.setText(bean.getGoods_name() + "");

                        SpannableStringBuilder numberBuilder = new SpannableStringBuilder("数量：" + bean.getNum());
                        // The grey span covers only the three label characters; for example, with
                        // num 2 the text is the label plus "2" and only indices 0 to 3 are grey.
                        numberBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, "数量：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(numberBuilder);

                        // The span uses the length of the label without the currency sign, so the
                        // sign and the price keep the default colour.
                        SpannableStringBuilder priceBuilder = new SpannableStringBuilder("总价：￥" + bean.getPrice());
                        priceBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, "总价：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(priceBuilder);

                        // Hidden states do not reset the button text, which a recycled holder may
                        // still carry from an earlier binding.
                        switch (bean.getStatus()) {
                            case 0://待付款
                                tv_type.setText("待付款");
                                tv_btn.setText("去付款");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 1://待使用
                                tv_type.setText("待使用");
                                tv_btn.setText("查看券码");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 2://待评价
                                tv_type.setText("待评价");
                                tv_btn.setText("去评价");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 3://交易完成
                                tv_type.setText("交易完成");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 4://交易关闭
                                tv_type.setText("交易关闭");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 5://退款中
                                tv_type.setText("退款中");
                                tv_btn.setText("撤销");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 6://已退款
                                tv_type.setText("已退款");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            case 7://退款失败
                                tv_type.setText("退款失败");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            default:
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                                break;
                        }

                        // Opens the order details for any status, keyed by the order id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ClassOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });

                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });

                        //按钮的监听
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Switches on the status again when clicked; states 6, 7 and
                                // unknown values do nothing, and their button is hidden anyway.
                                switch (bean.getStatus()) {
                                    case 0://待付款
                                        // The order number and price go into the cashier pop; its
                                        // result arrives later through receiveEvent.
                                        showPayWindows(bean.getId(),bean.getOrder_sn(),bean.getPrice());
                                        break;
                                    case 1://待使用
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), ClassCodeDetailsActivity.class);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                        break;
                                    case 2://待评价
                                        Intent in = new Intent(getActivity(),PostClassEvaluationActivity.class);
                                        in.putExtra("order_id",bean.getId());
                                        in.putExtra("imgUrl",bean.getGoods_cover());
                                        startActivity(in);
                                        break;
                                    case 3://交易完成
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                // Deletes the order and reloads page 1 on success;
                                                // the confirm dialog is dismissed without waiting
                                                // for the request.
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                            }
                                        });
                                        break;
                                    case 4://交易关闭
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                            }
                                        });
                                        break;
                                    case 5://退款中
                                        ((BaseActivity) getActivity()).showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                cancelRefund(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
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
            protected int onSpanSize() {
                return 1;
            }
        };


        // Same layout and binding as itemDel, but only state 5 shows a button, and that button
        // only offers cancelling the refund.
        sellServerItemDel = new CreateHolderDelegate<ClassOrderListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ClassOrderListBean.ListBean>(view) {
                    @Override
                    protected void bindView(final ClassOrderListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        RelativeLayout rl_btn = (RelativeLayout)itemView.findViewById(R.id.rl_btn);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        tv_name.setText(bean.getSell_name() + "");
                        tv_title.setText(bean.getGoods_name() + "");

                        SpannableStringBuilder numberBuilder = new SpannableStringBuilder("数量：" + bean.getNum());
                        numberBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, "数量：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(numberBuilder);

                        SpannableStringBuilder priceBuilder = new SpannableStringBuilder("总价：￥" + bean.getPrice());
                        priceBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, "总价：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(priceBuilder);

                        switch (bean.getStatus()) {
                            case 5://退款中
                                tv_type.setText("退款中");
                                tv_btn.setText("撤销");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 6://已退款
                                tv_type.setText("已退款");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            case 7://退款失败
                                tv_type.setText("退款失败");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            default:
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                                break;
                        }
                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ClassOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });

                        //按钮的监听
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                switch (bean.getStatus()) {
                                    case 5://退款中
                                        ((BaseActivity) getActivity()).showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                cancelRefund(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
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
            protected int onSpanSize() {
                return 1;
            }
        };


        //初始化
        baseAdapter = createAdapter();
        //设置适配器
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Every holder delegate is registered with the adapter before the adapter is attached to the
     * recycler.
     */
    private BaseAdapter createAdapter() {
        final BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(sellServerItemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }


    /**
     * A refresh resets p to 1 and bumps refreshGen, while a load-more advances p by one; each
     * callback compares the captured gen and pre-request page with the fields, so responses that
     * arrive out of order do not corrupt the paging state.
     */
    public void getData(final boolean isRefresh) {
        // Saved so a failed refresh can restore the page reached before it; for example, with p at
        // 3 a failed refresh puts p back to 3 rather than leaving 1.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Captured after the bump, so this request's gen matches refreshGen until another refresh
        // starts.
        final int gen = refreshGen;

        ApiManager.getClassOrderList(p, rows, status, new OnRequestSubscribe<BaseBean<ClassOrderListBean>>() {

            @Override
            public void onSuccess(BaseBean<ClassOrderListBean> result) {
                // Null once the view is unbound, so results that arrive after onDestroyView change
                // nothing.
                if (refreshLayout == null) {
                    return;
                }
                // Only load-more responses are dropped when stale; a refresh response is always
                // applied, even if a newer refresh has started.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;//代表这个界面够已经显示了，主要为了控制神马时候展示没有数据或者加载错误。
                // Both placeholders are cleared first, so the branches below decide whether rows
                // or one placeholder is shown.
                noData2.clearAll();
                noData.clearAll();
                ClassOrderListBean data = result.getData();
                if (data != null) {
                    bean = data;
                    if (isRefresh) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);//上拉加载
                            // itemList becomes the response's own list, so later load-mores append
                            // to that same list object.
                            itemList = data.getList();
                            // Only one delegate is filled on each tab, chosen by status, so the
                            // other list delegate stays empty.
                            if (status != 8) {
                                itemDel.cleanAfterAddAllData(itemList);
                            } else {
                                sellServerItemDel.cleanAfterAddAllData(itemList);
                            }

                        } else {
                            if (status != 8) {
                                itemDel.clearAll();
                            } else {
                                sellServerItemDel.clearAll();
                            }
                            refreshLayout.setEnableLoadMore(false);//上拉加载
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);//上拉加载
                            // The whole accumulated list is given to the delegate again; for
                            // example, pages of 20 and 5 rows leave 25 rows displayed.
                            itemList.addAll(data.getList());
                            if (status != 8) {
                                itemDel.cleanAfterAddAllData(itemList);
                            } else {
                                sellServerItemDel.cleanAfterAddAllData(itemList);
                            }
                            // Keeps bean's list the same as the rows shown.
                            bean.setList(itemList);
                        } else {
                            //没有更多数据
                            refreshLayout.setEnableLoadMore(false);//上拉加载
                        }
                    }
                } else {
                    //没有数据
                    if (isRefresh) {
                        if (status != 8) {
                            itemDel.clearAll();
                        } else {
                            sellServerItemDel.clearAll();
                        }
                        noData2.cleanAfterAddData("");
                    }
                    // With no data, load-more is always disabled; a load-more keeps the rows
                    // already shown.
                    refreshLayout.setEnableLoadMore(false);
                }
                // Called on every applied response, including a load-more that added nothing.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // After the first success, a failure only shows the parsed error and keeps the
                // current rows.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more undoes its page step only if no refresh began since; for
                // example, with p at 2, a load-more moves p to 3, a refresh resets it to 1, and
                // the old load-more failing leaves p at 1.
                if (!isRefresh && gen == refreshGen) {
                    --p;
                } else if (isRefresh) {
                    // Restored even when a newer refresh has since started.
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Load-more state is ended here on success and failure alike; refresh state was
                // already ended in onRefresh.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * 删除订单
     */
    private void delOrder(int order_id) {
        // On success, shows the server message and reloads page 1, so the deleted order leaves the
        // list.
        LoadDialog.showDialog(getActivity());
        ApiManager.delClassOrder(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                NToast.show(result.getMessage());
                refresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e,getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 显示支付弹窗
     */
    private void showPayWindows(int order_id,String class_sn,String price) {
        // Creates a new pop each time and passes it the order id, order number and price of the
        // clicked row.
        cashierPop = new CashierPop(getActivity());
        cashierPop.setClass_sn(class_sn);
        cashierPop.setPrice(price);
        cashierPop.useMd5str(0);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }

    /**
     * 取消退款
     */
    private void cancelRefund(int order_id) {
        // Reloads page 1 on success, so the row shows the order's new status.
        LoadDialog.showDialog(getActivity());
        ApiManager.cancelClassRefund(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                NToast.show(result.getMessage());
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are nulled here. Callbacks from requests still in flight find
        // refreshLayout null and are ignored.
        ButterKnife.unbind(this);
        // Pairs with the register call in onCreateView.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads page 1 again on every resume, so returning from a screen opened by this list shows
        // current order states.
        getData(true);
    }


    /**
     * Used after a delete or refund cancel succeeds; it does the same as a pull-down refresh.
     */
    public void refresh() {
        getData(true);
    }


    /**
     * 支付监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // The pop gets 1 for the first code and 0 for the second; any exception, including one
        // thrown because no pay window has been opened yet and cashierPop is null, is caught and
        // ignored.
        if (event == null){ return;}
        try {
            switch (event.getCode()) {
                case 17895745://支付成功
                    cashierPop.ctrlWechatPay(1);
                    break;
                case 17895746://支付失败
                    cashierPop.ctrlWechatPay(0);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
