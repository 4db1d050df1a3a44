/*
 * Shows a paged list of the users who liked one post, whose id arrives as the "dynamic_id" intent
 * extra. onCreate sets the layout, and initView wires pull-to-refresh and load-more so that each
 * calls getData with a refresh flag. getData keeps the page number p in step with each request. On
 * success it either replaces or extends the stored bean list and pushes that list into itemDel,
 * while an empty first page shows the placeholder from nullDel instead. Both delegates share one
 * adapter, so clearing one and filling the other decides what the list shows.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.NewDynamicListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.NullDataDel;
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

public class DynamicZanListActivity extends BaseActivity{
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    CreateHolderDelegate<String> nullDel;
    CreateHolderDelegate<NewDynamicListBean.HeadListBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * One-based page index; refresh resets it to 1 and load-more advances it before the request is
     * sent.
     */
    private int p=1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen=0;
    /**
     * Page size sent with every request.
     */
    private int rows=20;
    /**
     * Post id read from the intent; -1 means the extra was missing.
     */
    private int id;
    /**
     * Holds every item loaded since the last refresh; load-more appends to its head list so the
     * delegate always gets the full list.
     */
    private NewDynamicListBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        initView();
    }
    private void initView() {
        setTitle("全部点赞");
        setLlLeft(R.mipmap.icon_black_back,"");
        setBack();
        // The -1 default lets the check below detect a missing extra and close the screen.
        id=getIntent().getIntExtra("dynamic_id",-1);
        if (id==-1){
            finish();
            NToast.show("动态信息获取失败，请刷新重试！");
            return;
        }
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,this);
        // Load-more stays off until a page with items arrives, so an empty first page never
        // triggers paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initDel();
        // The first load must come after initDel, because getData's callback writes to both
        // delegates and to the adapter.
        getData(true);
    }

    private void initDel() {
        // Placeholder delegate that shows only when the first page comes back empty.
        nullDel= NullDataDel.crate(1);
        itemDel=new CreateHolderDelegate<NewDynamicListBean.HeadListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_fans_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewDynamicListBean.HeadListBean>(itemView) {
                    @Override
                    protected void bindView(NewDynamicListBean.HeadListBean data) {
                        ImageView iv_head=itemView.findViewById(R.id.iv_head);
                        TextView tv_user_name=itemView.findViewById(R.id.tv_user_name);
                        TextView tv_sentiment=itemView.findViewById(R.id.tv_sentiment);
                        TextView tv_care=itemView.findViewById(R.id.tv_care);
                        LinearLayout ll_btn=itemView.findViewById(R.id.ll_btn);
                        // The row layout's button area is hidden here, leaving only the avatar,
                        // nickname and signature.
                        ll_btn.setVisibility(View.GONE);
                        GlideLoad.GlideLoadCircleHead(data.getHead(),iv_head);
                        // Appending "" makes a null value display as the text "null" instead of
                        // passing null to setText.
                        tv_user_name.setText(data.getNickname()+"");
                        tv_sentiment.setText(data.getAutograph()+"");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        // creatAdapter also assigns baseAdapter itself and injects both delegates before the
        // RecyclerView receives the adapter.
        baseAdapter=creatAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter creatAdapter() {
        baseAdapter=BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(nullDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    private void getData(final boolean isRefresh){
        final int lastP=p;
        // For example, after two load-mores p is 3; a refresh sets it back to 1, and a failed
        // load-more steps it back by one.
        if (isRefresh){
            p=1;
            refreshGen++;
        }else {
            p++;
        }
        final int gen=refreshGen;
        ApiManager.getDynamicZanList(id, p, rows,new OnRequestSubscribe<BaseBean<NewDynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<NewDynamicListBean> data) {
                if (!isRefresh&&gen!=refreshGen)return;
                // A null at any point in the chain, or a list of size zero, counts as no data.
                if (data==null||data.getData()==null||data.getData().getHead_list()==null || data.getData().getHead_list().size()<=0) {
                    //为空列表
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        itemDel.clearAll();
                        nullDel.cleanAfterAddData("");
                    }else {
                        // An empty later page marks the end, so load-more is switched off and the
                        // items already shown stay.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }else {
                    refreshLayout.setEnableLoadMore(true);
                    // Hides the placeholder whenever real items arrive.
                    nullDel.clearAll();
                    if (isRefresh){
                        bean=data.getData();
                        itemDel.cleanAfterAddAllData(bean.getHead_list());

                    }else {
                        // Appends the new page to the stored list and then resends the whole list,
                        // so the delegate's contents are replaced rather than appended to.
                        bean.getHead_list().addAll(data.getData().getHead_list());
                        itemDel.cleanAfterAddAllData(bean.getHead_list());
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Undoes the increment made before the request, so the next load-more asks for the
                // same page again.
                if (!isRefresh&&gen==refreshGen)p--;
                else if (isRefresh)p=lastP;
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error to deal with any loading dialog.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
