/*
 * Shows a paged ranking list of SentimentBean.RankingsBean rows in a RecyclerView inside a
 * SmartRefreshLayout. onCreateView inflates the layout and binds the views, then initView sets the
 * listeners, builds an adapter with a no-data delegate and an item delegate, and requests page 1.
 * getData keeps the page counter p in step with what is shown: refresh resets it to 1, load-more
 * advances it, and failed or empty pages move it back. Each response replaces or extends beanList,
 * which is pushed whole into the item delegate before the adapter is notified.
 */
package com.sc.qianlian.tumi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.SentimentBean;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.SentimentRecommendedItemDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SentimentRecommendedWeekFragment extends BaseFragment {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<SentimentBean.RankingsBean> itemDel;
    private List<SentimentBean.RankingsBean> beanList;

    /**
     * p is the 1-based page last requested, and rows is the page size sent with every request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * isFirstLoad stays true until the first success, so onError sends its event only for failures
     * before any data has arrived.
     */
    private boolean isFirstLoad;

    /**
     * Factory that returns a new fragment carrying an empty argument Bundle.
     */
    public static android.support.v4.app.Fragment create() {
        android.support.v4.app.Fragment fragment = new SentimentRecommendedWeekFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root view's layout attributes are not resolved against
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        // Views must be bound before initView runs, because it reads showView, refreshLayout and
        // recycle.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        showView.setVisibility(View.GONE);
        // Pull-to-refresh is switched off, so after the first request only load-more reaches
        // getData through these listeners.
        refreshLayout.setEnableRefresh(false);

        isFirstLoad = true;
        // Paired with LoadDialog.checkDialog in onFinished of the request sent below.
        LoadDialog.showDialog(getActivity());

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // finishRefresh runs at once, without waiting for the request to return.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        //初始化adapter
        initDel();
        // initDel must run first, because onSuccess uses beanList, noData2, itemDel and
        // baseAdapter.
        getData(true);
    }

    private void initDel() {
        beanList = new ArrayList<>();
        noData2 = NullDataDel.crate(1);
        itemDel = SentimentRecommendedItemDel.crate(1);

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the no-data delegate before the item delegate and lets the adapter set the layout
     * manager on recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter();
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getData(final boolean isReferesh) {
        // Example: a refresh sets p to 1, and a load-more after page 2 asks for page 3.
        if (isReferesh) {
            p = 1;
        } else {
            p += 1;
        }
        ApiManager.getSentimentRecommendedList(p, rows, 0, new OnRequestSubscribe<BaseBean<SentimentBean>>() {

            @Override
            public void onSuccess(BaseBean<SentimentBean> baseBean) {
                // The event is sent before the view check, so it fires even after the view has
                // been unbound.
                EventBusUtil.sendEvent(new Event(17895702));
                // refreshLayout is null once onDestroyView has unbound the views, so a late
                // response stops here after sending the event.
                if (refreshLayout == null) {
                    return;
                }

                isFirstLoad = false;

                SentimentBean bean = baseBean.getData();
                if (bean != null) {
                    if (isReferesh) {
                        if (bean.getRankings() != null && bean.getRankings().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A non-empty refresh replaces beanList with the response list itself
                            // and clears the no-data row.
                            beanList = bean.getRankings();
                            noData2.clearAll();
                        } else {
                            // An empty refresh clears the list, adds one no-data entry and
                            // disables load-more.
                            beanList.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (bean.getRankings() != null && bean.getRankings().size() > 0) {
                            beanList.addAll(bean.getRankings());
                        } else {
                            // An empty page rolls p back, e.g. p=3 with no rows returns to 2, and
                            // turns load-more off.
                            p -= 1;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // Whichever branch ran, the item delegate is refilled with the whole beanList
                    // and not just the new page.
                    itemDel.cleanAfterAddAllData(beanList);
                } else {
                    if (isReferesh) {
                        // Null data on refresh empties the item rows and leaves only the no-data
                        // row; on load-more it moves p back to the last page kept.
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        p -= 1;
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFirstLoad) {
                    EventBusUtil.sendEvent(new Event(17895701));
                }

                ExceptionUtil.parsingException(e, getActivity());
                // A failed load-more undoes the increment, so the next attempt asks for the same
                // page again; refresh leaves p at 1.
                if (!isReferesh) {
                    p -= 1;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // finishLoadMore is skipped on refresh, whose finishRefresh already ran in the
                // listener, and also skipped once the views are unbound.
                if (!isReferesh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the refreshLayout null checks in the
        // callbacks detect.
        ButterKnife.unbind(this);
    }
}
