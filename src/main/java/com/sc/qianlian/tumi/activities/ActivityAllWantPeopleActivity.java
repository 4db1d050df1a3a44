/*
 * Shows a paged, pull-to-refresh list of the users who want to go to one activity, identified by
 * the activity_id intent extra, and lets the viewer follow or unfollow each of them. onCreate
 * binds views and shows the loading dialog, initView reads the id and wires the refresh layout,
 * initDel builds the three row delegates and the adapter, and getData fetches a page into those
 * delegates. The fields p, itemList and isFristLoad are shared by refresh, load-more and error
 * handling, so getData(true) must run before any load-more. A follow change goes through isCare,
 * which then reloads from the first page.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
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
 * 功能：全部想去的人<br>
 */
public class ActivityAllWantPeopleActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Adapter fed by the three delegates below; every data change in getData ends with one
     * notifyDataSetChanged on it.
     */
    private BaseAdapter baseAdapter;
    /**
     * Error row with a tap-to-retry handler, shown only when a request fails before any load has
     * succeeded.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, shown when a refresh returns no people or no data body.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<FansListBean.ListBean> itemDel;

    /**
     * All people loaded so far across pages; load-more appends to it and the whole list is handed
     * back to itemDel.
     */
    private List<FansListBean.ListBean> itemList;
    private FansListBean bean;
    /**
     * Stays true until the first successful response; while true, a failed request shows the retry
     * row instead of leaving a blank screen.
     */
    private boolean isFristLoad;

    /**
     * Read from the intent in initView; -1 means the extra was missing.
     */
    private int activity_id;

    /**
     * Page number starting at 1; getData resets it on refresh and advances it on load-more, and
     * onError rolls a failed advance back.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The dialog stays up until the first request's onFinished calls LoadDialog.checkDialog,
        // or initView closes it when the id is missing.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        activity_id = getIntent().getIntExtra("activity_id", -1);
        // Without an id there is nothing to request, so the screen closes and returns before any
        // listener, delegate or request is set up.
        if (activity_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("信息获取失败，请刷新重试！");
            return;
        }
        itemList=new ArrayList<>();
        isFristLoad=true;

        setTitle("全部想去的人");
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back,"");
        showView.setVisibility(View.GONE);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a first page comes back with at least one person, so an empty
        // screen cannot page.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called right after getData, not from the response callback, so
                // the header does not wait for the answer.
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

        // Delegates and adapter must exist before getData(true), because its callbacks write into
        // them.
        initDel();
        getData(true);
    }

    private void initDel() {
        noData= LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ActivityAllWantPeopleActivity.this);
                getData(true);
            }
        });
        noData2=NullDataDel.crate(1);

        itemDel = new CreateHolderDelegate<FansListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<FansListBean.ListBean>(v) {
                    @Override
                    protected void bindView(final FansListBean.ListBean bean) {
                        ImageView ivHead=(ImageView)itemView.findViewById(R.id.iv_head);
                        TextView tvUserName=(TextView)itemView.findViewById(R.id.tv_user_name);
                        TextView tvSentiment=(TextView)itemView.findViewById(R.id.tv_sentiment);
                        TextView tvCare=(TextView)itemView.findViewById(R.id.tv_care);
                        LinearLayout llBtn=(LinearLayout)itemView.findViewById(R.id.ll_btn);
                        GlideLoad.GlideLoadCircleHead(bean.getHead(),ivHead);
                        // Concatenating with an empty string turns a null nickname or sign into
                        // the text null instead of throwing.
                        tvUserName.setText(""+bean.getNickname());
                        tvSentiment.setText(""+bean.getSign());
                        final int type=bean.getIs_follow();//是否关注（0=否，1=是）
                        // Only 1 counts as followed and gets the gray pill; any other value gets
                        // the green outline with an add icon.
                        if (type==1){
                            tvCare.setText("已关注");
                            tvCare.setCompoundDrawables(null,null,null,null);
                            llBtn.setBackground(getResources().getDrawable(R.drawable.bg_stroke_gray_radius20));
                            tvCare.setTextColor(getResources().getColor(R.color.gray_text));
                        }else {
                            tvCare.setText("关注");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_s_add_green);
                            // setCompoundDrawables draws nothing for a drawable without bounds, so
                            // they are set to its minimum size first.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvCare.setCompoundDrawables(drawable, null, null, null);
                            llBtn.setBackground(getResources().getDrawable(R.drawable.bg_stroke_green_radius20));
                            tvCare.setTextColor(getResources().getColor(R.color.green));
                        }
                        llBtn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // type is captured at bind time, so a tap requests the opposite
                                // state: a followed row (1) sends care 0, anything else sends care
                                // 1.
                                if (type==1){
                                    isCare(0,bean.getUserid(),bean.getType());
                                }else {
                                    isCare(1,bean.getUserid(),bean.getType());
                                }
                            }
                        });

                        // Tapping elsewhere on the row opens that user's home page keyed by
                        // userid.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent=new Intent(ActivityAllWantPeopleActivity.this, UserHomeActivity.class);
                                intent.putExtra("user_id",bean.getUserid());
                                startActivity(intent);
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
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getData(final boolean isFrish) {
        final int lastP=p;
        // Refresh restarts at page 1; load-more asks for the next page, so after two loaded pages
        // p is 2 and load-more requests page 3.
        if (isFrish){
            p=1;
            refreshGen++;
        }else {
            p++;
        }
        final int gen=refreshGen;
        ApiManager.getAllWantPeopleList(activity_id,p,rows,new OnRequestSubscribe<BaseBean<FansListBean>>() {
            @Override
            public void onSuccess(BaseBean<FansListBean> data) {
                if (!isFrish&&gen!=refreshGen){
                    return;
                }
                // Any success ends the first-load phase, so later errors no longer replace the
                // list with the retry row.
                isFristLoad=false;
                // Both placeholder rows are removed before deciding what to show, so at most the
                // one chosen below remains.
                noData2.clearAll();
                noData.clearAll();
                FansListBean bean=data.getData();
                if (bean!=null){
                    ActivityAllWantPeopleActivity.this.bean=bean;
                    if (isFrish){
                        // A non-empty first page replaces everything shown and re-enables
                        // load-more; an empty one disables it and shows the empty row.
                        if (bean.getList()!=null&&bean.getList().size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            itemList=bean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        }else {
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    }else {
                        if (bean.getList()!=null&&bean.getList().size()>0){
                            refreshLayout.setEnableLoadMore(true);

                            // New rows are appended and the whole list is resubmitted, so itemDel
                            // mirrors every page loaded so far, and the stored bean is kept in
                            // step.
                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);

                            ActivityAllWantPeopleActivity.this.bean.setList(itemList);
                        }else {
                            // An empty page marks the end, so load-more is switched off and the
                            // rows already shown stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else {
                    if (isFrish){
                        // A refresh with no data body clears old rows, stops paging and shows the
                        // empty row; on load-more it only stops paging.
                        refreshLayout.setEnableLoadMore(false);
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Undo the page advance so the next load-more asks for the same page again: a
                // failed request for page 3 leaves p at 2.
                if (!isFrish&&gen==refreshGen)p--;
                else if (isFrish)p=lastP;
                if (isFristLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // The error is reported whether or not the retry row was shown.
                ExceptionUtil.parsingException(e, ActivityAllWantPeopleActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isFrish){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
    /**
     * care is the requested state (1 follow, 0 unfollow) chosen in bindView; userid and type come
     * from the row's bean and go to careFans unchanged.
     */
    private void isCare(int care, final int userid, final int type) {
        LoadDialog.showDialog(this);
        ApiManager.careFans(userid, type,care, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The list reloads from page 1 so the buttons reflect the new follow state; this
                // drops any pages loaded beyond the first.
                getData(true);
            }

            @Override
            public void onError(Exception e) {
                // On failure nothing is reloaded, so the row keeps its old button state.
                ExceptionUtil.parsingException(e, ActivityAllWantPeopleActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
