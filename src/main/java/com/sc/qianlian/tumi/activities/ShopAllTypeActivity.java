/*
 * Displays one shop's goods categories as a pull-to-refresh list whose first row always leads to
 * all of the shop's goods. The shop id comes from the launching intent, then initDel builds three
 * row delegates on one adapter: categories, a load-error row with retry, and an empty-data row.
 * getData fetches a page into itemList, recomputes each row's spacer height and pushes the list to
 * the category delegate. The page counter p, itemList and isFristLoad are shared between the
 * refresh, load-more and retry paths. The dialog shown in onCreate is closed through
 * LoadDialog.checkDialog in onFinished.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.sc.qianlian.tumi.beans.SeckillTypeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopAllTypeActivity extends BaseActivity {
    /**
     * Single adapter that holds the category, load-error and empty-data delegates.
     */
    private BaseAdapter baseAdapter;//适配器
    /**
     * Stays true until the first successful response, and while true a failed request shows the
     * load-error row.
     */
    private boolean isFristLoad;//是否是第一次请求
    private CreateHolderDelegate<SeckillTypeBean.ListBean> itemDel;//内容适配器
    private CreateHolderDelegate<String> noData;//加载失败
    private CreateHolderDelegate<String> noData2;//暂无数据
    /**
     * Page counter: getData sets it to 1 on refresh, adds 1 on load-more, and onError takes the 1
     * back after a failed load-more.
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
     * Rows currently shown: a local row with id 0 first, then every category page received since
     * the last refresh.
     */
    private List<SeckillTypeBean.ListBean> itemList;
    /**
     * Last non-null response; after a load-more its list is replaced by the accumulated itemList.
     */
    private SeckillTypeBean bean;

    /**
     * -1 marks a missing "shop_id" extra, which closes the screen.
     */
    private int id;//店铺id

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Shown before the first request; onFinished of that request closes it.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        id = getIntent().getIntExtra("shop_id", -1);
        // Without a valid shop id no request is made and the screen finishes.
        if (id == -1) {
            NToast.show("店铺数据有误，请重试！");
            LoadDialog.checkDialog();
            finish();
            return;
        }
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("商品分类");
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowRight(false);
        setLlRight("", -1, -1);
        setBack();
        // The layout's show_view is not used here.
        showView.setVisibility(View.GONE);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The refresh indicator is closed as soon as getData returns, not in the request
                // callbacks.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });

        initDel();

        getData(true);

    }

    private void initDel() {
        // Retry starts over from page 1 and shows the loading dialog again.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ShopAllTypeActivity.this);
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<SeckillTypeBean.ListBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_text;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<SeckillTypeBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final SeckillTypeBean.ListBean bean) {
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_all = (TextView) itemView.findViewById(R.id.tv_all);
                        View view = itemView.findViewById(R.id.view);
                        View other_view = itemView.findViewById(R.id.other_view);
                        other_view.setVisibility(View.GONE);
                        // The 50dp height set here is always replaced on the next line by the
                        // row's own viewHeight, which getData sets to 8 for the first row, 0.25
                        // between rows and 0 for the last.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ShopAllTypeActivity.this,50));
                        params.height = ScreenUtil.dp2px(ShopAllTypeActivity.this,bean.getViewHeight());
                        view.setLayoutParams(params);

                        tv_title.setText(bean.getTitle());
                        tv_title.setTextSize(16);
                        tv_title.setPadding(ScreenUtil.dp2px(ShopAllTypeActivity.this, 16), ScreenUtil.dp2px(ShopAllTypeActivity.this, 20), ScreenUtil.dp2px(ShopAllTypeActivity.this, 5), ScreenUtil.dp2px(ShopAllTypeActivity.this, 20));
                        tv_all.setText("");
                        // tv_all is shown with empty text.
                        tv_all.setVisibility(View.VISIBLE);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens the shop goods search with this shop's id and the row's id;
                                // the local first row passes 0.
                                IntentManage.startSearchInMarketShopByGoodsActivity(ShopAllTypeActivity.this, ShopAllTypeActivity.this.id, null, bean.getId(), false, -1);
                            }
                        });

                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // All three delegates share this adapter, and each keeps its own data, filled or cleared
        // by getData.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p = p + 1;
        }
        final int gen = refreshGen;
        // One callback serves refresh, load-more and retry, and isRefresh decides whether the
        // response replaces or extends itemList.
        ApiManager.getShopAllType(id, p, rows, new OnRequestSubscribe<BaseBean<SeckillTypeBean>>() {
            @Override
            public void onSuccess(BaseBean<SeckillTypeBean> obj) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                // Any success clears both placeholder rows before the categories are rebuilt.
                noData2.clearAll();
                noData.clearAll();
                SeckillTypeBean data = obj.getData();
                if (data != null) {
                    bean = data;
                    if (isRefresh) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            // A refresh drops every earlier page and starts again from the local
                            // id-0 row.
                            itemList.clear();

                            SeckillTypeBean.ListBean listBean = new SeckillTypeBean.ListBean();
                            listBean.setViewHeight(8);
                            listBean.setId(0);
                            listBean.setTitle("全部商品");
                            itemList.add(listBean);

                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(data.getList());
                            // Heights are set by position: first 8, last 0, others 0.25. For
                            // example, the local row plus three categories gives 8, 0.25, 0.25, 0.
                            for (int i = 0;i<itemList.size();i++){
                                if(i == 0){
                                    itemList.get(i).setViewHeight(8);
                                }else{
                                    if(i == itemList.size() - 1){
                                        itemList.get(i).setViewHeight(0);
                                    }else{
                                        itemList.get(i).setViewHeight(0.25f);
                                    }
                                }
                            }
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page still shows the local row, followed by the
                            // empty-data row.
                            itemList.clear();

                            SeckillTypeBean.ListBean listBean = new SeckillTypeBean.ListBean();
                            listBean.setViewHeight(8);
                            listBean.setId(0);
                            listBean.setTitle("全部商品");
                            itemList.add(listBean);

                            itemDel.cleanAfterAddAllData(itemList);
                            refreshLayout.setEnableLoadMore(false);//没有更多数据了
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // New pages are appended, so the heights are recomputed over the whole
                            // list. The row that was last before goes from 0 to 0.25 and the new
                            // last row gets 0.
                            itemList.addAll(data.getList());

                            for (int i = 0;i<itemList.size();i++){
                                if(i == 0){
                                    itemList.get(i).setViewHeight(8);
                                }else{
                                    if(i == itemList.size() - 1){
                                        itemList.get(i).setViewHeight(0);
                                    }else{
                                        itemList.get(i).setViewHeight(0.25f);
                                    }
                                }
                            }

                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            // An empty load-more page leaves the rows as they are and only stops
                            // further load-more.
                            refreshLayout.setEnableLoadMore(false);//没有更多数据了
                        }
                    }
                } else {
                    // A null payload empties the rows already shown, stops load-more and adds the
                    // empty-data row.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (!isRefresh) {
                    // Rolls back a failed load-more, so the next one asks for the same page again.
                    // For example, a failed request for page 3 sets p back to 2, and the next
                    // load-more requests 3.
                    if (gen == refreshGen) {
                        p = p - 1;
                    }
                } else {
                    p = lastP;
                }
                // After any earlier success the rows already shown stay, and the error is only
                // passed to ExceptionUtil.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, ShopAllTypeActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }
}
