/*
 * Shows a paged list of users for the user id passed as the "id" extra, and lets the viewer follow
 * or unfollow each one. The "type" extra picks the mode: 1 is the newly-followed view, anything
 * else the full fans list. getData fetches a page through ApiManager and then switches content
 * among three holder delegates that share one adapter: the user rows, an empty-list placeholder
 * and a load-error placeholder with retry. Pull-to-refresh and load-more share the page counter p.
 * Follow toggles go through isCare, which reloads from page one when the server accepts the
 * change.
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

public class FansListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Last successful response; after a load-more its list is replaced by the accumulated
     * itemList.
     */
    private FansListBean bean;
    private BaseAdapter baseAdapter;
    /**
     * noData is the load-error placeholder with a retry click and noData2 the no-fans placeholder;
     * each is shown by giving it a single empty-string entry.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<FansListBean.ListBean> itemDel;
    /**
     * Rows accumulated across pages; after a refresh it is the list object from the response
     * itself, so later pages are appended into that list.
     */
    private List<FansListBean.ListBean> itemList;
    /**
     * Stays true until the first successful response, so the error placeholder replaces the list
     * only when nothing has loaded yet.
     */
    private boolean isFristLoad;
    /**
     * Page number sent to the server, starting at 1; rows is the page size.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The dialog opened here is closed by LoadDialog.checkDialog in getData's onFinished.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        // The same mode check is repeated in the row binding: type 1 also shows the new badge, the
        // time column and a fixed caption instead of the user's sign.
        setTitle(getIntent().getIntExtra("type", -1) == 1 ? "新增关注" : "全部粉丝");
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        showView.setVisibility(View.GONE);
        setLlLeft(R.mipmap.icon_black_back, "");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns at least one row, so an empty or failed
        // first load cannot request page 2.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // Ends the pull animation at once; the list changes later, when the request's
                // callback runs.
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
        // First load of page 1, covered by the dialog shown in onCreate.
        getData(true);

    }

    private void initDel() {
        // Tapping the error placeholder shows the dialog again and retries from page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(FansListActivity.this);
                getData(true);
            }
        });

        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "暂无粉丝");
        itemDel = new CreateHolderDelegate<FansListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View holderView) {
                return new BaseViewHolder<FansListBean.ListBean>(holderView) {
                    @Override
                    protected void bindView(FansListBean.ListBean bean) {
                        ImageView headView = (ImageView) itemView.findViewById(R.id.iv_head);
                        ImageView newView = (ImageView) itemView.findViewById(R.id.iv_new);
                        TextView nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
                        TextView sentimentView = (TextView) itemView.findViewById(R.id.tv_sentiment);
                        TextView careView = (TextView) itemView.findViewById(R.id.tv_care);
                        TextView timeView = (TextView) itemView.findViewById(R.id.tv_time);
                        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.ll_btn);

                        // In type-1 mode the badge appears only for rows whose news flag is 1; in
                        // the other mode it is always hidden.
                        newView.setVisibility(getIntent().getIntExtra("type", -1) == 1 && bean.getNews() == 1 ? View.VISIBLE : View.GONE);
                        timeView.setVisibility(getIntent().getIntExtra("type", -1) == 1 ? View.VISIBLE : View.GONE);

                        timeView.setText(bean.getTimes());

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), headView);

                        nameView.setText("" + bean.getNickname());
                        // The conditional binds looser than the concatenation, so type 1 gives the
                        // fixed caption and any other mode gives the user's sign.
                        sentimentView.setText(getIntent().getIntExtra("type", -1) == 1 ? "关注了你" : "" + bean.getSign());

                        // is_follow drives both the button style and the action a tap sends; 1
                        // means already followed.
                        int type = bean.getIs_follow();

                        if (type == 1) {
                            careView.setText("已关注");
                            careView.setCompoundDrawables(null, null, null, null);
                            careView.setTextColor(getResources().getColor(R.color.gray_text));
                            layout.setBackground(getResources().getDrawable(R.drawable.bg_stroke_gray_radius20));
                        } else {
                            careView.setText("关注");
                            Drawable dra = getResources().getDrawable(R.mipmap.icon_s_add_green);
                            // setCompoundDrawables draws nothing unless the drawable has bounds,
                            // so they are set to its minimum size first.
                            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                            careView.setCompoundDrawables(dra, null, null, null);
                            careView.setTextColor(getResources().getColor(R.color.green));
                            layout.setBackground(getResources().getDrawable(R.drawable.bg_stroke_green_radius20));
                        }

                        layout.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // An already-followed row sends 0 (unfollow), any other sends 1
                                // (follow), along with the row's own type value.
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
                                Intent intent = new Intent(FansListActivity.this, UserHomeActivity.class);
                                // Opens the tapped user's profile by user id.
                                intent.putExtra("user_id", bean.getUserid());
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
                // Each row takes one span of the layout manager the adapter sets on the
                // RecyclerView.
                return 1;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        // All three delegates live in one adapter; what shows depends on which of them currently
        // holds data.
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;

    }

    /**
     * A refresh resets p to 1 and a load-more advances it before the request, so successive
     * load-mores ask for pages 2, 3 and so on, 20 rows each.
     */
    private void getData(boolean isRefresh) {
        final int oldP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getFansList(getIntent().getIntExtra("id", -1), p, rows, new OnRequestSubscribe<BaseBean<FansListBean>>() {
            @Override
            public void onSuccess(BaseBean<FansListBean> baseBean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                // Any success removes both placeholders before the new content is chosen.
                noData2.clearAll();
                noData.clearAll();

                FansListBean bean1 = baseBean.getData();
                if (bean1 != null) {
                    bean = bean1;
                    if (isRefresh) {
                        if (bean1.getList() != null && bean1.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A non-empty refresh replaces the rows wholesale and enables
                            // load-more.
                            itemList = bean1.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            // An empty refresh shows the no-fans placeholder and clears any old
                            // rows.
                            noData2.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        if (bean1.getList() != null && bean1.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The new page is appended and the whole accumulated list is rebound,
                            // then stored back in bean so bean holds every loaded row.
                            itemList.addAll(bean1.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            // An empty page ends paging by switching load-more off; p keeps that
                            // empty page's number.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Null data is treated like an empty list on refresh, and like the last page
                    // on load-more.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }

                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                if (!isRefresh && gen == refreshGen) {
                    // Undoes the increment so the next load-more asks for the same page, e.g. a
                    // failed page 3 leaves p at 2 and the retry requests 3 again.
                    p--;
                } else if (isRefresh) {
                    // A failed refresh keeps the rows on screen, so it keeps their page number.
                    p = oldP;
                }
                // Once any load has succeeded, an error only shows a message and leaves the
                // current rows in place.
                if (isFristLoad == true) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, FansListActivity.this);

            }

            @Override
            public void onFinished() {
                // Runs after success or error and closes the loading dialog the caller opened.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    // isCare: 1 to follow the user, 0 to unfollow
    private void isCare(int isCare, int userId, int type) {
        // The dialog stays up until onFinished calls checkDialog.
        LoadDialog.showDialog(this);
        ApiManager.careFans(userId, type, isCare, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Reloads page 1 so button states match the server; rows from later pages are
                // replaced by the first page until the user loads more again.
                getData(true);
            }

            @Override
            public void onError(Exception e) {
                // On failure the list is not reloaded, so the button keeps its old state.
                ExceptionUtil.parsingException(e,FansListActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
