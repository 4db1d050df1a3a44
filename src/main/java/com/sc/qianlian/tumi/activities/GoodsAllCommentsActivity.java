/*
 * Lists all comments for one item, identified by the class_id and user_id intent extras. Comments
 * load 20 rows per page into a RecyclerView with pull-to-refresh and load-more. getData(true)
 * restarts at page 1 and replaces the data; getData(false) moves to the next page and appends.
 * Each success rebuilds a row of filter radio buttons from the refreshed conditions and checks the
 * one whose tag equals the current conditions value. Checking a filter stores its id and starts a
 * refresh. The adapter has three delegates: an error row with retry, an empty row and the comment
 * items, and each outcome clears the rows that do not apply.
 */
package com.sc.qianlian.tumi.activities;

import am.widget.wraplayout.WrapLayout;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AllCommentListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.AllCommentListDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsAllCommentsActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.m_wraplayout)
    WrapLayout mWraplayout;
    @Bind(R.id.wraplayout)
    RadioGroup wraplayout;
    @Bind(R.id.parent)
    LinearLayout parent;

    /**
     * True until the first successful response; only then does a failure show the retry row.
     */
    private boolean isFristLoad;
    private BaseAdapter baseAdapter;
    /**
     * Load-error row; its click shows the loading dialog and starts an automatic refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, shown when a refresh returns no comments.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Comment rows, refilled each time with the whole accumulated list.
     */
    private CreateHolderDelegate<AllCommentListBean.ListBean> itemDel;
    /**
     * p is the 1-based page sent with the request, and rows is the page size. Load-more raises p
     * before the request and lowers it again on failure, so the same page is retried. For example,
     * p=3 becomes 4, and a failed request sets it back to 3.
     */
    private int p = 1, rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Id of the selected filter, sent with every request; it starts at 0.
     */
    private int conditions = 0;
    /**
     * Item id from the class_id extra, -1 if absent.
     */
    private int id;
    /**
     * From the user_id extra, -1 if absent.
     */
    private int tid;

    /**
     * Data of the last refresh. Its conditions drive the filter buttons, and its list collects the
     * pages appended by load-more.
     */
    private AllCommentListBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_all_comments);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFristLoad = true;
        id = getIntent().getIntExtra("class_id", -1);
        tid = getIntent().getIntExtra("user_id", -1);
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        setTitle("全部评价");
        isShowRight(true);
        setLlRight("", -1, R.mipmap.icon_black_more);
        setBack();
        isShowTitleLine(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page with entries arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes right after the request is sent, not when the response
                // returns; onFinished dismisses the loading dialog instead.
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
        getData(true);
    }

    private void initDel() {
        noData = LoadErroDel.crate(3, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(GoodsAllCommentsActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(3);
        itemDel = AllCommentListDel.crate(3);
        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the three delegates on one adapter and lets the adapter set the RecyclerView's
     * layout manager.
     */
    private BaseAdapter creatAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        final int lastP = p;
        // A refresh resets to page 1; load-more moves one page ahead before asking.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getMarketAllComment(
                conditions, id, p, rows, tid,
                new OnRequestSubscribe<BaseBean<AllCommentListBean>>() {
                    @Override
                    public void onSuccess(BaseBean<AllCommentListBean> baseBean) {
                        if (!isRefresh && gen != refreshGen) {
                            return;
                        }
                        isFristLoad = false;
                        final AllCommentListBean data = baseBean.getData();
                        // With null data, the rows, filters and bean are left unchanged and the
                        // list is only redrawn.
                        if (data == null) {
                            baseAdapter.notifyDataSetChanged();
                            return;
                        }
                        // On refresh, bean is replaced before the filters are built, so button
                        // counts come from the newest response; on load-more the buttons are
                        // rebuilt from the previous bean.
                        if (isRefresh) {
                            bean = data;
                        }
                        noData.clearAll();
                        noData2.clearAll();


                        // Old buttons and their list entries are dropped, so each success starts
                        // from an empty filter row.
                        mWraplayout.removeAllViews();
                        list.clear();
                        for (int i = 0; i < bean.getConditions().size(); i++) {
                            RadioButton radioButton = new RadioButton(GoodsAllCommentsActivity.this);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            radioButton.setBackground(getResources().getDrawable(R.drawable.selector_bg_green_gray_radius12));
                            radioButton.setTextSize(12);
                            radioButton.setPadding(ScreenUtil.dp2px(GoodsAllCommentsActivity.this, 12), ScreenUtil.dp2px(GoodsAllCommentsActivity.this, 5), ScreenUtil.dp2px(GoodsAllCommentsActivity.this, 12), ScreenUtil.dp2px(GoodsAllCommentsActivity.this, 5));
                            radioButton.setButtonDrawable(null);
                            // The tag holds the filter id. Both the check listener and the
                            // matching loops read it back as an int.
                            radioButton.setTag(bean.getConditions().get(i).getId());

                            radioButton.setText(bean.getConditions().get(i).getTitle() + "(" + bean.getConditions().get(i).getNum() + ")");
                            radioButton.setTextColor(getResources().getColorStateList(R.color.selector_text_black_white));
                            // The buttons sit in a WrapLayout, not the RadioGroup, so nothing
                            // unchecks the others automatically. On a check of another filter, ctrl
                            // does that, the new id is stored and a refresh is started, which calls
                            // getData(true) with that filter from page 1.
                            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked && (int) buttonView.getTag() != conditions) {
                                        ctrl((int) buttonView.getTag());
                                        conditions = (int) buttonView.getTag();
                                        refreshLayout.autoRefresh();
                                    }
                                }
                            });

                            list.add(radioButton);
                            mWraplayout.addView(radioButton, params);
                        }

                        // Keeps the stored filter selected across rebuilds; if no tag equals
                        // conditions, every button ends up unchecked.
                        for (int i = 0; i < list.size(); i++) {
                            if ((int) list.get(i).getTag() == conditions) {
                                list.get(i).setChecked(true);
                            } else {
                                list.get(i).setChecked(false);
                            }

                        }
                        // An empty page turns load-more off. On refresh, it also clears the
                        // comment rows and shows the empty row; on load-more, the comments already
                        // shown stay.
                        if ((data.getList() == null) || (data.getList().size() <= 0)) {
                            refreshLayout.setEnableLoadMore(false);
                            if (isRefresh) {
                                itemDel.clearAll();
                                noData2.cleanAfterAddData("");
                            }
                        } else {

                            if (isRefresh) {
                                bean = data;
                            } else {
                                // Load-more appends to the refreshed bean's list. For example, 20
                                // entries from page 1 plus 5 from page 2 gives 25 rows.
                                bean.getList().addAll(data.getList());
                            }
                            // Any page with entries, even a short one, re-enables load-more; only
                            // an empty page turns it off.
                            refreshLayout.setEnableLoadMore(true);

                            noData2.clearAll();
                            // The whole accumulated list replaces the item rows, not just the new
                            // page.
                            itemDel.cleanAfterAddAllData(bean.getList());

                        }
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        // The retry row appears only if nothing has loaded yet; later failures
                        // keep the existing rows.
                        if (isFristLoad) {
                            noData.cleanAfterAddData("");

                            baseAdapter.notifyDataSetChanged();
                        }
                        if (!isRefresh && gen == refreshGen) {
                            // Undoes the page step taken before a failed load-more.
                            p--;
                        } else if (isRefresh) {
                            p = lastP;
                        }
                        ExceptionUtil.parsingException(e, GoodsAllCommentsActivity.this);
                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog opened in onCreate or by the retry row.
                        LoadDialog.checkDialog();
                        if (!isRefresh) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
        );

    }

    /**
     * The current filter buttons, in the order of bean's conditions; ctrl and the check loop scan
     * this list.
     */
    private List<RadioButton> list = new ArrayList<>();

    /**
     * Checks only the button whose tag equals the given id and unchecks all others, which gives
     * the WrapLayout radio-group behaviour.
     */
    private void ctrl(int id) {
        for (int i = 0; i < list.size(); i++) {
            if ((int) list.get(i).getTag() == id) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
    }
}
