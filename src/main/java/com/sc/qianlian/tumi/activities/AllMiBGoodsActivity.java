/*
 * Lists goods in a pull-to-refresh list that loads 20 items per page, filtered by the "type"
 * intent extra. onCreate shows the loading dialog, binds the views and calls initView, which sets
 * up the title bar and refresh layout, builds the adapter and loads page 1. getData either
 * restarts at page 1 or moves on to the next page. Its callbacks replace or extend itemList and
 * decide which delegate shows rows: the items, an empty-list row, or an error row with retry.
 * Tapping an item opens MiBMallGoodsDetailsActivity with that item's id.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.sc.qianlian.tumi.beans.MiBAllGoodsListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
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

public class AllMiBGoodsActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page of the last requested load; a refresh sets it to 1 and each load-more raises it by one.
     */
    private int p=1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows=20;
    /**
     * All items shown so far; a refresh replaces it with the first page, and a load-more appends
     * to it.
     */
    private List<MiBAllGoodsListBean.ListBean> itemList;
    /**
     * Stays true until the first successful response; only while it is true does a failure show
     * the error row.
     */
    private boolean isFristLoad;
    private CreateHolderDelegate<MiBAllGoodsListBean.ListBean> itemDel;
    /**
     * noData is the error row with a retry click and noData2 is the empty-list row; every success
     * clears both of them.
     */
    private CreateHolderDelegate<String> noData,noData2;
    private BaseAdapter baseAdapter;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // When the extra is absent, -1 is sent as the type.
        type=getIntent().getIntExtra("type",-1);
        itemList=new ArrayList<>();
        isFristLoad=true;
        setTitle("全部商品");
        setBack();
        setllTitlebarParent(Color.TRANSPARENT);
        setLlLeft(R.mipmap.icon_black_back,"");
        setLlRight("", -1,R.mipmap.icon_black_more);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,this);
        // Load-more stays off until a page with items arrives.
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
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initDel();
        getData(true);
    }

    private void initDel() {
        // Tapping the error row shows the loading dialog again and reloads page 1.
        noData= LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(AllMiBGoodsActivity.this);
                getData(true);
            }
        });
        noData2= NullDataDel.crate(1);
        itemDel=new CreateHolderDelegate<MiBAllGoodsListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_mib_mall_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MiBAllGoodsListBean.ListBean>(view) {
                    @Override
                    protected void bindView(MiBAllGoodsListBean.ListBean bean) {
                        TextView tvPrice=itemView.findViewById(R.id.tv_price);
                        TextView tvName=itemView.findViewById(R.id.tv_name);
                        ImageView ivHead=(ImageView) itemView.findViewById(R.id.ivhead);
                        GlideLoad.GlideLoadImgRadius(bean.getS_img(),ivHead);
                        // With a price, the text reads integral, plus sign and price; when the
                        // price is null or empty, it shows only the integral.
                        if (bean.getS_price()!=null&&!bean.getS_price().equals("")){
                            String s=""+bean.getS_required_integral();
                            SpannableStringBuilder style=new SpannableStringBuilder(s+" + ￥"+bean.getS_price());
                            // The span covers the integral and the " +" after it, leaving the
                            // price in the view's own color; e.g. integral 100 and price "9.9"
                            // give "100 + ￥9.9", where s.length() is 3, so indices 0 to 5 cover
                            // "100 +".
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,s.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvPrice.setText(style);
                        }else {
                            tvPrice.setText(""+bean.getS_required_integral());
                        }
                        tvName.setText(""+bean.getS_title());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent mainIntent = new Intent(AllMiBGoodsActivity.this, MiBMallGoodsDetailsActivity.class);
                                mainIntent.putExtra("goods_id",bean.getId());
                                startActivity(mainIntent);
                            }
                        });
                    }
                };
            }
        };
        baseAdapter=createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter(){
        BaseAdapter baseAdapter= BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh){
        final int lastP=p;
        // E.g. after a refresh p is 1, so the next load-more requests page 2 and the one after it
        // requests page 3.
        if (isRefresh){
            p=1;
            refreshGen++;
        }else {
            p++;
        }
        final int gen=refreshGen;
        ApiManager.getMiBAllGoods(p, rows, type, new OnRequestSubscribe<BaseBean<MiBAllGoodsListBean>>() {
            @Override
            public void onSuccess(BaseBean<MiBAllGoodsListBean> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad=false;
                // Clearing both placeholder rows first stops an old error or empty row from
                // staying next to new items.
                noData2.clearAll();
                noData.clearAll();
                MiBAllGoodsListBean listBean=bean.getData();
                if (listBean!=null){
                    if (isRefresh){
                        if (listBean.getList()!=null&&listBean.getList().size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            // The response list replaces itemList, so later load-mores append to
                            // this new first page.
                            itemList=listBean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        }else {
                            // An empty first page turns off load-more and shows the empty-list
                            // row.
                            refreshLayout.setEnableLoadMore(false);
                            itemList.clear();
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    }else {
                        if (listBean.getList()!=null&&listBean.getList().size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBean.getList());
                            // The delegate is refilled with the whole grown list, not only the new
                            // page.
                            itemDel.cleanAfterAddAllData(itemList);
                        }else {
                            // An empty later page just ends paging, and the items already loaded
                            // stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else {
                    // A response without data, on a refresh or a load-more, empties the rows,
                    // stops load-more and shows the empty-list row.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Before any success the error row is shown; later failures leave the current list
                // in place and are only reported through ExceptionUtil.
                if (isFristLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undo the page increment of a failed load-more
                if (!isRefresh && gen == refreshGen){
                    p--;
                }else if (isRefresh){
                    p=lastP;
                }
                ExceptionUtil.parsingException(e,AllMiBGoodsActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the dialog that was shown in onCreate or by the retry row.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
