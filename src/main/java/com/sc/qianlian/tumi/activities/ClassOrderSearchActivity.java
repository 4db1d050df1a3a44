/*
 * Runs a search screen for class orders: the title bar's search box drives paged requests whose
 * results fill a list of priced cover images. initView sets up the title bar, text watcher and
 * refresh callbacks, iniDel builds the item, error and empty-result delegates on one adapter, and
 * getData issues the request and rewrites those delegates from the response. The page counter,
 * accumulated item list and first-load flag are shared between getData's callbacks and the refresh
 * listeners. Tapping an item opens its details; confirming a non-empty query hands it to the
 * result screen and closes this one.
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
import com.sc.qianlian.tumi.beans.SearchClassOrderBean;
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
 * 用途:上课搜索界面
 */
public class ClassOrderSearchActivity extends BaseActivity {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * One adapter holds all three delegates, so getData shows items, the error view or the empty
     * view by filling one delegate and clearing the others.
     */
    public BaseAdapter baseAdapter;
    private CreateHolderDelegate<SearchClassOrderBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData, noData2;
    /**
     * Last non-null response data; on load-more its list is replaced by the accumulated itemList
     * so the two stay in step.
     */
    private SearchClassOrderBean bean; //      数据
    /**
     * True until the first successful response; only while it holds does a failed request show the
     * retry view.
     */
    private boolean isFrist; // 第一个
    /**
     * After a refresh this is the response's own list object, so later load-more pages are
     * appended straight into it.
     */
    private List<SearchClassOrderBean.ListBean> itemList;

    /**
     * Mirrors the right button text; the click handler compares it with its initial value to
     * choose between closing and opening the result screen.
     */
    private String right = "取消";
    /**
     * Sent unchanged on every request; rows is the page size and p the 1-based page index.
     */
    private int type = 1;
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
        recycle.setBackgroundColor(Color.TRANSPARENT);
        recycle.setPadding(ScreenUtil.dp2px(this, 6), 0, ScreenUtil.dp2px(this, 6), 0);
        isShowLeft(false);
        isShowTitleLine(false);
        isShowSearchEdt(true);
        setLlRight(right, -1, -1);
        setLlRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label differs from its initial value only while the search box holds text,
                // so an empty query never reaches the result screen.
                if (!right.equals("取消")) {
                    Intent intent = new Intent(ClassOrderSearchActivity.this, ClassOrderSearchResultActivity.class);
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
                // Runs on every edit, so clearing the box restores the initial label and turns the
                // button back into a plain close.
                if (!TextUtils.isEmpty(getEdSerach().getText().toString())) {
                    right = "搜索";
                    setTvRight(right);
                } else {
                    right = "取消";
                    setTvRight(right);
                }
            }
        });
        // The first request is still pending, so a failure should show the retry view.
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page comes back with items, so an empty screen cannot
        // request page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The request is asynchronous, so the indicator is dismissed as soon as the call
                // is issued rather than when the data arrives.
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
        // Tapping the retry view shows the blocking dialog and calls autoRefresh, which leads to
        // onRefresh and getData(true); onFinished later calls checkDialog.
        noData = LoadErroDel.crate(3, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ClassOrderSearchActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(3);
        itemDel = new CreateHolderDelegate<SearchClassOrderBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<SearchClassOrderBean.ListBean>(view) {
                    @Override
                    protected void bindView(final SearchClassOrderBean.ListBean bean) {
                        ImageView iv_img;
                        TextView tv_price;
                        iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        // The image is a square one third of the screen width less 24dp; for
                        // example, 1080px wide at density 3 gives (1080 - 72) / 3 = 336px per
                        // side.
                        int size = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(ClassOrderSearchActivity.this, 24);
                        RelativeLayout.LayoutParams RelayoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                        RelayoutParams.width = size / 3;
                        RelayoutParams.height = size / 3;
                        iv_img.setLayoutParams(RelayoutParams);
                        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        tv_price.setText("￥" + bean.getGoods_price());
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ClassOrderSearchActivity.this, ClassOrderDetailsActivity.class);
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
        // All three delegates are registered once here; getData only changes their contents, never
        // the set.
        BaseAdapter Adapter = BaseAdapter.createBaseAdapter();
        Adapter.injectHolderDelegate(noData);
        Adapter.injectHolderDelegate(itemDel);
        Adapter.injectHolderDelegate(noData2);
        Adapter.setLayoutManager(recycle);
        return Adapter;
    }


    /**
     * Refresh restarts at page 1 and replaces the list; load-more fetches the next page and
     * appends it.
     */
    public void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
            key = getEdSerach().getText().toString();
        } else {
            // Incremented before the call; on a load-more failure onError steps it back, so from p
            // = 2 a failed page 3 leaves p at 2 and the next attempt asks for page 3 again.
            p++;
        }
        final int gen = refreshGen;
        // The query is read from the search box on refresh, and load-more reuses that query so
        // appended pages belong to the same search.
        ApiManager.searchClassOrder(key, p, rows, type, new OnRequestSubscribe<BaseBean<SearchClassOrderBean>>() {

            @Override
            public void onSuccess(BaseBean<SearchClassOrderBean> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // Both placeholders are cleared first, so a success after an error or an empty
                // result shows only what this response fills in.
                noData2.clearAll();
                noData.clearAll();
                SearchClassOrderBean data = bean.getData();
                if (data != null) {
                    ClassOrderSearchActivity.this.bean = data;
                    if (isRefresh) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = data.getList();
                            // The item delegate is cleared and filled with the whole list, not
                            // only the new page, so the accumulated list must be passed in both
                            // branches.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(data.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            ClassOrderSearchActivity.this.bean.setList(itemList);
                        } else {
                            // An empty later page keeps the items already shown and only stops
                            // further load-more; p keeps the number of that empty page.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Without data the list is emptied and the empty view shown, while the
                    // load-more setting is left as it was.
                    itemDel.clearAll();
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ClassOrderSearchActivity.this);
                // Once any request has succeeded, errors no longer change the list and only go
                // through parsingException.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Called on every completion, so a dialog opened by the retry tap is handled
                // whether the request succeeded or failed.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


}
