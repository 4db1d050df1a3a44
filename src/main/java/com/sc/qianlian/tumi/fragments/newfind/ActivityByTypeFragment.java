/*
 * Lists the activities for one classify value with pull-to-refresh and paged load-more, requesting
 * 20 rows per page. The host must be an ActivityTypeListActivity: every request reads its
 * comprehensive, price, screening and time fields as filters, and the host can trigger a reload
 * through refreshData. initView, called from onCreateView, wires the refresh layout, builds three
 * delegates (an error row with a retry click, the activity items, and an empty row) and loads page
 * 1. As in the withdrawal list, p counts pages and refreshGen lets getData drop stale load-more
 * replies.
 */
package com.sc.qianlian.tumi.fragments.newfind;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.activities.ActivityTypeListActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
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

public class ActivityByTypeFragment extends BaseFragment {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read from the "index" argument that create stores.
     */
    private int classify;
    private BaseAdapter baseAdapter;
    /**
     * noData is built by LoadErroDel and shows the error row with a retry click; noData2 is the
     * empty-result placeholder.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<ActivityListBean.ListBean> recommendedItemDel;
    private CreateHolderDelegate<String> noData2;
    /**
     * Holds the items gathered across pages: a refresh replaces it with page 1, and a load-more
     * appends each new page.
     */
    private List<ActivityListBean.ListBean> recommenedlist;
    /**
     * Stays true until the first successful reply. While it is true, a failed request shows the
     * error row.
     */
    private boolean isFirstLoad;
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;


    /**
     * The classify value is stored under "index", which initView reads back.
     */
    public static Fragment create(int classify) {
        ActivityByTypeFragment fragment = new ActivityByTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", classify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        // initView runs right after binding because it needs the bound views. This fragment does
        // not register for events.
        initView();
        return view;
    }

    private void initView() {
        showView.setVisibility(View.VISIBLE);
        classify = getArguments().getInt("index");
        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed at once, without waiting for the reply; the list updates
                // later, when onSuccess runs.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initdel();
        getData(true);
    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // Retry shows the loading dialog and calls autoRefresh, which fires onRefresh and so
        // getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();

            }
        });
        recommendedItemDel = new CreateHolderDelegate<ActivityListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityListBean.ListBean>(itemView) {

                    @Override
                    protected void bindView(final ActivityListBean.ListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                        ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
                        // Both tags are shown only when getSoldOut is 1 and hidden for any other
                        // value.
                        iv_tag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        iv_tag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        GlideLoad.GlideLoadImgRadius(bean.getImg_one(), iv_img);
                        tv_name.setText(bean.getTitle() + "");
                        tv_time.setText(bean.getActivity_time() + "");
                        tv_address.setText(bean.getSite() + "");
                        tv_price.setText(bean.getPrice() + "");

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }


                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);

        return baseAdapter;
    }


    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        // Each filter is read from the host through a cast, so a host of any other class throws
        // ClassCastException here.
        ApiManager.getActivityListByMenu(classify, ((ActivityTypeListActivity) getActivity()).comprehensive, "", p,
                ((ActivityTypeListActivity) getActivity()).price, rows, ((ActivityTypeListActivity) getActivity()).screening,
                ((ActivityTypeListActivity) getActivity()).time, new OnRequestSubscribe<BaseBean<ActivityListBean>>() {
                    @Override
                    public void onSuccess(BaseBean<ActivityListBean> bean) {
                        // A load-more started before the latest refresh is ignored; refresh
                        // replies are always applied.
                        if (!isRefresh && gen != refreshGen) {
                            return;
                        }
                        isFirstLoad = false;
                        ActivityListBean gdBean = bean.getData();
                        if (gdBean != null) {
                            // Both the error row and the empty row are cleared before the reply
                            // decides which rows to show.
                            noData.clearAll();
                            noData2.clearAll();
                            if (isRefresh) {
                                if (gdBean.getList() != null && gdBean.getList().size() > 0) {
                                    refreshLayout.setEnableLoadMore(true);
                                    // The server's list object itself becomes recommenedlist, so
                                    // later pages are appended into it.
                                    recommenedlist = gdBean.getList();
                                    noData2.clearAll();
                                } else {
                                    // The list is emptied so that the cleanAfterAddAllData call
                                    // below clears the item rows.
                                    recommenedlist.clear();
                                    noData2.cleanAfterAddData("");
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                if (gdBean.getList() != null && gdBean.getList().size() > 0) {
                                    recommenedlist.addAll(gdBean.getList());

                                } else {
                                    // An empty later page rolls p back to the last page that had
                                    // rows and turns load-more off.
                                    p--;
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            // This runs for every non-null reply, including an empty load-more,
                            // where it re-sets the same list.
                            recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                        } else {
                            // A null data object on load-more changes no rows; only the notify
                            // below runs.
                            if (isRefresh) {
                                // A missing data object on refresh empties the error and item
                                // rows and leaves only the empty placeholder.
                                noData.clearAll();
                                recommendedItemDel.clearAll();
                                noData2.cleanAfterAddData("");
                            }
                        }
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (isFirstLoad) {
                            noData.cleanAfterAddData("");
                            // The error row appears only before any success, so rows already shown
                            // survive a later failure.
                            baseAdapter.notifyDataSetChanged();
                        }
                        ExceptionUtil.parsingException(e, getActivity());
                        // A load-more of the current generation undoes its own increment. A stale
                        // load-more leaves p as the newer refresh set it. A failed refresh
                        // restores lastP; for example, after failing from page 3, p is 3 again.
                        if (!isRefresh && gen == refreshGen) {
                            p--;
                        } else if (isRefresh) {
                            p = lastP;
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

    /**
     * Lets the host reload after it changes its filters. autoRefresh shows the header and fires
     * onRefresh, so the reload goes through getData(true) and its filter reads.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; onFinished checks refreshLayout before it closes the
        // footer.
        ButterKnife.unbind(this);
    }




}
