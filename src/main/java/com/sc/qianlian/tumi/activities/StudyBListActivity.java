/*
 * Lists the learning-coin transactions page by page in a RecyclerView with pull-to-refresh and
 * load-more. getData(true) reloads page 1 and replaces the rows, while getData(false) requests the
 * next page and appends it; both hand the whole accumulated itemList to a single item delegate.
 * Two placeholder delegates share the adapter: an error row that only appears while no load has
 * succeeded yet, and an empty row for a first page with no data. Load-more stays off until a page
 * with data arrives and is switched off again when a later page comes back empty.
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
import com.sc.qianlian.tumi.beans.StudyBListBean;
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

import java.util.List;

public class StudyBListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * True until the first successful response; only while it is true does an error replace the
     * screen with the retry placeholder.
     */
    private boolean isFristLoad;
    private CreateHolderDelegate<StudyBListBean> itemDel;
    //多布局适配器的adapter
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Current page number, starting at 1; each request asks for rows items from it.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Incremented by every page-1 load; a next-page response that began before the latest page-1
     * load is ignored.
     */
    private int loadId;
    /**
     * Rows gathered so far; a page-1 load sets it and later pages only append to it, and since
     * load-more is enabled only after a page with data, appending never starts from a null list.
     */
    private List<StudyBListBean> itemList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        isFristLoad = true;
        setTitle("学习币明细 ");
        setBack();
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        setLlRight("", -1, -1);
        isShowTitleLine(false);
        showView.setVisibility(View.GONE);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The indicator is closed right after getData is called, not from the response
                // callbacks.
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
        // Tapping the error placeholder shows the loading dialog again and retries from page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(StudyBListActivity.this);
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<StudyBListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<StudyBListBean>(view) {
                    @Override
                    protected void bindView(StudyBListBean data) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        tv_name.setText(data.getSubject());
                        tv_time.setText(data.getCreated_at());
                        tv_price.setText(data.getMoney());
                        // Trade type 1 is shown in green and every other value in red.
                        tv_price.setTextColor(data.getTrade_type() == 1 ? getResources().getColor(R.color.green)
                                : getResources().getColor(R.color.red));
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.item_study_b_list;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * The flag chooses between a reload and the next page: true resets p to 1, false advances it,
     * for example from 2 to 3.
     */
    private void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p = p + 1;
        }
        final int id = isRefresh ? ++loadId : loadId;
        ApiManager.learnMoneyDetail(p, rows, new OnRequestSubscribe<BaseBean<List<StudyBListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<StudyBListBean>> data) {
                if (!isRefresh && id != loadId) {
                    return;
                }
                isFristLoad = false;
                // Both placeholders are cleared first, so a success after an earlier error or
                // empty result shows only real rows.
                noData2.clearAll();
                noData.clearAll();
                List<StudyBListBean> list = data.getData();
                if (list != null && list.size() > 0) {
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        itemList = list;
                        // Both branches pass the full list, so after two pages of 20 the delegate
                        // holds all 40 rows.
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        itemList.addAll(list);
                        itemDel.cleanAfterAddAllData(itemList);
                    }
                } else {
                    // An empty first page shows the empty row, removes the old items and turns
                    // load-more off; an empty later page leaves the rows in place and only turns
                    // load-more off.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        noData2.cleanAfterAddData("");
                        itemDel.clearAll();
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (!isRefresh && id != loadId) {
                    return;
                }
                // After an earlier success the rows already on screen are kept, and the exception
                // only goes to ExceptionUtil.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // a failed load-more rolls the page back; a failed reload keeps the page of the
                // rows still shown
                if (!isRefresh) {
                    // For example, p moves from 3 to 4 for the request and back to 3 here, so the
                    // next load-more asks for page 4 again.
                    p--;
                } else {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, StudyBListActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened in onCreate or by the retry placeholder.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
