/*
 * Shows one user's activities as a paged list with pull-to-refresh. The fragment reads a user id
 * from its arguments, builds an empty-state row delegate and an activity-card delegate inside one
 * adapter, and loads page 1 as soon as its view exists. getData serves both refresh and load-more:
 * it moves the page counter, calls the home API, replaces or extends the stored UserHomeBean, and
 * pushes that bean's whole list back into the card delegate. A generation counter and a saved page
 * number keep the counter consistent when refresh and load-more responses overlap or fail.
 */
package com.sc.qianlian.tumi.fragments.userhome;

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
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.UserHomeBean;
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

public class ActivityFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    private BaseAdapter baseAdapter;

    private CreateHolderDelegate<LocalNullDataBean> noData2;
    private CreateHolderDelegate<UserHomeBean.DataListBean> itemDel;

    private int user_id = -1;

    /**
     * The only place that stores "c_id". initView reads it through getArguments() without a null
     * check, so instances must be made here.
     */
    public static Fragment create(int id) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        // Fills showView, recycle and refreshLayout, so they can be used from onViewCreated
        // onward.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        user_id = getArguments().getInt("c_id");
        showView.setVisibility(View.GONE);
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Stays off until a non-empty page arrives (see onSuccess), so the footer cannot ask for
        // page 2 before anything is shown.
        refreshLayout.setEnableLoadMore(false);
        //点击刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes as soon as the request is sent, not when its response arrives.
                refreshLayout.finishRefresh();
            }
        });
        //点击加载更多的事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Must run before the first getData, because the response callbacks use noData2, itemDel
        // and baseAdapter.
        initDel();
        getData(true);
    }

    private void initDel() {
        //暂无数据的显示效果
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<LocalNullDataBean>(itemView) {
                    @Override
                    protected void bindView(LocalNullDataBean data) {
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        //所有活动数据
        itemDel = new CreateHolderDelegate<UserHomeBean.DataListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<UserHomeBean.DataListBean>(itemView) {
                    @Override
                    protected void bindView(UserHomeBean.DataListBean data) {
                        ImageView mIvImg = itemView.findViewById(R.id.iv_img);  // 图片
                        TextView mTvName = itemView.findViewById(R.id.tv_name);  //标题
                        TextView mTvTime = itemView.findViewById(R.id.tv_time);  //活动时间
                        TextView mTvAddress = itemView.findViewById(R.id.tv_address);  // 活动地址
                        TextView mTvPrice = itemView.findViewById(R.id.tv_price);  // 活动价格
                        ImageView mIvTag = itemView.findViewById(R.id.iv_tag);
                        ImageView mIvTag2 = itemView.findViewById(R.id.iv_tag2);
                        // Both sold-out badges show only when getSoldOut() is exactly 1. Any other
                        // value hides them, which matters because holders are reused across rows.
                        mIvTag.setVisibility(data.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        mIvTag2.setVisibility(data.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        GlideLoad.GlideLoadImgRadius(data.getImg_one(), mIvImg);
                        // Concatenating with "" turns each value into text. A null title shows as
                        // "null", and an int value cannot be taken by setText as a string resource
                        // id.
                        mTvName.setText("" + data.getTitle());
                        mTvTime.setText("" + data.getActivity_time());
                        mTvAddress.setText("" + data.getSite());
                        mTvPrice.setText("" + data.getPrice());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", data.getId());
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
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * 配置的adapter
     */
    private BaseAdapter createAdapter() {
        // Both delegates share one adapter. getData changes rows only through the delegates' clear
        // and add calls, then notifies this adapter.
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * p is the page most recently requested (a refresh sets it to 1), and rows is the page size
     * sent with every request.
     */
    private int p = 1, rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Holds the merged result, replaced by a refresh and extended by each load-more. Load-more is
     * enabled only after a non-empty page, and the first such page can only come from a refresh,
     * so bean is set before any append.
     */
    private UserHomeBean bean;

    /**
     * True from initView until the first successful response.
     */
    private boolean isFristLoad;

    /**
     * 获取数据
     *
     * @param isRefresh 是否为刷新（从第一页重新加载）
     */
    private void getData(boolean isRefresh) {
        // Lets a failed refresh restore the counter it reset. Example: pages 1–3 are shown with p
        // = 3, and a refresh sets p = 1. If it fails, p returns to 3, so the next load-more asks
        // for page 4, matching the list still on screen.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.tutorNewHome(p, rows, user_id, 4, new OnRequestSubscribe<BaseBean<UserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<UserHomeBean> bean) {
                // Example: a load-more for page 4 is in flight, then the user refreshes and
                // refreshGen goes from 2 to 3. Page 4 arrives carrying gen 2, so it is dropped
                // instead of being appended after the new page 1.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                UserHomeBean userActivityBeen = bean.getData();
                // A null data body changes nothing, not even the adapter notification.
                if (userActivityBeen != null) {
                    //判断是否有数据，没有数据的话，显示暂无数据
                    if (userActivityBeen.getDataList() != null && userActivityBeen.getDataList().size() > 0) {
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        //判断是否加载和获取是否是第一次获取数据
                        if (isRefresh) {
                            ActivityFragment.this.bean = userActivityBeen;
                        } else {
                            ActivityFragment.this.bean.getDataList().addAll(userActivityBeen.getDataList());
                        }
                        // The delegate always receives the full accumulated list, not only the new
                        // page.
                        itemDel.cleanAfterAddAllData(ActivityFragment.this.bean.getDataList());
                    } else {
                        // An empty page ends paging. On load-more the rows already shown stay; on
                        // refresh they are replaced by the single empty-state row.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_care, "暂无活动"));
                        }
                    }
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more undoes its p++ only if no refresh has reset p since. A failed
                // refresh restores the page it replaced. Example: a request for page 4 fails with
                // gen unchanged, so p goes back to 3.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                // Only while nothing has loaded yet does a failure notify the adapter, so the list
                // is still drawn once.
                if (isFristLoad)
                    baseAdapter.notifyDataSetChanged();
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
