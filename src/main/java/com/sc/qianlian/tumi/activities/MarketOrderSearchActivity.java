/*
 * Runs a paged search over class orders and shows the results as tappable cards in a
 * pull-to-refresh list. The title bar's right button switches between cancel and search depending
 * on whether the search box has text, and search hands the query to
 * MarketOrderSearchResultActivity. getData fetches one page of rows entries through ApiManager and
 * fills three adapter delegates: order cards, an error row with a retry tap, and an empty row. The
 * page counter p, the collected itemList and the isFrist flag are shared by the refresh and
 * load-more paths.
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

public class MarketOrderSearchActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.show_view)
    View showView;

    /**
     * Holds the last response data; after a load-more, its list is replaced by the accumulated
     * itemList.
     */
    private SearchClassOrderBean bean;
    public BaseAdapter baseAdapter;
    private CreateHolderDelegate<SearchClassOrderBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private List<SearchClassOrderBean.ListBean> itemList;
    /**
     * Stays true until the first successful response, and only while it is true does a failed
     * request show the error row.
     */
    private boolean isFrist;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Right button label, also used as state: the click handler compares it with the initial label
     * to choose between searching and closing.
     */
    private String right = "取消";
    private int type = 2;
    /**
     * Current page, counted from 1; rows is the page size sent with each request.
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
        showView.setVisibility(View.GONE);
        recycle.setBackgroundColor(Color.TRANSPARENT);
        recycle.setPadding(ScreenUtil.dp2px(this, 6), 0, ScreenUtil.dp2px(this, 6), 0);

        isShowLeft(false);
        isShowTitleLine(false);
        isShowSearchEdt(true);
        setLlRight(right, -1, -1);
        setLlRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label differs from the cancel text only when the box holds text, so the
                // query is passed on as the key extra before this screen closes.
                if (!right.equals("取消")) {
                    Intent intent = new Intent(MarketOrderSearchActivity.this, MarketOrderSearchResultActivity.class);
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the box contents after every edit, so clearing the text turns the button
                // back to cancel.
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
        //设置刷新控件的属性
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until getData receives a non-empty first page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // finishRefresh runs right after the request is started, not when its response
                // arrives.
                refreshlayout.finishRefresh();
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }

        });

        iniDel();
        getData(true);
    }


    private void iniDel() {
        itemList = new ArrayList<>();
        //创建空白 item 的 delegate
        noData = LoadErroDel.crate(3, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(MarketOrderSearchActivity.this);
                refreshLayout.autoRefresh();
            }
        });

        noData2 = NullDataDel.crate(3);

        //创建 item 的 delegate
        itemDel = new CreateHolderDelegate<SearchClassOrderBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View parent) {
                return new BaseViewHolder<SearchClassOrderBean.ListBean>(parent) {
                    @Override
                    protected void bindView(SearchClassOrderBean.ListBean bean) {
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_img);
                        // The width left for cards is the display width minus 24dp, split into
                        // thirds for a square image; for example, 1080px at 3x density gives (1080
                        // - 72) / 3 = 336px per side.
                        int screenWidth = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(MarketOrderSearchActivity.this, 24);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        lp.width = lp.height = screenWidth / 3;
                        imageView.setLayoutParams(lp);

                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        tv_price.setText("￥" + bean.getGoods_price());

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), imageView);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(MarketOrderSearchActivity.this, MarketOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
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
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        //创建 adapter
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);

        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * A refresh resets p to 1 and replaces the cards, while a load-more advances p and appends.
     * For example, after two pages p is 2 and a load-more requests page 3; if that request fails,
     * onError sets p back to 2, so the next attempt asks for page 3 again.
     */
    public void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            key = getEdSerach().getText().toString();
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.searchClassOrder(key, p, rows, type,
                new OnRequestSubscribe<BaseBean<SearchClassOrderBean>>() {
                    @Override
                    public void onSuccess(BaseBean<SearchClassOrderBean> response) {
                        if (!isRefresh && gen != refreshGen) {
                            return;
                        }
                        isFrist = false;
                        // Both placeholder rows are cleared on every success, so only the branches
                        // below decide whether one is shown.
                        noData2.clearAll();
                        noData.clearAll();
                        SearchClassOrderBean data = response.getData();
                        if (data != null) {
                            bean = data;
                            if (isRefresh) {
                                // A non-empty first page enables load-more; an empty one clears
                                // the cards and shows the empty row instead.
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
                                    itemList.addAll(data.getList());
                                    // The delegate is reloaded with the whole accumulated list
                                    // rather than just the new page, and bean's list is pointed at
                                    // that list too.
                                    itemDel.cleanAfterAddAllData(itemList);
                                    bean.setList(itemList);
                                } else {
                                    // An empty later page ends paging: load-more is switched off
                                    // and the existing cards stay.
                                    refreshLayout.setEnableLoadMore(false);
                                }

                            }
                        } else {
                            // A response with no data at all is shown as empty, whether it came
                            // from a refresh or a load-more.
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        ExceptionUtil.parsingException(e, MarketOrderSearchActivity.this);

                        // The error row only replaces content when nothing has loaded yet; later
                        // failures keep the current cards.
                        if (isFrist) {
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        if (!isRefresh && gen == refreshGen) {
                            // Undoes the increment made at the start of getData so that the failed
                            // page is requested again next time.
                            p--;
                        } else if (isRefresh) {
                            p = lastP;
                        }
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
