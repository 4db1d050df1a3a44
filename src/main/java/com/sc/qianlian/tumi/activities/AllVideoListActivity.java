/*
 * Shows a pull-to-refresh list of album entries for the user whose id arrives in the "user_id"
 * intent extra, and opens ClassVideoAlbumActivity when an entry is tapped. onCreate binds views
 * and shows the loading dialog, then initView checks the extra, wires the refresh and load-more
 * listeners, builds the holder delegates and adapter in initDel, and asks for the first page.
 * getData keeps the counter p, the accumulated itemList and the load-more switch in step with each
 * response. It chooses between the item rows, an empty placeholder and an error placeholder, and
 * its onFinished callback closes the dialog opened here or by the retry click.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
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
import com.sc.qianlian.tumi.beans.TutorAlbumListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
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

public class AllVideoListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Request counter: getData resets it to 1 on refresh, adds one per load-more and takes that
     * one back if the request fails.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Stays true until the first successful response; only while it is true does a failed request
     * replace the list with the error placeholder.
     */
    private boolean isFristLoad;
    private List<TutorAlbumListBean.ListBean> itemList;//列表数据
    private BaseAdapter baseAdapter;
    /**
     * Error placeholder whose click shows the dialog again and retries a refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-data placeholder, filled with a single "" entry whenever a refresh returns nothing.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<TutorAlbumListBean.ListBean> itemDel;
    private int id;//用户id
    /**
     * Last response, whose list is replaced with the full accumulated itemList after each
     * successful load-more.
     */
    private TutorAlbumListBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Closed by LoadDialog.checkDialog in initView when the extra is missing, otherwise in the
        // onFinished callback of the request that initView starts.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        // Without the extra the default -1 ends the activity here, before any view setup or
        // request is made.
        id = getIntent().getIntExtra("user_id", -1);
        if (id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("抱歉，获取信息出错！");
            return;
        }
        setTitle("专辑列表");
        setLlLeft(R.mipmap.icon_black_back, null);
        setBack();
        itemList = new ArrayList<>();
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns at least one entry, so an empty first page
        // cannot trigger paging.
        refreshLayout.setEnableLoadMore(false);//不加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // finishRefresh is called right after the request is sent, not when its response
                // arrives.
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
        noData = LoadErroDel.crate(2, new OnMyClickListener() {//网络错误展示
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(AllVideoListActivity.this);
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(2);//无数据展示
        itemDel = new CreateHolderDelegate<TutorAlbumListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<TutorAlbumListBean.ListBean>(view) {
                    @Override
                    protected void bindView(TutorAlbumListBean.ListBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        // Each entry shows its image centre-cropped and its title, and passes id
                        // and title to the album screen.
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg(), iv_img);
                        tv_title.setText(bean.getTitle() + "");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(AllVideoListActivity.this, ClassVideoAlbumActivity.class);
                                intent.putExtra("album_id", bean.getId());
                                intent.putExtra("album_name", bean.getTitle());
                                intent.putExtra("isHomePage", true);
                                startActivityForResult(intent, 666);

                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_video_ublm;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        // The adapter is created only after all three delegates exist, because createAdapter
        // injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Delegates are registered in the order error, items, empty; each one is filled or cleared
        // separately in getData.
        baseAdapter.injectHolderDelegate(noData); //注入网络加载错误view
        baseAdapter.injectHolderDelegate(itemDel); //注入数据类
        baseAdapter.injectHolderDelegate(noData2);//注入无数据类
        baseAdapter.setLayoutManager(recycle);//  给recycleview设置滑动类
        return baseAdapter;
    }

    /**
     * Example: after a refresh p is 1; a pull-up makes it 2 and requests entries 21 to 40 with
     * rows 20, and if that request fails p returns to 1.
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
        ApiManager.getTutorAlbum(id, p, rows, new OnRequestSubscribe<BaseBean<TutorAlbumListBean>>() {
            @Override
            public void onSuccess(BaseBean<TutorAlbumListBean> result) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                // Both placeholders are cleared on every success so that only the branch below
                // decides what is shown.
                noData2.clearAll();
                noData.clearAll();
                TutorAlbumListBean bean = result.getData();
                if (bean != null) {
                    AllVideoListActivity.this.bean = bean;
                    if (isRefresh) {
                        // A non-empty first page replaces itemList outright, so rows loaded
                        // earlier by paging are dropped on refresh.
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);//可以加载更多
                            itemList = bean.getList();
                            itemDel.cleanAfterAddAllData(itemList);//清除后更新
                        } else {
                            refreshLayout.setEnableLoadMore(false);//不可以加载更多
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");//展示无数据
                        }
                    } else {
                        if (bean.getList() != null && bean.getList().size() > 0) { //更新数据
                            refreshLayout.setEnableLoadMore(true);//可以加载更多
                            // A further page is appended to itemList and the whole list is handed
                            // back to the delegate.
                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            AllVideoListActivity.this.bean.setList(itemList);
                        } else {
                            // An empty page turns load-more off, so the user has to refresh before
                            // paging can start again.
                            refreshLayout.setEnableLoadMore(false);//不可以加载更多
                        }
                    }
                } else {
                    // A response with no data at all stops further paging, and on refresh it also
                    // clears the item rows.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(false);//不可以加载更多
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);//不可以加载更多
                    }
                }
                // Placeholder and item changes are applied to the RecyclerView in one notify call
                // at the end of every branch.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Rolls back the increment made for this load-more so the same page is requested
                // on the next pull-up.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                if (isFristLoad) {
                    // After the first success this branch is skipped and the rows already shown
                    // stay visible.
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Whatever the placeholder logic did, the exception is always passed to
                // ExceptionUtil with this activity.
                ExceptionUtil.parsingException(e, AllVideoListActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the dialog opened by onCreate or by a retry is
                // closed either way.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
