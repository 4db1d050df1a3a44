/*
 * Searches the user's bought activity orders. Typing in the title-bar box switches the right
 * button from cancel to search, and search opens ActivityOrderSearchResultActivity with the typed
 * text and closes this screen. A paged list of orders from ApiManager.searchActivityOrder, queried
 * with the current text, is shown in a RecyclerView through three holder delegates: an error
 * placeholder with retry, the order cards, and an empty placeholder. Pull to refresh reloads page
 * 1 and load more fetches the next page. Each reply resets the delegates' data before the adapter
 * is notified.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.SearchActivityOrderBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动订单搜索
 */
public class ActivityOrderSearchActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.tv_name)
    TextView tvName;
    private CreateHolderDelegate<SearchActivityOrderBean.ListBean> itemDel;
    public BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * True until the first successful reply. While it is true, an error shows the retry
     * placeholder.
     */
    private boolean isFrist;
    private SearchActivityOrderBean bean;
    /**
     * Orders loaded so far across pages. After a non-empty refresh it is the reply's own list
     * object, and later pages are appended to it.
     */
    private List<SearchActivityOrderBean.ListBean> itemList;
    /**
     * Right-button label, also used by its click handler: "取消" just closes the screen, any other
     * value searches.
     */
    private String right = "取消";
    /**
     * Fixed filter value sent with every request.
     */
    private int type = 1;
    /**
     * Page of the last request, starting at 1. getData moves it forward or back.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Query sent by the last refresh; load-more pages reuse it so they match the items shown.
     */
    private String key = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_class_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvName.setText("我购买过的活动");
        recycle.setBackgroundColor(Color.TRANSPARENT);
        recycle.setPadding(ScreenUtil.dp2px(this, 6), 0, ScreenUtil.dp2px(this, 6), 0);
        isShowLeft(false);
        isShowTitleLine(false);
        isShowSearchEdt(true);
        setLlRight(right, -1, -1);
        setLlRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label reflects the search box text at the last change, so "搜索" means there
                // is text to pass as "key".
                if (!right.equals("取消")) {
                    Intent intent = new Intent(ActivityOrderSearchActivity.this, ActivityOrderSearchResultActivity.class);
                    intent.putExtra("key", getEdSerach().getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }, null, null);
        getEdSerach().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows "取消" and any text shows "搜索". The label and right are updated
                // together so the click handler acts as the label says.
                if (!TextUtils.isEmpty(getEdSerach().getText().toString())) {
                    right = "搜索";
                    setTvRight(right);
                } else {
                    right = "取消";
                    setTvRight(right);
                }
            }
        });
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load more stays off until a refresh returns at least one order.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes right away. The list changes later, when the reply arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        noData = LoadErroDel.crate(3, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Retry shows the loading dialog and triggers a refresh. onFinished in getData
                // then handles the dialog.
                LoadDialog.showDialog(ActivityOrderSearchActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(3);
        itemDel = new CreateHolderDelegate<SearchActivityOrderBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<SearchActivityOrderBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(SearchActivityOrderBean.ListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        // Cards get a square image a third of the screen width less 24dp. On a
                        // 1080px screen where 24dp is 72px, each side is (1080 − 72) / 3 = 336px.
                        // The cast requires iv_img's parent to be a RelativeLayout.
                        int width = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(ActivityOrderSearchActivity.this, 24);
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                        linearParams.width = width / 3;
                        linearParams.height = width / 3;
                        iv_img.setLayoutParams(linearParams);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        tv_price.setText("￥" + bean.getGoods_price());
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ActivityOrderSearchActivity.this, ActivityOrderDetailsActivity.class);
                                // The order's id opens its details screen under the "order_id"
                                // extra.
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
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
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // All three delegates share one adapter. Which one shows depends only on which has data,
        // set in getData.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    public void getData(boolean isRefresh) {
        final int lastP = p;
        // Refresh restarts at page 1. Load more asks for the next page, for example 3 after 2, and
        // onError steps it back if that page fails.
        if (isRefresh) {
            p = 1;
            refreshGen++;
            key = getEdSerach().getText().toString();
        } else {
            p += 1;
        }
        final int gen = refreshGen;
        // A refresh takes the current box text as the search key, so the first load from initView
        // runs with an empty key; load-more reuses that key.
        ApiManager.searchActivityOrder(key, p, rows, type, new OnRequestSubscribe<BaseBean<SearchActivityOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<SearchActivityOrderBean> result) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // Both placeholders are cleared first, so after this reply the list shows either
                // orders or one placeholder.
                noData2.clearAll();
                noData.clearAll();
                SearchActivityOrderBean data = result.getData();
                if (data != null) {
                    bean = data;
                    if (isRefresh) {
                        // A non-empty first page replaces everything and enables load more. An
                        // empty one clears the orders and shows the empty placeholder.
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = data.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The new page is appended and the whole accumulated list is handed
                            // back to the delegate, and bean's list is set to match.
                            itemList.addAll(data.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            // An empty next page means nothing is left: load more turns off and
                            // the loaded orders stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With no data at all, the orders are cleared and the empty placeholder shows,
                    // whichever kind of load it was.
                    itemDel.clearAll();
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ActivityOrderSearchActivity.this);
                // Only before any success does an error swap in the retry placeholder. Later
                // errors keep the current list.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen) {
                    // Undoes the increment so the next load more asks for the same page again. For
                    // example p goes from 3 to 4, the request fails, and p returns to 3.
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after either success or error, so it also handles the dialog shown by the
                // retry placeholder.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
