/*
 * Shows a paged ranking list in a RecyclerView, fetched 20 rows at a time from
 * ApiManager.getSentimentRecommendedList with a fixed third argument of 2. onCreateView binds the
 * views, and initView sets up the refresh layout, builds an adapter from three holder delegates
 * (an empty-data view, a gray label and the ranking items) and then requests page 1. getData's
 * callback keeps the page counter p and the accumulated list beanList in step with what is shown,
 * moving p back when a load-more page brings nothing and switching load-more off when a page is
 * empty. A success posts one EventBus code, and an error before the first success posts another.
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
import com.sc.qianlian.tumi.del.GrayCenterTextDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.SentimentRecommendedItemDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SentimentRecommendedAllFragment extends BaseFragment {

    /**
     * Rankings shown so far. After a refresh that has data, this is the response's own list, and
     * later pages are appended into it.
     */
    private List<SentimentBean.RankingsBean> beanList;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    /**
     * Page requested last, with 1 as the first page. Load-more raises it before the request and
     * lowers it again when that page brings nothing.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    private BaseAdapter baseAdapter;


    //数据视图代理
    private CreateHolderDelegate<SentimentBean.RankingsBean> itemDel;
    private CreateHolderDelegate<String> lable;
    private CreateHolderDelegate<String> noData2;
    /**
     * True until the first successful response; while true, an error also posts the failure event.
     */
    private boolean isFirstLoad;


    /**
     * Attaches an empty Bundle as arguments, so getArguments does not return null.
     */
    public static Fragment create() {
        final SentimentRecommendedAllFragment sentimentRecommendedAllFragment = new SentimentRecommendedAllFragment();
        sentimentRecommendedAllFragment.setArguments(new Bundle());
        return sentimentRecommendedAllFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent and ignores the given inflater and container. The bind must come
        // before initView, which reads the bound views.
        final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, inflate);

        initView();

        return inflate;
    }

    private void initView() {

        //隐藏占位视图
        showView.setVisibility(View.GONE);
        //关闭下拉刷新
        refreshLayout.setEnableRefresh(false);
        //是否首次加载
        isFirstLoad = true;

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs as soon as the request is sent, so the header closes without
                // waiting for the response.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getData(false) moves to the next page; the footer is closed later in onFinished.
                getData(false);
            }
        });


        // The delegates and adapter must exist before the first request, because its callback
        // writes into them.
        initDel();

        getData(true);

    }

    private void initDel() {
        beanList = new ArrayList<>();
        noData2 = NullDataDel.crate(1);
        lable = GrayCenterTextDel.crate(1);
        itemDel = SentimentRecommendedItemDel.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Registers the three delegates with one adapter that is handed recycle; getData later fills
     * the delegates and calls notifyDataSetChanged.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter();
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(lable);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Trace: a refresh sets p to 1, and two load-mores request pages 2 and 3. If page 3 has no
     * rankings, p drops back to 2 and load-more is disabled; in this class only a refresh with
     * data turns it back on.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.getSentimentRecommendedList(p, rows, 2, new OnRequestSubscribe<BaseBean<SentimentBean>>() {

            @Override
            public void onSuccess(BaseBean<SentimentBean> sentimentBaseBean) {

                //界面数据加载成功
                EventBusUtil.sendEvent(new Event<>(17895702));

                isFirstLoad = false;

                // unbind nulls the fields in onDestroyView; a response arriving after that only
                // updates the event and flag above.
                if (refreshLayout == null) {
                    return;
                }

                SentimentBean sentimentBean = sentimentBaseBean.getData();


                if (sentimentBean != null) {
                    if (isRefresh) {
                        if (sentimentBean.getRankings() != null && sentimentBean.getRankings().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Keeps the response's list object, so later load-more pages are
                            // appended to it.
                            beanList = sentimentBean.getRankings();
                            noData2.clearAll();
                        } else {
                            // An empty first page clears the list and shows the empty-data item;
                            // the label and an empty item list are still set below.
                            beanList.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (sentimentBean.getRankings() != null && sentimentBean.getRankings().size() > 0) {
                            // A page with data is appended and p stays on that page.
                            beanList.addAll(sentimentBean.getRankings());
                        } else {
                            p--;//加载的时候，没有更多的加载不到更多数据的时候
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // After every non-null response the label is set again and the item delegate
                    // is reloaded with the whole beanList.
                    lable.cleanAfterAddData("根据交易人气指数排序");
                    itemDel.cleanAfterAddAllData(beanList);
                } else {
                    // A null body on load-more changes nothing except moving p back to the last
                    // page that was kept.
                    if (isRefresh) {
                        lable.clearAll();
                        itemDel.clearAll();
                        //无数据页面
                        noData2.cleanAfterAddData("");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        p--;
                    }
                }
                // Runs for each success that gets past the view check, including one that only
                // moved p back.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {

                // Only an error before any success posts this code; later errors go to
                // ExceptionUtil alone.
                if (isFirstLoad) {
                    EventBusUtil.sendEvent(new Event<>(17895701));
                }

                ExceptionUtil.parsingException(e, getActivity());

                // A failed load-more returns p to the last page kept. For example, if page 3
                // fails, p goes back to 2 and the next load-more asks for page 3 again.
                if (!isRefresh) {
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // Refreshes close their header in onRefresh, so only load-more needs closing here;
                // the null check covers a view that is already gone.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that arrive later detect this through their null check.
        ButterKnife.unbind(this);

    }


}
