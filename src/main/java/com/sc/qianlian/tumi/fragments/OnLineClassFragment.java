/*
 * Lists online courses of one category in a paged list with pull-to-refresh and pull-to-load-more.
 * create stores the category under "cid", and initView reads it before the first refresh. Rows
 * come from three holder delegates in one BaseAdapter: an error row with a retry, an empty row,
 * and course items. getData fills or clears these delegates and then calls notifyDataSetChanged. p
 * and refreshGen work together so that a load-more answered after a newer refresh is ignored, and
 * null checks on refreshLayout drop responses that arrive after onDestroyView has unbound the
 * views.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.OnLineClassListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OnLineClassFragment extends BaseFragment {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;
    private BaseAdapter baseAdapter;
    /**
     * Error row; filled by onError before anything has loaded, and emptied once a page with rows
     * arrives.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty row; filled when a refresh returns no courses.
     */
    private CreateHolderDelegate<String> noData2;
    private List<OnLineClassListBean> itemList;
    private CreateHolderDelegate<OnLineClassListBean> itemDel;
    /**
     * True until the first successful response. While it holds, an error also shows the error row,
     * not only a toast.
     */
    private boolean isFrist;
    /**
     * Category id taken from the "cid" argument and sent with each request.
     */
    private int category = -1;
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;

    /**
     * initView reads cid back through getArguments(), so the fragment must be made here to have
     * arguments.
     */
    public static Fragment create(int cid) {
        Fragment fragment = new OnLineClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        showView.setVisibility(View.GONE);
        isFrist = true;
        category = getArguments().getInt("cid");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns at least one course.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The refresh indicator closes at once; the load-more one when the response arrives.
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });


        // The delegates and adapter must exist before the first getData, because its callbacks
        // write into them.
        iniDel();


        getData(true);
    }


    private void iniDel() {
        itemList = new ArrayList<>();
        // The retry button shows the loading dialog and starts a refresh, which runs
        // getData(true).
        noData = LoadErroDel.crate(1,
                new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        LoadDialog.showDialog(getActivity());
                        refreshLayout.autoRefresh();
                    }
                });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<OnLineClassListBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<OnLineClassListBean>(view) {
                    @Override
                    protected void bindView(final OnLineClassListBean bean) {

                        // The views are looked up again on every bind instead of being cached in
                        // the holder.
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);

                        GlideLoad.GlideLoadImgRadius(bean.getVideo_cover(), iv_img);
                        tv_name.setText("" + bean.getTitle());
                        tv_content.setText("" + bean.getDescribe());
                        tv_price.setText("" + bean.getVideo_price());

                        // A purchaseInfo of 0 gets the join label; any other value gets the enter
                        // label.
                        tv_btn.setText(bean.getPurchaseInfo() == 0 ? "加入学习" : "进入学习");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManage.startOnlineClassDetailsActivity(getActivity(), bean.getId(), bean.getTitle());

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
                // Each course row takes one span.
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);

        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why the request callbacks check refreshLayout
        // before using it.
        ButterKnife.unbind(this);
    }


    /**
     * Same paging as the video grid: a load-more from p=2 asks for page 3, and a refresh asks for
     * page 1 while lastP keeps the old value.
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
        ApiManager.videoCourseList(category, -1, p, -1, rows, -1, 0, new OnRequestSubscribe<BaseBean<List<OnLineClassListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<OnLineClassListBean>> baseBean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // A response that arrives after onDestroyView finds the views unbound and is
                // dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFrist = false;
                List<OnLineClassListBean> xList = baseBean.getData();
                if (xList != null && xList.size() > 0) {

                    noData.clearAll();
                    noData2.clearAll();

                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        // A refresh adopts the response list itself as itemList, so later pages
                        // are added to that list.
                        itemList = xList;
                        noData2.clearAll();
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        itemList.addAll(xList);
                        // itemDel always receives the whole accumulated list, not just the new
                        // page.
                        itemDel.cleanAfterAddAllData(itemList);
                    }
                } else {
                    if (isRefresh) {
                        // Empties the error and item rows, so only the empty row stays.
                        noData.clearAll();
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // An empty load-more page undoes its increment, so p stays at the last
                        // page that had rows, and load-more is turned off.
                        p--;
                        refreshLayout.setEnableLoadMore(false);
                    }
                }

                // One full notify covers every branch, since the delegates changed without any
                // notifications of their own.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error row appears only before the first success; later failures keep the
                // rows already shown and only show a toast.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }

                NToast.show(e.getMessage());
                // A load-more undoes its increment unless a newer refresh has already reset p. A
                // failed refresh restores the page it replaced.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // The refresh indicator was already closed in onRefresh; the null check covers a
                // view that has been destroyed.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
