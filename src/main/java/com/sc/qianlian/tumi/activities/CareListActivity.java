/*
 * Shows the people followed by the user whose id arrives as the "id" intent extra, as a paged list
 * with pull-to-refresh and load-more. Each row can follow or unfollow that person, or open their
 * home page. initView sets up the title bar and refresh listeners, initDel builds three holder
 * delegates (load error, empty list, user row) that one adapter renders, and getData fetches a
 * page and decides which delegate holds data. The page counter p and the accumulated itemList are
 * shared by refresh and load-more, so a refresh resets both while load-more appends. Any follow
 * change reloads page 1.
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
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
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
 * 关注列表
 */
public class CareListActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate assigns the three view fields through the generated view
     * binder; showView is only hidden in initView.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful response; onError shows the load-error row only while
     * it is true, so later failures leave the current list on screen.
     */
    private boolean isFristLoad;
    /**
     * noData is the load-error row with a retry click and noData2 is the empty-list placeholder;
     * each holds at most one dummy string item while shown, and onSuccess clears both before
     * choosing.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<FansListBean.ListBean> itemDel;
    /**
     * Rows gathered across pages: a refresh replaces the list with the response list, and
     * load-more appends to it.
     */
    private List<FansListBean.ListBean> itemList;
    private FansListBean bean;
    /**
     * Current page, starting at 1; getData sets it before each request, so a refresh asks for page
     * 1 and two load-mores after it ask for pages 2 and 3.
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
        // The dialog shown here is closed by LoadDialog.checkDialog in getData's onFinished once
        // the first request ends.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("全部关注");
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page with at least one row arrives, so an empty first page
        // cannot lead to a request for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // finishRefresh is called right after the request starts, so the header closes
                // without waiting; the data arrives later through the callback.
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
        // First load of page 1; the retry row built in initDel calls the same method.
        getData(true);
    }

    private void initDel() {
        // Tapping the error row shows the loading dialog again and retries from page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(CareListActivity.this);
                getData(true);
            }
        });
        // Placeholder with an icon and a "no followed people" text, shown when a refresh returns
        // no rows or no data.
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "暂无关注的人");
        // Delegate for one row per followed user, each taking a single span.
        itemDel = new CreateHolderDelegate<FansListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_fans_list_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View rootView) {
                return new BaseViewHolder<FansListBean.ListBean>(rootView) {


                    @Override
                    protected void bindView(final FansListBean.ListBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tv_user_name = itemView.findViewById(R.id.tv_user_name);
                        TextView tv_sentiment = itemView.findViewById(R.id.tv_sentiment);
                        TextView tv_care = itemView.findViewById(R.id.tv_care);
                        LinearLayout ll_btn = itemView.findViewById(R.id.ll_btn);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        tv_user_name.setText("" + bean.getNickname());
                        tv_sentiment.setText("" + bean.getSign());
                        // is_follow of 1 means the person is already followed, so the button
                        // offers unfollow in gray with no icon; any other value offers follow in
                        // green with a leading add icon.
                        final int type = bean.getIs_follow();
                        if (type == 1) {
                            tv_care.setText("取消关注");
                            tv_care.setCompoundDrawables(null, null, null, null);
                            tv_care.setTextColor(getResources().getColor(R.color.gray_text));
                            ll_btn.setBackground(getResources().getDrawable(R.drawable.bg_stroke_gray_radius20));
                        } else {
                            tv_care.setText("关注");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_add_orange);
                            // setCompoundDrawables uses the drawable's existing bounds, so without
                            // setBounds the icon would have zero size and not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_care.setCompoundDrawables(drawable, null, null, null);
                            tv_care.setTextColor(getResources().getColor(R.color.green));
                            ll_btn.setBackground(getResources().getDrawable(R.drawable.bg_stroke_green_radius20));
                        }
                        // Sends the opposite status, 0 when followed and 1 otherwise, with the
                        // row's user id and type; the row is not flipped locally but redrawn after
                        // isCare reloads the list.
                        ll_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (type == 1) {
                                    isCare(0, bean.getUserid(), bean.getType());
                                } else {
                                    isCare(1, bean.getUserid(), bean.getType());
                                }
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens the tapped person's home page, passing their id under
                                // "user_id".
                                Intent intent = new Intent(CareListActivity.this, UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });

                    }
                };

            }
        };
        // The adapter is built last because createAdapter injects the delegates created above.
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

    /**
     * Fetches one page: a refresh sets p to 1, and load-more increments p first, with onError
     * rolling it back. For example, after page 2 has loaded, a failed load-more asks for page 3
     * and leaves p at 2, so the next attempt asks for page 3 again.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        // -1 is sent as the user id when the "id" extra is missing.
        int userId = getIntent().getIntExtra("id", -1);
        ApiManager.getCareList(userId, p, rows, new OnRequestSubscribe<BaseBean<FansListBean>>() {
            @Override
            public void onSuccess(BaseBean<FansListBean> response) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                // Both placeholder rows are cleared first, so only the branches below decide which
                // one, if any, is shown.
                noData2.clearAll();
                noData.clearAll();
                final FansListBean bean1 = response.getData();
                if (bean1 != null) {
                    bean = bean1;
                    if (isRefresh) {
                        // On refresh, a non-empty page replaces all rows and enables load-more; an
                        // empty page clears the rows and shows the placeholder through a dummy
                        // string item.
                        if (bean1.getList() != null && bean1.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = bean1.getList();

                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // On load-more, a non-empty page is appended and the whole list is handed
                        // to the item delegate again. An empty page only turns load-more off, so
                        // the end is found when a page comes back empty, not when it is short.
                        if (bean1.getList() != null && bean1.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(bean1.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            // bean keeps the merged list, so it covers every page loaded so far.
                            bean.setList(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Null data empties the user rows, stops load-more and shows the empty
                    // placeholder.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                }

                // The delegates only change their own data, so the adapter must be notified before
                // the list redraws.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                // The error row replaces content only before the first success; later errors show
                // just the parsed message.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, CareListActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after either outcome and closes the dialog opened by onCreate, the retry
                // row or isCare.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //关注
    private void isCare(int status, int userId, int type) {
        // status 1 asks to follow and 0 to unfollow; on success page 1 is reloaded so every row's
        // is_follow comes fresh from the server.
        LoadDialog.showDialog(this);
        ApiManager.careFans(userId, type, status, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                getData(true);
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, CareListActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
