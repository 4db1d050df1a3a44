/*
 * Shows the user's collected courses as a list with pull to refresh and paging. initView reads the
 * list type from the arguments, wires refresh and load more to getData, builds the row delegates
 * and adapter in iniDel, then requests page one. getData keeps the page in p and a refresh
 * generation in refreshGen, and asks ApiManager for rows items per page. On success it switches
 * between course rows, an empty-favourites row and a retry row, then notifies the adapter. The
 * error and finish callbacks roll p back, show the retry row only before the first success, and
 * close the dialog and footer.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.activities.NotAliveActivity;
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
 * Its view fields are filled by ButterKnife.bind in onCreateView and cleared by unbind in
 * onDestroyView.
 */
public class ClassCollectFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
   /**
    * Collection type sent to getMyCollect. initView reads it from "cid", and Bundle.getInt gives 0
    * when that key is absent.
    */
   private int type;
    /**
     * True until the first successful response. While it holds, an error replaces the blank list
     * with the retry row.
     */
    private boolean isFrist;
    /**
     * Page number of the most recent request, starting at 1. A refresh resets it, load more
     * advances it, and a failed request rolls it back.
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
     * Latest non-null payload. After a load more, its list is replaced with the merged itemList.
     */
    private CollectClassListBean bean;
    // data
    private List<CollectClassListBean.ListBean> itemList;

    // delegates
    private CreateHolderDelegate<String> noData;
    /**
     * Draws one row per collected course. The noData delegate above it holds the retry row and
     * noData2 holds the empty row, and getData keeps at most one of the two filled.
     */
    private CreateHolderDelegate<CollectClassListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData2;
    // adapter
    private BaseAdapter baseAdapter;

    /**
     * Stores id under the key "cid", which initView reads back as the list type ("id" is where
     * PagerAdapter stamps the page's position).
     */
    public static Fragment create(int id) {
        ClassCollectFragment collectFragment = new ClassCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", id);

        collectFragment.setArguments(bundle);
        return collectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout_ attributes are ignored when it is
        // inflated.
        View view = inflater.inflate(R.layout.activity_general, null);
        // The dialog stays up until LoadDialog.checkDialog runs in the first request's onFinished.
        LoadDialog.showDialog(getActivity());
        // Binding must come before onViewCreated, because initView reads showView, recycle and
        // refreshLayout straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        showView.setVisibility(View.GONE);
        isFrist = true;
        // The value comes from create. A fragment built without it gets 0.
        type = getArguments().getInt("cid");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load more stays off until a refresh returns a non-empty page, so paging cannot start
        // before page one exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed as soon as the request is sent and does not wait for the
                // response. Only the footer is closed in onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);

            }
        });
        // The delegates and adapter must exist before getData, because its callbacks write to
        // them.
        iniDel();
        getData(true);
    }


    private void iniDel() {
        itemList = new ArrayList<>();
        // Tapping the retry row shows the dialog and calls autoRefresh, which reaches onRefresh
        // and so getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // The placeholder shown when a refresh returns no courses.
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_nodata, "暂无收藏");
        itemDel = new CreateHolderDelegate<CollectClassListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View contentView) {
                return new BaseViewHolder<CollectClassListBean.ListBean>(contentView) {
                    @Override
                    protected void bindView(CollectClassListBean.ListBean bean) {
                        // Views are looked up again on every bind, and all fields are set each
                        // time, so reused holders keep no stale text.
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView iv_user_head = (ImageView) itemView.findViewById(R.id.iv_user_head);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_lable = (TextView) itemView.findViewById(R.id.tv_lable);
                        TextView tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
                        // follow_id is what the details screen receives as "class_id".
                        final int class_id = bean.getFollow_id();
                        // 课程封面
                        GlideLoad.GlideLoadImgRadius(bean.getImg_one(), iv_img);
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_user_head);
                        tv_lable.setText(bean.getNickname() + "");
                        tv_price.setText("￥" + bean.getPrice());
                        tv_like_count.setText(bean.getCollection_num() + "");
                        tv_title.setText(bean.getTitle() + "");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // An item whose Is_commodity_Invalid is 4 opens NotAliveActivity
                                // with intenttype 1. Any other item opens the course details.
                                if (bean.getIs_commodity_Invalid() == 4) {
                                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                                    intent.putExtra("intenttype", 1);
                                    itemView.getContext().startActivity(intent);
                                }else {
                                    Intent intent = new Intent(itemView.getContext(), NewCourseDetailsActivity.class);
                                    intent.putExtra("class_id", class_id);
                                    itemView.getContext().startActivity(intent);
                                }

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
                // Span size this delegate reports for its rows. The goods list reports 1.
                return 2;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        // Called only after all three delegates are injected.
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getData(final boolean isRefresh) {
        // Saved so a failed refresh can put the page counter back.
        final int lastP = p;
        if (isRefresh) {
            // Example: after two load mores p is 3. A refresh sets p to 1 and raises refreshGen,
            // for instance from 1 to 2.
            p = 1;
            refreshGen++;
        } else {
            // Load more asks for the page after the last one requested, for example 1 → 2.
            p++;
        }
        // Captured per request so the callback can tell whether a refresh started after it.
        final int gen = refreshGen;
        ApiManager.getMyCollect(type, p, rows, new OnRequestSubscribe<BaseBean<CollectClassListBean>>() {
            @Override
            public void onSuccess(BaseBean<CollectClassListBean> data) {
                // After onDestroyView, unbind has nulled the views, so a response that arrives
                // late is dropped.
                if (refreshLayout == null) {
                    return;
                }
                // Example: a load more for page 2 sent while gen is 1 is dropped if a refresh has
                // since raised refreshGen to 2. Refresh responses are never filtered this way.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Both placeholder rows are cleared first, so each branch below adds back at most
                // the one it needs.
                isFrist = false;
                noData2.clearAll();
                noData.clearAll();
                // 此处获取数据并加入
                CollectClassListBean bean = data.getData();
                if (bean != null) {
                    ClassCollectFragment.this.bean = bean;
                    if (isRefresh) {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now points at the server's list, so later pages are
                            // appended to that same object.
                            itemList = bean.getList();
                            // A refresh replaces every existing course row with page one.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty refresh removes the old rows and shows only the
                            // empty-favourites row.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Example: 20 rows plus a second page of 20 gives 40. The whole merged
                            // list is re-added, and bean keeps it as its list.
                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            ClassCollectFragment.this.bean.setList(itemList);
                        } else {
                            // An empty page ends paging. p stays at that empty page's number, so
                            // any later load more asks for the page after it.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null payload counts as an empty page: a refresh clears the items and
                    // shows the empty row, and load more stops.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One notify after all delegate changes, covering whichever branch ran.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
                // Once any page has loaded, errors leave the current rows on screen without the
                // retry row.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Example: a failed load more of page 3 sets p back to 2. If a refresh started in
                // the meantime, p already belongs to that refresh and is left alone.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    // Example: p is 3, a refresh sets it to 1 and then fails, so p returns to 3
                    // and the next load more asks for page 4.
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the dialog from onCreateView or the retry
                // click is closed.
                LoadDialog.checkDialog();
                // Only load more closes the footer here. The null check covers a view that is
                // already destroyed.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields lets pending callbacks see a null refreshLayout and return
        // early.
        ButterKnife.unbind(this);
    }
}
