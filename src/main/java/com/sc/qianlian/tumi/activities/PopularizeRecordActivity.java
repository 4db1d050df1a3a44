/*
 * Shows the user's paged detail records, one row per entry with its type, creation time and a
 * signed amount. initView sets up the title bar and the refresh layout, and initDel builds the
 * delegates and the adapter; then getData(true) loads page 1. Pull-to-refresh and load-more both
 * call getData, which shares the page counter p, the accumulated itemList and the isFristLoad flag
 * with its callbacks.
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
import com.sc.qianlian.tumi.beans.PopularizeRecordBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PopularizeRecordActivity extends BaseActivity {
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
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;
    /**
     * Every row loaded so far. On refresh it is replaced by the server's first page, and load-more
     * appends to it.
     */
    private List<PopularizeRecordBean.ListBean> itemList;
    private CreateHolderDelegate<PopularizeRecordBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful response. Only while it is true does a failure show
     * the retry placeholder.
     */
    private boolean isFristLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("明细");
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        showView.setVisibility(View.GONE);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a response brings at least one row.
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
            }
        });

        initDel();
        getData(true);
    }

    private void initDel() {
        // Error placeholder. Tapping it shows the loading dialog and reloads from page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(PopularizeRecordActivity.this);
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata,"暂无明细");
        itemDel = new CreateHolderDelegate<PopularizeRecordBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<PopularizeRecordBean.ListBean>(view) {
                    @Override
                    protected void bindView(PopularizeRecordBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        // Concatenating with an empty string always hands setText a String, so
                        // null values show as "null".
                        tv_name.setText(""+bean.getType());
                        tv_time.setText(""+bean.getCreate_ti());
                        // The sign is chosen only from stype. With a consumption of 5, stype 1
                        // shows "+5" and any other stype shows "-5"; the amount itself is printed
                        // unchanged.
                        if (bean.getStype()==1){
                            tv_number.setText("+"+bean.getConsumption());
                        }else {
                            tv_number.setText("-"+bean.getConsumption());
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_populariz_record_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * The adapter gets the error placeholder, the item rows and the empty placeholder. There is no
     * header delegate on this screen.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Example: after a refresh p is 1; a load-more makes it 2 and requests rows 21 to 40. If that
     * request fails, p goes back to 1 before the next try.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getPopularizeRecord(p, rows, new OnRequestSubscribe<BaseBean<PopularizeRecordBean>>() {
            @Override
            public void onSuccess(BaseBean<PopularizeRecordBean> result) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Any success clears both placeholders first, so each branch adds back only the
                // one it needs.
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                PopularizeRecordBean bean = result.getData();
                if (bean != null) {
                    if (isRefresh) {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = bean.getList();
                            // itemDel always gets the whole accumulated list, not just the newest
                            // page.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            // An empty first page removes the old rows and shows the "no details"
                            // placeholder.
                            noData2.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page turns off load-more and keeps the rows already
                            // shown.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With no data object at all, a refresh is treated like an empty first page
                    // and a load-more like the last page.
                    if (isRefresh) {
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
                // Undoes the load-more advance so the same page is requested again.
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        p--;
                    }
                } else {
                    p = lastP;
                }
                // Once data has loaded, errors are only reported, and the existing rows stay on
                // screen.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, PopularizeRecordActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs once the request ends, for the dialog shown in onCreate or by the retry
                // tap.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
