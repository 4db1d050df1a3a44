/*
 * Shows a paged list of team members, fetched with ApiManager.getMyTeamList, inside a
 * pull-to-refresh RecyclerView. getData is the single entry point for loading. A refresh resets
 * the page to 1 and replaces the list, and a load-more moves to the next page and appends to it.
 * Each success rebuilds three adapter delegates (load-error placeholder, member rows, empty
 * placeholder) and then calls notifyDataSetChanged once. The page counter p and itemList are
 * shared across requests, so onError moves p back when a load-more fails.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MyTeamListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Current 1-based page number. A refresh sets it to 1, a load-more increments it before the
     * request, and a failed load-more decrements it again.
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
    private CreateHolderDelegate<MyTeamListBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * Load-error placeholder row; tapping it shows the loading dialog and starts a fresh refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, built with the empty-fans icon and the text 暂无团队成员 ("no team members yet").
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * True until the first successful response. While it is true, a failed request shows the
     * noData error row so the screen is not left blank.
     */
    private boolean isFristLoad;
    /**
     * Members shown so far. After a refresh it is the response list itself, and load-more pages
     * are appended into it.
     */
    private List<MyTeamListBean> itemList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The dialog is closed in getData's onFinished through LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("团队成员");
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(true);
        setLlLeft(R.mipmap.icon_black_back, "");
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more starts off and is only enabled once a page comes back non-empty, so an empty
        // or failed first load cannot request page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The refresh indicator is closed at once; the rows change later, in onSuccess.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        // The delegates and the adapter must exist before the first getData, because its callbacks
        // write into them.
        initDel();
        getData(true);
    }


    private void initDel() {
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(MyTeamActivity.this);
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_fans, "暂无团队成员");
        itemDel = new CreateHolderDelegate<MyTeamListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MyTeamListBean>(itemView) {
                    @Override
                    protected void bindView(MyTeamListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_user_name = itemView.findViewById(R.id.tv_user_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_care = itemView.findViewById(R.id.tv_care);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(),iv_head);
                        tv_user_name.setText("" + bean.getNickname());
                        tv_time.setText("加入时间：" + bean.getCreate_ti());
                        // Tapping tv_care opens PopularizeOrderRecordActivity with this member's
                        // user id under the "id" extra.
                        tv_care.setOnClickListener(new OnMyClickListener(){
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(MyTeamActivity.this,PopularizeOrderRecordActivity.class);
                                intent.putExtra("id",bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_team_list_item;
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
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        // The RecyclerView is handed to the adapter, which sets its layout manager; this class
        // sets none itself.
        adapter.setLayoutManager(recycle);
        return adapter;
    }


    /**
     * isRefresh chooses between replacing the list from page 1 and appending the next page. The
     * anonymous callbacks capture it, so each response is handled in the mode of its own request.
     */
    private void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMyTeamList(p, rows, new OnRequestSubscribe<BaseBean<List<MyTeamListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MyTeamListBean>> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Any success, even an empty one, ends first-load mode, so later failures keep the
                // current rows and only report the error.
                isFristLoad = false;
                // Both placeholders are cleared first, so at most one of them is added back below.
                noData2.clearAll();
                noData.clearAll();
                List<MyTeamListBean> data = bean.getData();
                if (data != null) {
                    if (isRefresh) {
                        if (data != null && data.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Example: a refresh returns 20 members. p is 1, itemList becomes
                            // those 20 and load-more is enabled, so the next pull asks for p=2 and
                            // appends to this same list.
                            itemList = data;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            // An empty refresh drops the old rows and shows only the empty-state
                            // row.
                            noData2.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        if (data != null && data.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(data);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty load-more page keeps the existing rows and switches
                            // load-more off; p keeps the number of that empty page.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data list is handled like an empty one in each mode.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError(Exception e) {
                // Example: a load-more for page 3 fails, so p goes back to 2 and the next
                // load-more asks for page 3 again.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                // After at least one success, failures leave the current rows in place.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Every failure is passed to ExceptionUtil, whatever the mode.
                ExceptionUtil.parsingException(e, MyTeamActivity.this);

            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, closing the dialog opened in onCreate or by
                // the retry row.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
