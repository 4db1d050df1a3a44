/*
 * Shows a search screen over the user's bought videos. The text in the search box is sent, with a
 * page number, to ApiManager.searchClassOrder. The results fill a list of cover-and-price tiles
 * through a BaseAdapter with three holder delegates: error, item and empty. Pull-to-refresh resets
 * to page 1 and replaces the rows, while load-more moves to the next page and appends to the rows
 * kept in itemList and bean. The right title button either closes the screen or, once text is
 * entered, opens VideoOrderSearchResultActivity with the query.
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
 * 描述 搜索已购视频
 */

public class VideoOrderSearchActivity extends BaseActivity {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows gathered across pages: replaced on refresh, appended to on load-more, and always pushed
     * whole into itemDel.
     */
    private List<SearchClassOrderBean.ListBean> itemList;
    public BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<SearchClassOrderBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData2;
    /**
     * Both the label and the mode of the right title button; the text watcher switches it between
     * its two values, and the click handler branches on the exact string.
     */
    private String right = "取消";
    @Bind(R.id.tv_name)
    TextView tvName;
    private SearchClassOrderBean bean;
    /**
     * True until the first successful response; a request error shows the retry view only while it
     * is still true.
     */
    private boolean isFrist;
    /**
     * Sent unchanged as the type argument of every search request.
     */
    private int type=3;

    private int rows = 20;

    /**
     * Current 1-based page: reset to 1 on refresh, raised before a load-more and lowered again if
     * that load-more fails.
     */
    private int page = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;

    /**
     * Search text taken at the last refresh; load-more pages this same query.
     */
    private String query = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_class_order);
        // Binding has to come before initView, which uses tvName, recycle and refreshLayout at
        // once.
        ButterKnife.bind(this);
        initView();

    }



    private void initView() {

        tvName.setText("我购买过的视频");

        recycle.setBackgroundColor(Color.TRANSPARENT);
        recycle.setPadding(ScreenUtil.dp2px(this, 6), 0, ScreenUtil.dp2px(this, 6), 0);

        isShowLeft(false);
        isShowTitleLine(false);
        isShowSearchEdt(true);
        setLlRight(right, -1, -1);
        // In search mode the query goes to the result screen and this screen closes; in cancel
        // mode it just closes.
        setLlRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (right.equals("取消")) {
                    finish();

                } else {
                    Intent intent = new Intent(com.sc.qianlian.tumi.activities.VideoOrderSearchActivity.this, VideoOrderSearchResultActivity.class);
                    intent.putExtra("key", getEdSerach().getText().toString());
                    startActivity(intent);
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

                // Any non-empty text, even only spaces, switches the button to search mode;
                // clearing the box switches it back.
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

        //配置刷新控件
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);


        // Load-more stays off until a refresh returns at least one row.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed right after the request starts, not when the response
                // comes; the list changes later in the callback.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });


        // The delegates and the adapter must exist before getData(true), since its callbacks use
        // noData, itemDel and baseAdapter.
        iniDel();
        getData(true);


    }

    private void iniDel() {
        itemList = new ArrayList<>();


        // Retry view: a tap shows the loading dialog and calls autoRefresh, which runs the refresh
        // listener and so getData(true); onFinished closes the dialog.
        noData = LoadErroDel.crate(3, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {

                LoadDialog.showDialog(VideoOrderSearchActivity.this);

                refreshLayout.autoRefresh();

            }
        });
        noData2 = NullDataDel.crate(3);

        itemDel = new CreateHolderDelegate<SearchClassOrderBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {

                return new BaseViewHolder<SearchClassOrderBean.ListBean>(view) {
                    @Override
                    protected void bindView(final SearchClassOrderBean.ListBean bean) {
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_img);

                        // Each tile is a square one third of the screen width less 24 dp; on a
                        // 1080 px wide screen where dp2px gives 72 px, that is (1080 - 72) / 3 =
                        // 336 px.
                        int w = getWindowManager().getDefaultDisplay().getWidth();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        //屏幕宽度减去边距后的三分之一
                        params.width = (w - ScreenUtil.dp2px(com.sc.qianlian.tumi.activities.VideoOrderSearchActivity.this, 21 + 3) )/3;
                        params.height = params.width;

                        imageView.setLayoutParams(params);
                        TextView tv = (TextView) itemView.findViewById(R.id.tv_price);
                        tv.setText("￥" + bean.getGoods_price());

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), imageView);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {

                                Intent intent = new Intent(com.sc.qianlian.tumi.activities.VideoOrderSearchActivity.this, VideoOrderDetailsActivity.class);
                                // The row id is passed as order_id to the detail screen.
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_item;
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

    //获取数据
    public void getData(final boolean isRefresh) {
        final int lastPage = page;
        final String lastQuery = query;
        // For example, two load-mores after a refresh ask for pages 2 and 3, and the next refresh
        // asks for page 1 again.
        if (isRefresh) {
            this.page = 1;
            refreshGen++;
            query = getEdSerach().getText().toString();
        } else {
            this.page++;
        }
        final int gen = refreshGen;
        // The query is read from the search box only on refresh, so a load-more always pages the
        // same query as the rows on screen.
        ApiManager.searchClassOrder(query, page, rows,type, new OnRequestSubscribe<BaseBean<SearchClassOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<SearchClassOrderBean> responBean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFrist = false;
                // Clearing both status delegates first means any success hides an earlier error or
                // empty view.
                noData2.clearAll();
                noData.clearAll();

                SearchClassOrderBean bean2 = responBean.getData();
                if (bean2 != null) {
                    bean = bean2;

                    if (isRefresh) {

                        // An empty first page clears the items, turns load-more off and shows the
                        // empty view through a placeholder entry.
                        if (bean2.getList() == null || bean2.getList().size() <= 0) {
                            itemDel.clearAll();

                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");


                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now holds the response's own list, so later pages are
                            // appended to that list object.
                            itemList = bean2.getList();
                            itemDel.cleanAfterAddAllData(itemList);

                        }
                    } else {

                        // An empty later page counts as the end of the data: load-more is turned
                        // off and the rows already shown stay.
                        if (bean2.getList() == null || bean2.getList().size() <= 0) {
                            refreshLayout.setEnableLoadMore(false);

                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(bean2.getList());
                            itemDel.cleanAfterAddAllData(itemList);

                            // Keeps bean's list in step with the gathered rows.
                            bean.setList(itemList);

                        }


                    }


                } else {

                    // A missing data object shows the empty view whether the call was a refresh or
                    // a load-more.
                    itemDel.clearAll();
                    noData2.cleanAfterAddData("");

                }


                // One notifyDataSetChanged covers every delegate change made above.
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {

                ExceptionUtil.parsingException(e, com.sc.qianlian.tumi.activities.VideoOrderSearchActivity.this);

                // After the first success, errors are only reported through ExceptionUtil and the
                // list is left unchanged.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the increment so the next load-more asks for the same page again: if page
                // 3 fails, page goes back to 2 and the retry requests 3. A failed refresh puts back
                // the page and query of the rows still shown.
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        page--;
                    }
                } else {
                    page = lastPage;
                    query = lastQuery;
                }
            }

            @Override
            public void onFinished() {
                // Runs after either success or error and closes the loading dialog that the retry
                // view may have opened.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
