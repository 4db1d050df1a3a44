/*
 * Shows paged search results for one key in a RecyclerView inside a pull-to-refresh layout, with
 * an error row and an empty row as alternatives. create puts the key in the arguments, and
 * onCreateView binds the views and runs initView. initView wires the refresh and load-more
 * listeners, builds the row delegates and adapter through initdel, and asks for page 1. getData is
 * the only caller of the API: it resets or advances pageNumber, and its callbacks fill the
 * delegates and notify the adapter. The listeners and callbacks share pageNumber, refreshGen,
 * recommenedlist and isFirstLoad, and refreshGen lets a load-more answer that is stale be dropped.
 */
package com.sc.qianlian.tumi.fragments.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.NewSearchListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索音视频集合模块
 */
public class ClassVideoSearchFragment extends BaseFragment {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.parent)
    LinearLayout parent;
    /**
     * Replaced in initView by the "search_str" argument and sent as the search text on every
     * request.
     */
    private String key = "";

    private BaseAdapter baseAdapter;
    /**
     * noData is the load-error row, whose click retries through autoRefresh, and noData2 is the
     * empty-result row; both are filled with a single "" entry when shown.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<NewSearchListBean.SearchListBean> recommendedItemDel;
    /**
     * Accumulates every page loaded since the last refresh; a refresh replaces it and a load-more
     * appends to it.
     */
    private List<NewSearchListBean.SearchListBean> recommenedlist;

    /**
     * pageNumber is the page of the latest request, and it steps back when a load-more fails or
     * comes back empty; rows is the page size of 20 sent with each request.
     */
    private int pageNumber = 1, rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;

    /**
     * Use this to create the fragment, because initView reads the key from the "search_str"
     * argument stored here.
     */
    public static Fragment create(String key) {
        ClassVideoSearchFragment myFragment = new ClassVideoSearchFragment();
        //传递的参数
        Bundle bundle = new Bundle();
        bundle.putString("search_str", key);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing null as root means the layout params on the XML root are ignored.
        View view = inflater.inflate(R.layout.del_class_video_search, null);
        // The dialog stays up until the first request's onFinished calls LoadDialog.checkDialog.
        LoadDialog.showDialog(getActivity());
        // Binding must come before initView, which uses refreshLayout and recycle at once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Stays true until a success that is not dropped; while it is true, an error shows the error
     * row.
     */
    private boolean isFirstLoad;

    private void initView() {
        key = getArguments().getString("search_str");
        isFirstLoad = true;
        // finishRefresh is called as soon as the request starts, not when it
        // finishes. The spinner stops at once, and later results arrive through
        // notifyDataSetChanged.
        // finishLoadMore waits until the load-more answer arrives (getData's onFinished).
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        // initdel must run before the first getData, because the callbacks write to the delegates
        // and the adapter.
        initdel();
        getData(true);
    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Empty-result row, shown when a refresh returns no items or a null payload.
        noData2 = NullDataDel.crate(2);
        recommendedItemDel = new CreateHolderDelegate<NewSearchListBean.SearchListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View item) {
                // Each row shows the cover, title, description, price and a button label, and a
                // click opens the class details for that entry's id and title.
                return new BaseViewHolder<NewSearchListBean.SearchListBean>(item) {
                    @Override
                    protected void bindView(final NewSearchListBean.SearchListBean entity) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvBtn = (TextView) itemView.findViewById(R.id.tv_btn);
                        GlideLoad.GlideLoadImgRadius(entity.getVideo_cover(), ivImg);
                        tvName.setText("" + entity.getTitle());
                        tvContent.setText("" + entity.getDescription());
                        tvPrice.setText("" + entity.getVideo_price());
                        // A purchase value of 1 gives "进入学习"; any other value gives "加入学习".
                        tvBtn.setText(entity.getPurchaseInfo() == 1 ? "进入学习" : "加入学习");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManage.startOnlineClassDetailsActivity(getActivity(), entity.getId(), entity.getTitle());
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.item_v4_xunshi_video;
            }

            @Override
            protected int onSpanSize() {
                // Each result row asks the adapter for a span of 2.
                return 2;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        // The adapter is given the RecyclerView only after all three delegates are injected.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * When isRefresh is true the list is replaced from page 1. When it is false the next page is
     * appended.
     */
    private void getData(final boolean isRefresh) {
        // Kept so that a failed refresh can put back the page that was loaded before it.
        final int lastPageNumber = pageNumber;
        if (isRefresh) {
            pageNumber = 1;
            // Example: pages 1–3 are loaded and a load-more for page 4 is in flight with gen 1
            // when a pull-to-refresh sets pageNumber to 1 and refreshGen to 2. The late page-4
            // answer is dropped, and its failure would not touch pageNumber.
            refreshGen++;
        } else {
            pageNumber++;
        }
        final int gen = refreshGen;
        // The saved city id is read as an Integer; the 3 is passed through unchanged.
        ApiManager.vueSearchInfo((Integer) SPUtil.get("cityid", SPUtil.Type.INT), key, 3, pageNumber, rows, new OnRequestSubscribe<BaseBean<NewSearchListBean>>() {
            @Override
            public void onSuccess(BaseBean<NewSearchListBean> data) {
                // A null refreshLayout means the view was unbound in onDestroyView, so nothing may
                // be touched.
                if (refreshLayout == null || (!isRefresh && gen != refreshGen)) {
                    return;
                }
                isFirstLoad = false;
                final NewSearchListBean value = data.getData();
                if (value != null) {
                    // The error and empty rows are cleared first, so only the branch below decides
                    // which row shows.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        if (value.getSearchList() != null && value.getSearchList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The response list itself becomes the accumulator, and later pages
                            // are appended to it.
                            recommenedlist = value.getSearchList();
                            noData2.clearAll();
                        } else {
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {//加载更多
                        if (value.getSearchList() != null && value.getSearchList().size() > 0) {

                            recommenedlist.addAll(value.getSearchList());
                        } else {
                            // Example: page 4 comes back empty, so pageNumber returns to 3 and
                            // load-more is switched off until the next non-empty refresh.
                            pageNumber--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The item delegate is reloaded with the whole accumulated list every time,
                    // not only the new page.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    if (isRefresh) {
                        // A null payload on a refresh empties the error and item rows and shows
                        // only the empty row.
                        noData.clearAll();
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // A null payload on load-more undoes the page step so that the same page
                        // is asked for next time.
                        pageNumber--;
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error row appears only if nothing has loaded yet; later errors leave the
                // current rows in place.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                // Example: pages 1–3 are loaded and a refresh fails, so pageNumber goes back from
                // 1 to 3 and the next load-more asks for page 4. A stale load-more failure leaves
                // the value that the refresh set.
                if (!isRefresh && gen == refreshGen) {
                    pageNumber--;
                } else if (isRefresh) {
                    pageNumber = lastPageNumber;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public void refreshData() {
        // Runs the refresh listener, so the list reloads from page 1 through getData(true).
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the callbacks in getData check refreshLayout for this.
        ButterKnife.unbind(this);
    }
}
