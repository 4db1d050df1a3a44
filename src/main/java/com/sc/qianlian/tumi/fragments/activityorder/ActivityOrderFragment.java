/*
 * Shows one status tab of activity orders as a paged list inside a pull-to-refresh layout, and
 * each row's action button depends on the order's status. initView turns the tab number into a
 * request status, wires the refresh and load-more listeners to getData, builds the row delegates
 * and asks for page 1. getData keeps the page counter p and the counter refreshGen, and fills
 * either itemDel or, for status 8, sellServerItemDel, or else the empty or error row. Row buttons
 * open other screens or confirm and send delete or refund-cancel requests, each ending in a
 * refresh.
 */
package com.sc.qianlian.tumi.fragments.activityorder;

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
import com.sc.qianlian.tumi.activities.ActivityCodeDetailsActivity;
import com.sc.qianlian.tumi.activities.ActivityOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.PostActivityEvaluationActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityOrderListBean;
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
 * Its bound views are filled by ActivityOrderFragment$$ViewBinder and are null after
 * onDestroyView, which the success callback in getData checks before touching them.
 */
public class ActivityOrderFragment extends BaseFragment {

    public BaseAdapter baseAdapter;
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Row delegate for every tab except status 8, whose rows go to sellServerItemDel. Both use the
     * same layout but offer different buttons.
     */
    private CreateHolderDelegate<ActivityOrderListBean.ListBean> itemDel;
    /**
     * Error row with a retry click, added only when a list request fails before any list request
     * has succeeded.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, added when a refresh returns no orders or no body.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<ActivityOrderListBean.ListBean> sellServerItemDel;
    /**
     * Set only by showPayWindows, so it stays null until a pay window has been opened.
     * receiveEvent relies on its try block for that case.
     */
    private CashierPop cashierPop;

    /**
     * Rows gathered across pages. A refresh replaces it with the response list, and each load more
     * extends it before it is handed whole to the active delegate.
     */
    private List<ActivityOrderListBean.ListBean> itemList;
    /**
     * Status sent with every list request. initView overwrites this default with the value from
     * the create argument.
     */
    private int status = 1;
    /**
     * Page number starting at 1. getData resets it to 1 on refresh and raises it before each load
     * more, rolling it back on failure.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /**
     * True until the first successful list response. While it is true, a failed request shows the
     * retry row.
     */
    private boolean isFrist;
    /**
     * Tab index that initView maps to request status 8.
     */
    private int fragmentSize = 4;
    /**
     * Last non-null response. On load more, its list is replaced by the merged itemList.
     */
    private ActivityOrderListBean bean;

    /**
     * Builds a tab fragment with its index stored under "type". initView reads it back, so the
     * argument must be set before the view is created.
     */
    public static Fragment create(int state) {
        ActivityOrderFragment fragment = new ActivityOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        // Pairs with LoadDialog.checkDialog in the onFinished callback of getData.
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        // Registration lasts for the view's lifetime and is undone in onDestroyView, so payment
        // events only reach a fragment whose views exist.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        // A transparent background lets what is behind the list show through.
        recycle.setBackgroundColor(Color.TRANSPARENT);
        showView.setVisibility(View.GONE);
        // A missing argument gives -1. Example: with fragmentSize 4, create(4) yields status 8,
        // while create(2) sends status 2 unchanged.
        status = getArguments().getInt("type", -1);
        if (status == fragmentSize) status = 8;//最后一个标签请求状态8
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load more stays off until a response brings a non-empty page, so an empty first list
        // cannot start paging.
        refreshLayout.setEnableLoadMore(false);//默认关闭上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs as soon as the request starts, so the header closes without
                // waiting for the response. Only load more is finished later, in onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Delegates and adapter must exist before getData runs, because its callbacks write into
        // them.
        iniDel();
        // onResume also calls getData(true), so the first showing sends two page-1 requests, and
        // each one raises refreshGen.
        getData(true);
    }

    private void iniDel() {
        // Created here so it exists before any response arrives. A successful refresh then
        // replaces it with the response list.
        itemList = new ArrayList<>();

        // Tapping the error row shows the loading dialog and calls autoRefresh, which fires the
        // refresh listener and so runs getData(true).
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "您还没有相关订单呢~");

        // Row for every tab except status 8. The tag text and the button both follow
        // bean.getStatus(), and statuses 6 and 7 and any unknown value hide the button.
        itemDel = new CreateHolderDelegate<ActivityOrderListBean.ListBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_list;
            }

            @Override
            protected BaseViewHolder<ActivityOrderListBean.ListBean> onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderListBean.ListBean>(itemView) {

                    @Override
                    protected void bindView(final ActivityOrderListBean.ListBean bean) {
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvType = (TextView) itemView.findViewById(R.id.tv_type);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvBtn = (TextView) itemView.findViewById(R.id.tv_btn);
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        RelativeLayout rlBtn = (RelativeLayout) itemView.findViewById(R.id.rl_btn);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), ivImg);
                        tvName.setText(bean.getSell_name() + "");
                        tvTitle.setText(bean.getGoods_name() + "");

                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getNum());
                        // Colours characters 0 to 3 grey, which covers the three-character label
                        // "数量：". Example: num 2 gives "数量：2", and only "2" keeps the default
                        // colour.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvNumber.setText(builder);

                        SpannableStringBuilder builder1 = new SpannableStringBuilder("总价：￥" + bean.getPrice());
                        // The same span from 0 to 3 covers only "总价：". Example: "总价：￥99" greys the
                        // label, and "￥99" keeps the default colour.
                        builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvPrice.setText(builder1);

                        // Maps the order status to the tag text and button label. The switch in
                        // the tvBtn listener below must stay in step with these cases.
                        switch (bean.getStatus()) {
                            case 0:
                                tvType.setText("待付款");
                                tvBtn.setText("去付款");
                                rlBtn.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tvType.setText("待使用");
                                tvBtn.setText("查看券码");
                                rlBtn.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tvType.setText("待评价");
                                tvBtn.setText("去评价");
                                rlBtn.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                tvType.setText("交易完成");
                                tvBtn.setText("删除订单");
                                rlBtn.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                tvType.setText("交易关闭");
                                tvBtn.setText("删除订单");
                                rlBtn.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                tvType.setText("退款中");
                                tvBtn.setText("撤销");
                                rlBtn.setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                tvType.setText("已退款");
                                rlBtn.setVisibility(View.GONE);
                                break;
                            case 7:
                                tvType.setText("退款失败");
                                rlBtn.setVisibility(View.GONE);
                                break;
                            default:
                                tvType.setText("未知状态");
                                rlBtn.setVisibility(View.GONE);
                                break;
                        }
                        tvName.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });
                        // Tapping anywhere else on the row opens the order details for this order
                        // id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                        // The button reads bean.getStatus() again at click time. bean is the item
                        // bound when this listener was set, and each bind replaces the listener.
                        tvBtn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                switch (bean.getStatus()) {
                                    case 0:
                                        // Opens the cashier window with the order id, order number
                                        // and price. Its payment result comes back through
                                        // receiveEvent.
                                        showPayWindows(bean.getId(), bean.getOrder_sn(), bean.getPrice());
                                        break;
                                    case 1: // 查看券码
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), ActivityCodeDetailsActivity.class);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                        break;
                                    case 2: // 去评价
                                        Intent intent1 = new Intent(getActivity(), PostActivityEvaluationActivity.class);
                                        intent1.putExtra("order_id", bean.getId());
                                        intent1.putExtra("imgUrl", bean.getGoods_cover());
                                        startActivity(intent1);
                                        break;
                                    case 3: //删除订单
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                // The delete request is sent and the confirm dialog
                                                // is dismissed at once, without waiting for the
                                                // response. A successful delete then refreshes the
                                                // list.
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                            }
                                        });
                                        break;
                                    case 4: //删除订单
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                            }
                                        });
                                        break;
                                    case 5: // 撤销
                                        ((BaseActivity) getActivity()).showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                // Cancelling a refund follows the same confirm, send
                                                // and refresh pattern as delete.
                                                cancelRefund(bean.getId());
                                                ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                            }
                                        });
                                        break;
                                    case 6:
                                        break;
                                    default:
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
        // Row for the status 8 tab. It labels only statuses 5, 6 and 7, and only status 5 keeps a
        // button, which cancels the refund after confirmation. Any other status shows the unknown
        // tag with the button hidden.
        sellServerItemDel = new CreateHolderDelegate<ActivityOrderListBean.ListBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_list;
            }

            @Override
            protected BaseViewHolder<ActivityOrderListBean.ListBean> onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderListBean.ListBean>(itemView) {

                    @Override
                    protected void bindView(final ActivityOrderListBean.ListBean bean) {
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvType = (TextView) itemView.findViewById(R.id.tv_type);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvBtn = (TextView) itemView.findViewById(R.id.tv_btn);
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        RelativeLayout rlBtn = (RelativeLayout) itemView.findViewById(R.id.rl_btn);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), ivImg);
                        tvName.setText(bean.getSell_name() + "");
                        tvTitle.setText(bean.getGoods_name() + "");

                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getNum());
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvNumber.setText(builder);

                        SpannableStringBuilder builder1 = new SpannableStringBuilder("总价：￥" + bean.getPrice());
                        builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvPrice.setText(builder1);

                        switch (bean.getStatus()) {
                            case 5:
                                tvType.setText("退款中");
                                tvBtn.setText("撤销");
                                rlBtn.setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                tvType.setText("已退款");
                                rlBtn.setVisibility(View.GONE);
                                break;
                            case 7:
                                tvType.setText("退款失败");
                                rlBtn.setVisibility(View.GONE);
                                break;
                            default:
                                tvType.setText("未知状态");
                                rlBtn.setVisibility(View.GONE);
                                break;
                        }
                        tvName.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                        tvBtn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (bean.getStatus() == 5) { // 撤销
                                    ((BaseActivity) getActivity()).showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            cancelRefund(bean.getId());
                                            ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                        }
                                    });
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
        // The adapter is built only after all four delegates exist, since createAdapter injects
        // each of them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Delegates are injected in the order: error row, normal rows, status 8 rows, empty row.
        // recycle is also handed to the adapter through setLayoutManager.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(sellServerItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * Requests one page for the current status. A refresh resets p to 1 and raises refreshGen,
     * while a load more raises p. The callback keeps isRefresh, the previous page lastP and the
     * counter gen, so it can drop stale load-more results and roll p back on failure.
     */
    public void getData(final boolean isRefresh) {
        // Saved so that a failed refresh can restore the page it replaced. Example: at p 3, a
        // failing refresh sets p to 1 and then back to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else p++;
        // Every load more started after the same refresh shares this value. A later refresh makes
        // it stale.
        final int gen = refreshGen;
        ApiManager.getActivityOrderList(status, p, rows, new OnRequestSubscribe<BaseBean<ActivityOrderListBean>>() {

            @Override
            public void onSuccess(BaseBean<ActivityOrderListBean> base) {
                // refreshLayout is null once the view is unbound, so a response that arrives after
                // onDestroyView is dropped before any view is touched.
                if (refreshLayout == null) {
                    return;
                }
                // Example: a load more is sent with gen 2 and p 4, then a refresh raises
                // refreshGen to 3 and resets p to 1. The late page-4 response is ignored here
                // instead of being appended after the new page 1.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // Both placeholder rows are cleared first, so neither stays beside the data or the
                // row chosen below.
                noData2.clearAll();
                noData.clearAll();
                ActivityOrderListBean data = base.getData();
                if (data != null) {
                    bean = data;
                    if (isRefresh) {
                        // On a refresh with rows, the response list itself becomes itemList, so
                        // later pages are appended to that same list object.
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = data.getList();
                            if (status != 8)
                                itemDel.cleanAfterAddAllData(itemList);
                            else sellServerItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty refresh clears the active delegate, shows the empty row and
                            // stops paging.
                            if (status != 8)
                                itemDel.clearAll();
                            else sellServerItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);//没有数据后可以禁止上拉
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // A non-empty page is appended, and the whole merged list is passed to
                        // cleanAfterAddAllData of the active delegate.
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(data.getList());
                            if (status != 8)
                                itemDel.cleanAfterAddAllData(itemList);
                            else sellServerItemDel.cleanAfterAddAllData(itemList);
                            // Keeps the list in bean equal to every row shown so far.
                            bean.setList(itemList);
                        } else {
                            // An empty page ends paging. p stays at the page just requested, and
                            // the rows already shown are kept.
                            refreshLayout.setEnableLoadMore(false);//没有数据后可以禁止上拉
                        }
                    }
                } else {
                    // A null body on refresh empties the list and shows the empty row, while on
                    // load more the shown rows are kept. Either way, paging is turned off.
                    if (isRefresh) {
                        if (status != 8)
                            itemDel.clearAll();
                        else sellServerItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // The error row appears only if no request has succeeded yet. After that, a
                // failure leaves the shown rows untouched.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Rolls the page back. A current load more undoes its increase, for example p 4
                // back to 3, and a failed refresh restores lastP. A stale load more leaves p
                // alone, because a newer refresh has already reset it.
                if (!isRefresh && gen == refreshGen)
                    p--;
                else if (isRefresh) p = lastP;
            }

            @Override
            public void onFinished() {
                // Runs after either success or error, pairing with the LoadDialog.showDialog calls
                // made before requests.
                LoadDialog.checkDialog();
                // Only load more needs finishing here, because the refresh header was finished in
                // onRefresh. The null check covers a response that arrives after the view is gone.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Shows the loading dialog and sends the delete. On success it shows the server message and
     * reloads page 1. On failure it only reports the error.
     */
    private void delOrder(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delActivityOrder(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean base) {
                NToast.show(base.getMessage());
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
        // Unbinding sets the bound views to null, which the null checks in the getData callbacks
        // test for.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, for example on return from the details,
        // code, evaluation or payment screens, so changes made there show in the list.
        getData(true);
    }

    /**
     * Reloads page 1. Used after a successful delete or refund cancel.
     */
    public void refresh() {
        getData(true);
    }

    /**
     * Creates a new cashier window for each payment and keeps it in cashierPop, so receiveEvent
     * can forward the result to it.
     */
    private void showPayWindows(int order_id, String order_sn, String pay_price) {
        cashierPop = new CashierPop(getActivity());
        cashierPop.setClass_sn(order_sn);
        cashierPop.setPrice(pay_price);
        cashierPop.useMd5str(5);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }

    /**
     * Same flow as delOrder, but sends the refund-cancel request for the order.
     */
    private void cancelRefund(int order_id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.cancelActivityRefund(order_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean base) {
                NToast.show(base.getMessage());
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

    /**
     * Runs on the main thread. Only the two listed codes are handled, passing 1 or 0 to the
     * cashier window, and other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null)
            return;
        // Exceptions from the cashier call are caught and dropped. This includes the case where
        // cashierPop is still null because no pay window has been opened.
        try {
            switch (event.getCode()) {
                case 17895745: //支付成功
                    cashierPop.ctrlWechatPay(1);
                    break;
                case 17895746: //支付失败
                    cashierPop.ctrlWechatPay(0);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

    }
}
