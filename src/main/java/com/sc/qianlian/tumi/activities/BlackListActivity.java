/*
 * Shows the user's blacklist as a paged list from ApiManager.userBlacklist, twenty rows per page,
 * with pull-to-refresh and load-more. onCreate opens a loading dialog and calls initView, which
 * wires the refresh listeners, builds three delegates in initDel and requests page one. getData's
 * callbacks switch the list between rows, an error placeholder and an empty placeholder, then
 * notify the adapter. Each row's button calls ctrlBlackList, which sends the removal request and
 * drops that row from itemList on success. LoadDialog.checkDialog in every onFinished pairs with
 * the showDialog made before each request.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.FansListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays true until the first successful response; while it is true, a failed request shows the
     * error placeholder so the screen is not left blank.
     */
    private boolean isFristLoad;
    private BaseAdapter baseAdapter;
    /**
     * Number of the last requested page: a refresh resets it to 1 and a load-more advances it.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Holds the rows of every page loaded so far: a refresh replaces it with the new page and a
     * load-more appends to it.
     */
    private List<FansListBean.ListBean> itemList;
    private CreateHolderDelegate<FansListBean.ListBean> itemDel;
    /**
     * Error placeholder with a retry click; noData2 is the placeholder for an empty list.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(BlackListActivity.this,R.color.trans,R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView(){
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("黑名单");
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back,"");
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,BlackListActivity.this);
        // Load-more stays off until a page arrives with at least one row, so an empty or failed
        // first load cannot start paging.
        refreshLayout.setEnableLoadMore(false);
        //3. 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after the request starts, so the pull indicator closes
                // without waiting for the response.
                refreshLayout.finishRefresh();
            }
        });
        //4. 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initDel();
        //获取数据
        getData(true);
    }

    private void initDel(){

        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(BlackListActivity.this);
                // Retry reopens the dialog and starts again from page one.
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "暂无关注的人");
        itemDel = new CreateHolderDelegate<FansListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<FansListBean.ListBean>(view) {
                    @Override
                    protected void bindView(final FansListBean.ListBean bean) {
                        ImageView iv_head =  (ImageView)itemView.findViewById(R.id.iv_head);
                        TextView tv_user_name =  (TextView)itemView.findViewById(R.id.tv_user_name);
                        TextView tv_sentiment =  (TextView)itemView.findViewById(R.id.tv_sentiment);
                        TextView tv_care =  (TextView)itemView.findViewById(R.id.tv_care);
                        LinearLayout ll_care =  (LinearLayout)itemView.findViewById(R.id.ll_btn);

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);
                        tv_user_name.setText("" + bean.getNickname());
                        tv_sentiment.setText("" + bean.getSign());

                        tv_care.setText("移除");
                        tv_care.setCompoundDrawables(null,null, null, null);
                        tv_care.setTextColor(getResources().getColor(R.color.green));
                        ll_care.setBackground(getResources().getDrawable(R.drawable.bg_stroke_green_radius20));

                        //移出黑名单
                        ll_care.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The click captures this row's bean, so ctrlBlackList knows which
                                // entry to remove.
                                ctrlBlackList(bean);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_fans_list_item;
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
        //---------适配器部分
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Injection order sets display order: error placeholder, then rows, then the empty
        // placeholder. getData clears the placeholders before it fills one.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);

        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * 获取数据
     */
    private void getData(final boolean isRefresh){
        final int lastP = p;
        // Example: the first call gives p=1, and a later load-more sends p=2 with rows=20, which
        // asks for the second set of twenty.
        if(isRefresh){
            p = 1;
            refreshGen++;
        }else {
            p += 1;
        }
        final int gen = refreshGen;
        ApiManager.userBlacklist(p,rows, new OnRequestSubscribe<BaseBean<List<FansListBean.ListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<FansListBean.ListBean>> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                noData2.clearAll();
                noData.clearAll();
                List<FansListBean.ListBean> data = bean.getData();
                // A refresh that returns rows replaces the list; an empty refresh clears the rows
                // and shows the empty placeholder.
                if(isRefresh){
                    if(data != null && data.size()>0 ){
                        refreshLayout.setEnableLoadMore(true);
                        itemList = data;
                        itemDel.cleanAfterAddAllData(itemList);
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }else {
                    if(data != null && data.size()>0 ){
                        refreshLayout.setEnableLoadMore(true);
                        // The full accumulated list is passed to itemDel, so earlier pages stay
                        // visible. An empty page only turns load-more off and keeps the current
                        // rows.
                        itemList.addAll(data);
                        itemDel.cleanAfterAddAllData(itemList);
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if(!isRefresh && gen == refreshGen){
                    // Rolling p back makes the next attempt ask for the same page: from p=2 a
                    // failure returns it to 1, and the retry raises it to 2 again.
                    p -= 1;
                }else if(isRefresh){
                    p = lastP;
                }
                // After any success, errors only produce the exception message and leave the
                // current list unchanged.
                if(isFristLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e,BlackListActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if(!isRefresh){
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * 操作单个用户 取消黑名单
     * @param bean
     */
    private void ctrlBlackList(final FansListBean.ListBean bean) {
        LoadDialog.showDialog(BlackListActivity.this);
        ApiManager.userBlacklistOperation(bean.getId(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean1) {
                // List.remove(Object) finds the captured bean by equals, and the list is then
                // fetched again from page one.
                itemList.remove(bean);
                itemDel.cleanAfterAddAllData(itemList);
                baseAdapter.notifyDataSetChanged();
                getData(true);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

}
