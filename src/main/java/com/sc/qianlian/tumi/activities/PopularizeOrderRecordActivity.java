/*
 * Shows a paged record of deals for the entry whose id arrives in the intent. The screen has a
 * summary header with the total order count and cumulative commission, followed by one row per
 * order. initView sets up the title bar and the refresh layout, and initDel builds the row
 * delegates and the adapter; then getData(true) loads page 1. Pull-to-refresh and load-more both
 * go through getData, which shares the page counter p, the accumulated itemList and the
 * isFristLoad flag with its callbacks.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.PopularizeDealRecordBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PopularizeOrderRecordActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number of the most recent request. It is reset to 1 on refresh, moved forward before
     * each load-more, and moved back if that load-more fails.
     */
    private int p = 1;
    /**
     * Taken from the "id" intent extra, or -1 when the extra is absent, and passed unchanged to
     * every request.
     */
    private int id;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;
    /**
     * Every order row loaded so far. On refresh it is replaced by the server's first page, and
     * load-more appends to it.
     */
    private List<PopularizeDealRecordBean.UlistBean> itemList;
    private CreateHolderDelegate<PopularizeDealRecordBean> headDel;
    private CreateHolderDelegate<PopularizeDealRecordBean.UlistBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful response. Only while it is true does a failure replace
     * the list with the retry placeholder.
     */
    private boolean isFristLoad;
    /**
     * Number of the most recent request; responses carrying an older number are ignored.
     */
    private int requestSeq;
    /**
     * True while the most recent request has not finished yet.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Shows the loading dialog before the first request starts. onFinished hands it to
        // LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        id = getIntent().getIntExtra("id", -1);
        isFristLoad = true;
        setTitle("成交记录");
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        showView.setVisibility(View.GONE);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a response brings at least one order row, so an empty first
        // page never asks for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
                refreshlayout.finishLoadMore();
            }
        });

        initDel();
        getData(true);
    }

    private void initDel() {
        // Error placeholder. Tapping it shows the dialog again and reloads from page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(PopularizeOrderRecordActivity.this);
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_order, "暂无成交记录");
        // The header binds to the whole response bean rather than to a list item, so on every
        // successful refresh it is refilled from the new summary figures.
        headDel = new CreateHolderDelegate<PopularizeDealRecordBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<PopularizeDealRecordBean>(view) {
                    @Override
                    protected void bindView(PopularizeDealRecordBean bean) {
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        // Concatenating with an empty string always passes a String to setText, so
                        // a null value shows as "null" instead of failing. If the getter returns
                        // an int, passing it directly would be read as a resource id.
                        tv_price.setText("" + bean.getCumulative_commission());
                        tv_number.setText("" + bean.getTotal_order_count());
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_popularize_order_record_list_head;
            }
        };
        itemDel = new CreateHolderDelegate<PopularizeDealRecordBean.UlistBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<PopularizeDealRecordBean.UlistBean>(view) {
                    @Override
                    protected void bindView(PopularizeDealRecordBean.UlistBean bean) {
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_get_money = (TextView) itemView.findViewById(R.id.tv_get_money);
                        // The avatar is loaded as a circle with a border from the head value of
                        // the row's bean.
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);
                        tv_user_name.setText("" + bean.getNickname());
                        tv_time.setText("" + bean.getCompletion_time());
                        tv_sn.setText("" + bean.getCode());
                        tv_price.setText("" + bean.getOrder_money());
                        tv_get_money.setText("" + bean.getCommission());
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_popularize_order_record_list_item;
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
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(headDel);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Example: after a refresh p is 1; a load-more makes it 2 and requests rows 21 to 40. If that
     * request fails, p goes back to 1, so the next load-more asks for page 2 again.
     */
    private void getData(final boolean isRefresh) {
        if (!isRefresh && isLoading) {
            return;
        }
        isLoading = true;
        final int seq = ++requestSeq;
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getPopularizeDealRecord(id, p, rows, new OnRequestSubscribe<BaseBean<PopularizeDealRecordBean>>() {
            @Override
            public void onSuccess(BaseBean<PopularizeDealRecordBean> result) {
                if (seq != requestSeq) {
                    return;
                }
                // Any success clears both placeholders first, so each branch below only adds back
                // the one it needs.
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                PopularizeDealRecordBean bean = result.getData();
                if (bean != null) {
                    if (isRefresh) {
                        // Only a refresh updates the header; load-more responses leave the summary
                        // as it was.
                        headDel.cleanAfterAddData(bean);
                        if (bean.getUlist() != null && bean.getUlist().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemDel always gets the whole accumulated list, not just the newest
                            // page.
                            itemList = bean.getUlist();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            // An empty first page removes the old rows and shows the "no records"
                            // placeholder.
                            noData2.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        if (bean.getUlist() != null && bean.getUlist().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(bean.getUlist());
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page is taken as the end of the data. Load-more is
                            // turned off and the rows already shown are kept.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With no data object at all, a refresh is treated like an empty first page
                    // and a load-more like the last page.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        itemList = new ArrayList<>();
                        headDel.clearAll();
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }

                // The notify call runs once after every branch, because the delegates' data is
                // changed without telling the adapter.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (seq != requestSeq) {
                    return;
                }
                // Undoes the advance made for this load-more so the same page is requested again.
                // A failed refresh puts back the old p.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
                // After any earlier success, the rows already shown stay in place and only the
                // exception is reported.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, PopularizeOrderRecordActivity.this);
            }

            @Override
            public void onFinished() {
                if (seq == requestSeq) {
                    isLoading = false;
                }
                LoadDialog.checkDialog();
            }
        });
    }
}
