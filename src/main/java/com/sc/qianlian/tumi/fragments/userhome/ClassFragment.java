/*
 * Shows one user's courses as a refreshable list, with an optional "view all" row at the end.
 * create stores the user id. initView reads it and wires the refresh layout, then initDel builds
 * three row delegates in one adapter: empty state, course card and the "view all" link. getData
 * loads page 1 at once: it sets the page counter, calls the home API, keeps the merged result in
 * bean and writes that bean's whole list back into the card delegate. The "view all" row is added
 * or cleared from the accumulated count, and its click handler reads user info from the same bean.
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
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.UserHomeBean;
import com.sc.qianlian.tumi.callback.OnItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CenterTextDel;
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

public class ClassFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseAdapter baseAdapter;

    private CreateHolderDelegate<LocalNullDataBean> noData2;
    private CreateHolderDelegate<UserHomeBean.DataListBean> itemDel;
    private CreateHolderDelegate<String> allClassDel;  // 查看全部课程
    private int user_id = -1;

    public static Fragment create(int id) {
        ClassFragment classFragment = new ClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_id", id);
        classFragment.setArguments(bundle);
        return classFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Reads the id that create stored under "c_id". getArguments() is not checked, so the
        // fragment must be made through create.
        user_id = getArguments().getInt("c_id");
        showView.setVisibility(View.GONE);
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more is turned off here, and no code in this class turns it back on.
        refreshLayout.setEnableLoadMore(false);
        //点击刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        //点击加载更多的事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                // The footer closes right after the request is sent, not when its page arrives.
                refreshLayout.finishLoadMore();
            }
        });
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
        //所有课程数据
        itemDel = new CreateHolderDelegate<UserHomeBean.DataListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<UserHomeBean.DataListBean>(itemView) {
                    @Override
                    protected void bindView(UserHomeBean.DataListBean data) {
                        ImageView mIvImg = itemView.findViewById(R.id.iv_img);  // 图片
                        ImageView mIvUserHead = itemView.findViewById(R.id.iv_user_head);  //头像
                        TextView mTvTitle = itemView.findViewById(R.id.tv_title);  // 标题
                        TextView mTvPrice = itemView.findViewById(R.id.tv_price);  // 价格
                        TextView mTvLable = itemView.findViewById(R.id.tv_lable);  // 标签
                        TextView mTvLikeCount = itemView.findViewById(R.id.tv_like_count);  // 喜欢数
                        // Copied into a local so the click listener keeps the id of the row bound
                        // here.
                        int class_id = data.getId();
                        GlideLoad.GlideLoadImgRadius(data.getImg_one(), mIvImg);
                        GlideLoad.GlideLoadCircle(data.getHead(), mIvUserHead);
                        // Concatenating with "" turns each value into text. A null nickname shows
                        // as "null", and an int count cannot be taken by setText as a resource id.
                        mTvLable.setText("" + data.getNickname());
                        mTvPrice.setText("" + data.getCourse_price());
                        mTvLikeCount.setText("" + data.getCollection_num());
                        mTvTitle.setText("" + data.getTitle());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(itemView.getContext(), NewCourseDetailsActivity.class);
                                // The detail screen receives the row's id under "class_id" and is
                                // started from the item view's own context.
                                intent.putExtra("class_id", class_id);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.item_collect_class;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };

        // 查看全部课程
        allClassDel = CenterTextDel.crate(2, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                IntentManage.startCourseListActivity(getActivity(), bean.getUserInfo().getUserid(), bean.getUserInfo().getHead(), bean.getUserInfo().getNickname());
            }
        });


        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * 配置的adapter
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(itemDel);
        // The "view all" delegate is registered alongside the card delegate. getData alone decides
        // when each one holds rows.
        adapter.injectHolderDelegate(allClassDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * p is the page last requested and rows the page size. There is no generation counter here, so
     * responses are applied in the order they arrive.
     */
    private int p = 1, rows = 20;
    /**
     * Merged result, replaced by a refresh and extended by load-more. It also supplies the user
     * info used by the "view all" click.
     */
    private UserHomeBean bean;

    /**
     * True until the first successful response; only while it holds does a failure notify the
     * adapter.
     */
    private boolean isFristLoad;


    /**
     * 获取数据
     *
     * @param isRefresh 是否为刷新（从第一页重新加载）
     */
    private void getData(boolean isRefresh) {
        // Example: with p = 2, a load-more requests page 3. A refresh always requests page 1 and
        // leaves p there even if it fails.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // Same API call as ActivityFragment, but with 1 as the fourth argument instead of 4.
        ApiManager.tutorNewHome(p, rows, user_id, 1, new OnRequestSubscribe<BaseBean<UserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<UserHomeBean> bean) {
                isFristLoad = false;
                UserHomeBean userHomeBean = bean.getData();
                if (userHomeBean != null) {
                    //判断是否有数据，没有数据的话，显示暂无数据
                    if (userHomeBean.getDataList() != null && userHomeBean.getDataList().size() > 0) {
                        // A non-empty page removes any empty-state row left by an earlier empty
                        // refresh.
                        noData2.clearAll();
                        //判断是否加载和获取是否是第一次获取数据
                        if (isRefresh) {
                            ClassFragment.this.bean = userHomeBean;
                        } else {
                            // Load-more appends to the list already in bean. That whole list then
                            // goes into itemDel, so the card delegate never holds only the newest
                            // page.
                            ClassFragment.this.bean.getDataList().addAll(userHomeBean.getDataList());
                        }
                        itemDel.cleanAfterAddAllData(ClassFragment.this.bean.getDataList());
                        // The "view all" row appears only with 6 or more courses; with fewer it is
                        // not added, and a row added by an earlier load is cleared.
                        if (ClassFragment.this.bean.getDataList().size() >= 6) {
                            // Example: a refresh returns 4 courses, so the row is cleared. A later
                            // load-more adds 3 more, the total becomes 7, and the row is added.
                            allClassDel.cleanAfterAddData("查看全部课程");
                        } else {
                            allClassDel.clearAll();
                        }
                    } else {
                        // An empty load-more page leaves the list, the "view all" row and bean
                        // untouched. Only an empty refresh replaces everything with the
                        // empty-state row.
                        if (isRefresh) {
                            itemDel.clearAll();
                            allClassDel.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_care, "暂无课程"));
                        }

                    }
                    // Runs for every non-null body, empty or not, so cleared or added rows get
                    // drawn.
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // Only load-more undoes its step: a failed request for page 3 leaves p = 2. A
                // failed refresh keeps p = 1, and the old rows stay on screen.
                if (!isRefresh) {
                    p--;
                }
                // Before any success, a failure still notifies the adapter so the list is drawn
                // once.
                if (isFristLoad)
                    baseAdapter.notifyDataSetChanged();
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                // Hands the load dialog to LoadDialog.checkDialog once the request has ended.
                LoadDialog.checkDialog();
            }
        });
    }

}
