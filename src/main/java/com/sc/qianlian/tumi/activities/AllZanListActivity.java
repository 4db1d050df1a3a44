/*
 * Shows, in one wrapping grid of round avatars, the users returned for the "cid", "id" and "type"
 * intent extras. Tapping an avatar opens UserHomeActivity for that user. The whole user list is
 * handed to a single delegate row, so the RecyclerView holds one item whose WrapLayout is rebuilt
 * from the list on every bind. getData pages with p and rows, merges each page into itemList, and
 * switches load-more, the empty placeholder and the error placeholder on each result. Its
 * onFinished callback closes the loading dialog shown in onCreate or by the retry click.
 */
package com.sc.qianlian.tumi.activities;

import am.widget.wraplayout.WrapLayout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ZanUserListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllZanListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Request counter: set to 1 on refresh, incremented for load-more, decremented again when that
     * load-more fails.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * True only until the first successful response; while it is true, a failure shows the error
     * placeholder.
     */
    private boolean isFristLoad;
    private List<ZanUserListBean> itemList;//列表数据
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Typed on the whole list rather than one user, so each data entry it holds becomes one row of
     * avatars.
     */
    private CreateHolderDelegate<List<ZanUserListBean>> itemDel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Dismissed through LoadDialog.checkDialog once the first request finishes, whether it
        // succeeded or failed.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("赞过的人");
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        // The show_view bound from the shared layout is hidden for this screen.
        showView.setVisibility(View.GONE);
        setLlLeft(R.mipmap.icon_black_back, "");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more starts disabled and is enabled only after a non-empty page arrives.
        refreshLayout.setEnableLoadMore(false);//不加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The refresh indicator is closed at once, not when the network response comes
                // back.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        initDel();
        getData(true);
    }


    private void initDel() {
        // Tapping the error placeholder shows the dialog again and restarts from the first page.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {//网络错误展示
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(AllZanListActivity.this);
                getData(true);
            }
        });
        // The empty placeholder uses this screen's own icon and text.
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_fans, "暂无相关数据");//无数据展示
        itemDel = new CreateHolderDelegate<List<ZanUserListBean>>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<List<ZanUserListBean>>(view) {
                    @Override
                    protected void bindView(List<ZanUserListBean> bean) {
                        WrapLayout m_wraplayout = (WrapLayout) itemView.findViewById(R.id.m_wraplayout);
                        // Holders can be bound again, so old avatars are removed first; otherwise
                        // each bind would add another copy of every avatar.
                        m_wraplayout.removeAllViews();
                        if (bean != null && bean.size() > 0) {
                            for (int i = 0; i < bean.size(); i++) {
                                // Declared inside the loop, so each avatar's click listener keeps
                                // its own user's id.
                                int id = bean.get(i).getId();
                                ImageView img = new ImageView(AllZanListActivity.this.context);
                                // Each avatar is 40 dp square, converted to pixels for this
                                // screen, and the WrapLayout arranges them.
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtil.dp2px(AllZanListActivity.this, 40),
                                        ScreenUtil.dp2px(AllZanListActivity.this, 40));
                                GlideLoad.GlideLoadCircle(bean.get(i).getHead(), img);
                                m_wraplayout.addView(img, layoutParams);
                                img.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(AllZanListActivity.this, UserHomeActivity.class);
                                        intent.putExtra("user_id", id);
                                        // Started through the activity's context field with only
                                        // the tapped user's id as an extra.
                                        AllZanListActivity.this.context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_search_record;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData); //注入网络加载错误view
        baseAdapter.injectHolderDelegate(itemDel); //注入数据类
        baseAdapter.injectHolderDelegate(noData2);//注入无数据类
        baseAdapter.setLayoutManager(recycle);//  给recycleview设置滑动类
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        // The intent extras are read again on every request; a missing one is sent as -1.
        ApiManager.fabulousCommentPeopleList(getIntent().getIntExtra("cid", -1),
                getIntent().getIntExtra("id", -1),
                p, rows, getIntent().getIntExtra("type", -1),
                new OnRequestSubscribe<BaseBean<List<ZanUserListBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ZanUserListBean>> result) {
                        if (!isRefresh && gen != refreshGen) {
                            return;
                        }
                        // The first success ends the period in which errors replace the list with
                        // the error placeholder.
                        isFristLoad = false;
                        noData2.clearAll();
                        noData.clearAll();
                        if (isRefresh) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                refreshLayout.setEnableLoadMore(true);//可以加载更多
                                itemList = result.getData();
                                // cleanAfterAddData receives the whole list as one entry, so the
                                // delegate always holds a single avatar row.
                                itemDel.cleanAfterAddData(itemList);//清除后更新
                            } else {
                                refreshLayout.setEnableLoadMore(false);//不可以加载更多
                                noData2.cleanAfterAddData("");//展示无数据
                                // An empty refresh also drops the existing avatar row, so only the
                                // empty placeholder remains.
                                itemDel.clearAll();
                            }
                        } else {
                            if (result.getData() != null && result.getData().size() > 0) { //更新数据
                                refreshLayout.setEnableLoadMore(true);//可以加载更多
                                // Example: with rows 20, a first page of 20 and a second page of 7
                                // leave 27 users in itemList, all in the one row rebuilt here.
                                itemList.addAll(result.getData());
                                itemDel.cleanAfterAddData(itemList);
                            } else {
                                // An empty page turns load-more off until the next successful
                                // non-empty response turns it back on.
                                refreshLayout.setEnableLoadMore(false);//不可以加载更多
                            }
                        }
                        // One notify after every branch, so the placeholder and avatar changes
                        // appear together.
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (!isRefresh && gen == refreshGen) {
                            // Undoes this call's increment so the next pull-up asks for the same
                            // page again.
                            p--;
                        } else if (isRefresh) {
                            p = lastP;
                        }
                        if (isFristLoad) {
                            // Shown only before any success; later failures leave the avatars on
                            // screen.
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        // The exception is always passed to ExceptionUtil, whether or not the
                        // placeholder was shown.
                        ExceptionUtil.parsingException(e, AllZanListActivity.this);
                    }

                    @Override
                    public void onFinished() {
                        // Called after both success and error, so the loading dialog never stays
                        // open after a request.
                        LoadDialog.checkDialog();
                        // Closes the footer only now, so no other page is requested meanwhile.
                        if (!isRefresh) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

}
