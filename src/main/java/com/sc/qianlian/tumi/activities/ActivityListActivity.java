/*
 * Shows a paged list of activities for the user whose id arrives in the "user_id" extra, fetched
 * 20 at a time through ApiManager.getUserActivity. onCreate binds the views and shows the loading
 * dialog, initView checks the id and wires the refresh layout, and initDel builds the row
 * delegates and the adapter before the first getData. Pull-to-refresh and the retry row call
 * getData(true), which resets the page counter p to 1, while load-more calls getData(false), which
 * advances it. Loaded rows build up in itemList, which is pushed into the item delegate, and the
 * two placeholder delegates are cleared or filled to show either an error row or an empty row.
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
import com.sc.qianlian.tumi.beans.TutorPageBean;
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

/**
 * 老师-相关活动列表
 */

public class ActivityListActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * User id taken from the intent; -1 means the extra was missing and the screen closes.
     */
    private int id;
    private BaseAdapter baseAdapter;
    /**
     * Error row built by LoadErroDel; clicking it retries from page 1. It is only filled when the
     * very first request fails.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-result row built by NullDataDel, shown when a refresh returns no activities.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<TutorPageBean.OtherActivityDataBean> itemDel;
    /**
     * Last non-null response. After a load-more, its activity list is replaced by the merged
     * itemList.
     */
    private TutorPageBean bean;
    /**
     * Every activity row loaded so far. A refresh replaces it with the response's own list object,
     * and load-more appends to it.
     */
    private List<TutorPageBean.OtherActivityDataBean> itemList;
    /**
     * Current page number, starting at 1; rows is the page size sent with each request.
     */
    private int p=1;
    private int rows=20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Stays true until the first successful response, so a later failed refresh or load-more
     * leaves the existing list in place instead of showing the error row.
     */
    private boolean isFristLoad;//是否是第一次加载
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The dialog is closed by LoadDialog.checkDialog in the request's onFinished callback.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        id = getIntent().getIntExtra("user_id", -1);
        // Without a valid id no request can be made, so the screen closes; the return keeps the
        // views and listeners from being set up.
        if (id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("抱歉，获取信息出错！");
            return;
        }
        itemList=new ArrayList<>();
        isFristLoad=true;
        setBack();
        setTitle("活动");

        setLlRight("", R.mipmap.icon_black_share, R.mipmap.icon_black_more);
        setLlLeft(R.mipmap.icon_black_back, "");

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The spinner is stopped right after the request starts, so the result arrives
                // later through the callback rather than while the header is still showing.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // initDel must run before getData because the request callbacks use the delegates and
        // baseAdapter.
        initDel();
        getData(true);
    }

    private void initDel() {
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Retry shows the dialog again, because onFinished will close it.
                LoadDialog.showDialog(ActivityListActivity.this);
                getData(true);
            }
        });
        noData2= NullDataDel.crate(2);
           itemDel = new CreateHolderDelegate<TutorPageBean.OtherActivityDataBean>() {
               @Override
               protected BaseViewHolder onCreateHolder(View itemView) {
                   return new BaseViewHolder<TutorPageBean.OtherActivityDataBean>(itemView) {
                       @Override
                       protected void bindView(TutorPageBean.OtherActivityDataBean bean) {
                           ImageView iv_img = itemView.findViewById(R.id.iv_img);
                           TextView tv_name = itemView.findViewById(R.id.tv_name);
                           TextView tv_time = itemView.findViewById(R.id.tv_time);
                           TextView tv_address = itemView.findViewById(R.id.tv_address);
                           TextView tv_price = itemView.findViewById(R.id.tv_price);

                           ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                           ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);

                           // Both tags appear only when getSoldOut() is 1. Visibility is set in
                           // both directions so that a reused holder does not keep a tag from an
                           // earlier row.
                           iv_tag.setVisibility(bean.getSoldOut()==1?View.VISIBLE:View.GONE);
                           iv_tag2.setVisibility(bean.getSoldOut()==1?View.VISIBLE:View.GONE);

                           GlideLoad.GlideLoadImgRadius(bean.getImg_one(),iv_img);
                           // Concatenating with "" turns any value into text; a null field shows
                           // as the word null.
                           tv_name.setText(bean.getTitle()+"");
                           tv_time.setText(bean.getStart_time()+"");
                           tv_address.setText(bean.getSite()+"");
                           tv_price.setText(bean.getPrice()+"");

                           itemView.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   Intent intent=new Intent(ActivityListActivity.this,ActivityDetailsActivity.class);
                                   // The detail screen receives the activity id under the
                                   // "activity_id" key.
                                   intent.putExtra("activity_id",bean.getId());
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
                   // Each activity row takes a span size of 2.
                   return 2;
               }
           };
        // The adapter is attached here, once, and later data changes only refresh it through
        // notifyDataSetChanged.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        final int lastP=p;

        // Example: the first load asks for p=1, two load-mores ask for 2 and then 3, and a refresh
        // goes back to 1.
        if (isRefresh){
            p=1;
            refreshGen++;
        }else {
            p++;
        }
        final int gen=refreshGen;
        ApiManager.getUserActivity(id, p, rows, new OnRequestSubscribe<BaseBean<TutorPageBean>>() {
            @Override
            public void onSuccess(BaseBean<TutorPageBean> baseBean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Both placeholders are cleared on every success, and then either rows or the
                // empty row are added back.
                isFristLoad=false;
                noData2.clearAll();
                noData.clearAll();
                TutorPageBean data = baseBean.getData();
                if (data != null) {
                    bean=data;
                    if (isRefresh){
                        // A refresh with a non-empty first page enables load-more and replaces all
                        // rows with that page.
                        if (data.getOther_activity_data()!=null&&data.getOther_activity_data().size()>0){
                            refreshLayout.setEnableLoadMore(true);

                            // itemList now points at the response's list, so a later addAll
                            // appends to it.
                            itemList=data.getOther_activity_data();
                            itemDel.cleanAfterAddAllData(itemList);

                        }else {
                            // An empty first page turns off load-more, removes old rows and shows
                            // the empty row.
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    }else {
                        if (data.getOther_activity_data()!=null&&data.getOther_activity_data().size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends the new page and pushes the whole merged list
                            // again. With rows=20, two full pages give 40 rows.
                            itemList.addAll(data.getOther_activity_data());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setOther_activity_data(itemList);
                        }else {
                            // An empty next page only stops load-more; the rows already shown
                            // stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else {
                    // A null data body turns off further paging; on refresh it also clears the
                    // rows and shows the empty row.
                    if (isRefresh){
                        refreshLayout.setEnableLoadMore(false);
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // One notify after all delegate changes redraws the whole list.
                baseAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Exception e) {
                // Undoes the increment from a failed load-more so the same page is requested
                // again. Example: p goes to 2, the request fails, p returns to 1, and the next
                // load-more asks for 2 again.
                if (!isRefresh && gen == refreshGen){
                    p--;
                }else if (isRefresh){
                    p=lastP;
                }
                // The error row replaces the content only before anything has loaded successfully.
                if (isFristLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e,ActivityListActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
