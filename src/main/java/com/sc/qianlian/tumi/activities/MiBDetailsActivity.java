/*
 * Shows a paged, pull-to-refresh list of entries fetched with ApiManager.getMiBDetails. A refresh
 * asks for page 1 and replaces the list, while a load-more asks for the next page and appends to
 * it. The adapter has three delegates: a load-error row with a retry click, the item rows, and an
 * empty-data row. Each response decides which of them holds content, then redraws the adapter
 * once. The loading dialog, shown in onCreate and on retry, is checked through LoadDialog when the
 * request finishes.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MiBDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MiBDetailsActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number shared by all getData calls. It is reset to 1 on refresh, raised
     * before each load-more request, and lowered again if that request fails.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    private BaseAdapter baseAdapter;
    /**
     * noData is the load-error row and noData2 is the empty-list row. Each holds at most one
     * placeholder string, and both are cleared at the start of every successful response.
     */
    private CreateHolderDelegate<String> noData, noData2;
    /**
     * Every row loaded so far. A refresh replaces it, a load-more appends to it, and the whole
     * list is handed to itemDel each time.
     */
    private List<MiBDetailsBean.ListBean> itemList;
    private CreateHolderDelegate<MiBDetailsBean.ListBean> itemDel;
    /**
     * Stays true until the first successful response. Only while it is true does an error show the
     * load-error row, so a later failure leaves the rows already on screen.
     */
    private boolean isFristLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("觅币明细");
        setBack();
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        setLlRight("", -1, -1);
        isShowTitleLine(false);
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns a non-empty page, so paging starts only once
        // a first page is shown.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after the request is started, so the header closes
                // without waiting for the response.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // initDel must run before getData, because the response callbacks use the delegates and
        // the adapter that it creates.
        initDel();
        getData(true);
    }

    private void initDel() {
        // The retry click shows the loading dialog again and reloads from page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(MiBDetailsActivity.this);
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<MiBDetailsBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MiBDetailsBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(MiBDetailsBean.ListBean bean) {
                        TextView mTvName = itemView.findViewById(R.id.tv_name);
                        TextView mTvTime = itemView.findViewById(R.id.tv_time);
                        TextView mTvNumber = itemView.findViewById(R.id.tv_number);
                        mTvName.setText("" + bean.getType());
                        mTvTime.setText("" + bean.getCreate_ti());
                        // A stype of 1 gets a plus sign and any other value a minus sign. For
                        // example, a consumption of 50 shows "+50" with stype 1 and "-50" with
                        // stype 2.
                        if (bean.getStype() == 1) {
                            mTvNumber.setText("+" + bean.getConsumption());
                        } else {
                            mTvNumber.setText("-" + bean.getConsumption());
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mib_details_item;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // Registers the error, item and empty delegates in that order, then attaches the adapter's
        // layout manager to recycle.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(this.recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        final int lastP = p;
        // Example: a refresh sets p to 1, and two load-mores then ask for pages 2 and 3. If page 3
        // fails, onError returns p to 2, so the next load-more asks for page 3 again.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMiBDetails(p, rows, new OnRequestSubscribe<BaseBean<MiBDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<MiBDetailsBean> bean) {
                if (!isRefresh && gen != refreshGen)
                    return;
                isFristLoad = false;
                // Both placeholders are emptied first, so a successful response never leaves the
                // error row up, and at most one placeholder is refilled below.
                noData2.clearAll();
                noData.clearAll();
                MiBDetailsBean data = bean.getData();
                if (data != null) {
                    if (isRefresh) {
                        // On refresh, a non-empty page replaces the list and enables load-more. A
                        // null or empty page disables load-more and shows the empty row instead.
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = data.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            itemList = new ArrayList<>();
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // On load-more, a non-empty page is appended and the whole list is pushed
                        // again. An empty page only turns load-more off and leaves the existing
                        // rows shown, without the empty row.
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(data.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data object, on a refresh or a load-more, empties the rows, turns
                    // load-more off and adds the empty row.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                }
                // A single redraw after all delegate changes.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFristLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // a failed load-more must not skip its page
                if (!isRefresh && gen == refreshGen)
                    p--;
                else if (isRefresh)
                    p = lastP;
                ExceptionUtil.parsingException(e, MiBDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
