/*
 * Shows a paged, pull-to-refresh list of video items fetched through ApiManager.iBuyVideo for the
 * type passed to create. onCreateView binds the views and calls initView, which reads the type,
 * sets up the refresh layout, builds the holder delegates and adapter in initDel and requests page
 * 1. getData drives all paging, and its callbacks share the page counter p, the list itemList and
 * the generation counter refreshGen, so a refresh makes any load-more still in flight stale. After
 * each response the adapter shows the error row, the item rows or the empty-state row.
 */
package com.sc.qianlian.tumi.fragments.myvideo;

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
import com.sc.qianlian.tumi.beans.MyVideoListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.manages.IntentManage;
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

public class MyVideoFragment extends BaseFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * True until the first successful response; while it is true, a failed request shows the retry
     * error row.
     */
    private boolean isFristLoad;
    private BaseAdapter baseAdapter;
    /**
     * noData is the error row whose click retries a refresh; noData2 is the empty-state row.
     */
    private CreateHolderDelegate<String> noData, noData2;//自定义加载
    private CreateHolderDelegate<MyVideoListBean> itemDel;
    /**
     * All rows loaded since the last successful refresh, which replaces it.
     */
    private List<MyVideoListBean> itemList;

    /**
     * Read from the arguments (0 if there are none) and sent unchanged with every request.
     */
    private int type;
    /**
     * Page number, 1-based. Only getData changes it: it is reset on refresh, incremented on
     * load-more, decremented back when a load-more fails and restored when a refresh fails.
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

    /**
     * The type travels in the arguments bundle, so it is restored when the system re-creates the
     * fragment.
     */
    public static Fragment create(int type) {
        MyVideoFragment fragment = new MyVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        // Closed again by LoadDialog.checkDialog in the request's onFinished.
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (getArguments() != null) type = getArguments().getInt("type", 0);
        itemList = new ArrayList<>();
        isFristLoad = true;
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a non-empty page arrives, so paging cannot start before page 1
        // has loaded.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The header closes at once, without waiting for the response; the list updates
                // when the request returns.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer is closed in getData's onFinished, not here.
                getData(false);
            }
        });
        initDel();
        // Runs after initDel because the request callbacks use the delegates and the adapter.
        getData(true);
    }

    private void initDel() {
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "暂无视频");
        itemDel = new CreateHolderDelegate<MyVideoListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MyVideoListBean>(view) {
                    @Override
                    protected void bindView(MyVideoListBean bean) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvBtn = (TextView) itemView.findViewById(R.id.tv_btn);
                        GlideLoad.GlideLoadImgRadius(bean.getAlbum_cover(), ivImg);
                        tvName.setText(bean.getTitle() + "");
                        tvContent.setText(bean.getDescription() + "");
                        tvPrice.setText(bean.getVideo_price() + "");
                        tvBtn.setText(bean.getPurchaseInfo() == 1 ? "进入学习" : "加入学习");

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
        };
        // createAdapter injects the three delegates, so they must exist before this call.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * isRefresh true means refresh from page 1 and replace the list. False means fetch the next
     * page and append it. For example, after two successful load-mores p is 3 and the list holds
     * up to 60 items.
     */
    private void getData(final boolean isRefresh) {
        // Kept so that a failed refresh can put the counter back.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else p++;
        // A load-more captures the generation it started under. Example: a load-more starts with
        // gen 1, then a refresh raises refreshGen to 2; when the load-more returns, 1 != 2, so its
        // rows are not appended to the fresh page 1.
        final int gen = refreshGen;
        ApiManager.iBuyVideo(type, p, rows, new OnRequestSubscribe<BaseBean<List<MyVideoListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MyVideoListBean>> bean) {
                // Refresh responses are never dropped by this check, even when a newer refresh has
                // started.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                // Both state rows are cleared first, so only the branch below decides which row is
                // shown.
                noData2.clearAll();
                noData.clearAll();

                List<MyVideoListBean> data = bean.getData();
                if (data != null && data.size() > 0) {
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);

                        // itemList becomes the response list itself, so later load-mores append
                        // into it.
                        itemList = data;
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        refreshLayout.setEnableLoadMore(true);

                        itemList.addAll(data);
                        itemDel.cleanAfterAddAllData(itemList);
                    }
                } else {
                    // An empty refresh shows the empty-state row and drops all rows; an empty
                    // load-more keeps the rows, treats the data as ended and leaves p at the page
                    // it asked for.
                    if (isRefresh) {
                        noData2.cleanAfterAddData("");
                        itemDel.clearAll();
                        itemList = new ArrayList<>();
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFristLoad) {
                    // Only before the first success; after that the rows already shown stay and
                    // only the exception is reported.
                    noData.cleanAfterAddData("");//各个错误提示的View。
                    baseAdapter.notifyDataSetChanged();
                }
                // Example: with p at 2, a load-more asks for page 3 and fails, so p returns to 2.
                // When a refresh has started in between, p now belongs to that refresh and is left
                // alone. A failed refresh restores the previous p, e.g. 3, so the next load-more
                // asks for page 4, matching the rows still shown.
                if (!isRefresh && gen == refreshGen) p--;
                else if (isRefresh) p = lastP;

                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only load-more needs closing here, because onRefresh already closed the header.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
