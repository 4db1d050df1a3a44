/*
 * Shows a paged, pull-to-refresh list of collected shops for the type passed in the fragment
 * arguments. Setup creates three holder delegates (error-with-retry, empty state, shop item) and
 * registers them in one adapter, then loads page 1. Each getData call moves the shared page
 * counter p before requesting, and the callback either replaces or appends items, toggles
 * load-more, and rolls p back on failure. A generation counter lets a refresh outdate any
 * load-more still in flight. Tapping an item opens the shop details screen, and its button sends a
 * collect request and then reloads from page 1.
 */
package com.sc.qianlian.tumi.fragments.collect;

import android.content.Intent;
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
import com.sc.qianlian.tumi.activities.ShopDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.CollectClassListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:收藏商家
 */

public class ShopCollectFragment extends BaseFragment {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read from the "sid" argument in initView, with -1 when absent, and passed to every list
     * request.
     */
    private int type;

    private BaseAdapter baseAdapter;
    /**
     * After a refresh this is the response's own list, and load-more appends to it in place, so it
     * holds every page fetched since the last refresh.
     */
    private List<CollectClassListBean.ListBean> itemList;
    private CreateHolderDelegate<CollectClassListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Last response; after a load-more its list is swapped for the accumulated itemList.
     */
    private CollectClassListBean bean;
    /**
     * True until the first successful response; while true, a failed request shows the retry view
     * instead of leaving an empty list.
     */
    private boolean isFrist;

    /**
     * The type is stored under the key "sid", which initView reads back.
     */
    public static Fragment create(int type) {
        ShopCollectFragment shopCollectFragment = new ShopCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sid", type);
        shopCollectFragment.setArguments(bundle);
        return shopCollectFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading dialog opened here is closed by checkDialog in the first request's
        // onFinished.
        View v = inflater.inflate(R.layout.activity_general, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        isFrist = true;
        type = getArguments().getInt("sid", -1);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns at least one item, so no page 2 request can
        // run before page 1 has data.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh animation is ended at once, without waiting for the request; the
                // loading dialog is not shown on a pull refresh.
                refreshLayout.finishRefresh();

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                // autoRefresh fires the refresh listener above, which calls getData(true) and so
                // reloads page 1.
                refreshLayout.autoRefresh();
            }
        });

        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_collect, "暂无收藏");
        itemDel = new CreateHolderDelegate<CollectClassListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CollectClassListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(CollectClassListBean.ListBean item) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);//图片
                        TextView tv_user_name = itemView.findViewById(R.id.tv_user_name);//名称
                        TextView tv_sentiment = itemView.findViewById(R.id.tv_sentiment);//粉丝数
                        TextView tv_care = itemView.findViewById(R.id.tv_care);//取消收藏
                        LinearLayout ll_btn = itemView.findViewById(R.id.ll_btn);//按钮区域

                        // The follow_id below serves as the id for both the collect request and
                        // the shop details screen.
                        GlideLoad.GlideLoadCircleHeadWithBorder(item.getImg_one(), iv_head);
                        tv_user_name.setText(item.getTitle() + "");
                        tv_sentiment.setText("粉丝  " + item.getCollection_num());
                        tv_care.setText("取消收藏");

                        ll_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                collectShop(item.getFollow_id());
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
                                intent.putExtra("shop_id", item.getFollow_id());
                                startActivity(intent);
                            }
                        });

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_collect_shop_item;
            }

            @Override
            protected int onSpanSize() {
                // Each shop row takes a span size of 2 in the layout manager the adapter sets on
                // the list.
                return 2;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    @NonNull
    private BaseAdapter createAdapter() {
        // All three delegates share one adapter; each shows only the data added to it, so
        // switching between error, empty and list views means clearing one delegate and filling
        // another.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size; p counts pages from 1.
     */
    private int rows = 20;

    private void getData(final boolean isRefresh) {
        // Saved so a failed refresh can restore the page that was current before it.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Captured per call; a load-more response compares it to the current refreshGen to tell
        // whether a refresh was started after it.
        final int gen = refreshGen;


        ApiManager.getMyCollect(type, p, rows, new OnRequestSubscribe<BaseBean<CollectClassListBean>>() {
            @Override
            public void onSuccess(BaseBean<CollectClassListBean> data) {
                // The view may have been unbound in onDestroyView while the request ran, leaving
                // this null.
                if (refreshLayout == null) {
                    return;
                }
                // Example: load-more starts with gen 1, a refresh raises refreshGen to 2; the
                // load-more's page would append to the new list, so it is dropped.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // Both placeholder views are cleared before deciding which content to show, so
                // only one of them can remain.
                noData2.clearAll();
                noData.clearAll();
                CollectClassListBean bean = data.getData();
                if (bean != null) {
                    ShopCollectFragment.this.bean = bean;
                    if (isRefresh) {

                        // A refresh with items replaces the whole list; an empty or null list
                        // shows the empty-state view and turns load-more off.
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = bean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // An empty further page means the end was reached, so load-more is turned
                        // off and the items already shown stay.
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            ShopCollectFragment.this.bean.setList(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With no data body, a refresh shows the empty state, while a load-more keeps
                    // its list; either way load-more stops.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // Only before any success does an error show the retry view; later errors keep the
                // current list and just report the exception.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more that is still current undoes its increment, e.g. p 3 became 4
                // and goes back to 3, so the next attempt asks for page 4 again. A stale load-more
                // leaves p alone, since a refresh has reset it since then.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Called after both success and error, so the dialog opened by a retry or a
                // collect tap is dismissed here too.
                LoadDialog.checkDialog();
                // Only the load-more indicator needs ending here; the refresh indicator was
                // already ended in the listener.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }


    /**
     * Sends the collect request for the given shop id with the fixed value 0; on success the list
     * reloads from page 1, so it reflects the change.
     */
    private void collectShop(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.collectShop(id, 0, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                getData(true);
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
        // Nulls the bound view fields, which is what the refreshLayout null check in onSuccess
        // guards against.
        ButterKnife.unbind(this);
    }
}
