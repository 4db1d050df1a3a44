/*
 * Shows the comments for one class, page by page, with a row of filter tags built from the
 * server's reply. onCreate inflates and binds the views, then initView reads the intent extras,
 * hooks pull-to-refresh and load-more to getData, builds the adapter and asks for page one.
 * getData keeps the page number p and merges each reply into the shared bean. It rebuilds the tag
 * buttons on every good reply and chooses what the adapter shows: the items, the empty view or the
 * error view. Checking a tag stores its id in conditions and starts a refresh, which resets p to
 * 1.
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

/** 全部评价 */
public class ActivityAllCommentsActivity extends BaseActivity {

    /**
     * These view fields are filled by the ViewBinder during ButterKnife.bind and set to null by
     * its unbind, so they may only be used between those two calls.
     */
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

    /** 加载错误del */
    private CreateHolderDelegate<String> noData;

    /** no data del */
    private CreateHolderDelegate<String> noData2;

    /** item del */
    private CreateHolderDelegate<AllCommentListBean.ListBean> itemDel;

    /** 适配器 */
    private BaseAdapter baseAdapter;
    /** 首次加载数据 */
    private boolean isFristLoad;

    /** 当前页数 */
    private int p = 1;
    /** Raised by every refresh; a load-more response started before the latest refresh is ignored. */
    private int refreshGen = 0;
    /** 每页条数 */
    private int rows = 20;
    /** 评论类型 */
    private int conditions = 0;
    /** 班级id */
    private int id;
    /** 用户id */
    private int tid;

    /** 数据列表 */
    private AllCommentListBean bean;
    /** 标签列表 */
    private List<RadioButton> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        // The layout must be set before ButterKnife.bind, because the binder looks up each
        // required view in the inflated content.
        setContentView(R.layout.activity_all_comments);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        isFristLoad = true;
        // A missing extra gives -1, and that value is sent to the request unchanged.
        id = getIntent().getIntExtra("class_id", -1);
        tid = getIntent().getIntExtra("user_id", -1);
        setllTitlebarParent(Color.TRANSPARENT);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        setTitle("全部评价");
        isShowRight(true);
        setLlRight("", -1, R.mipmap.icon_black_more);
        //注册左上角的TexView监听
        setBack();
        // 设置刷新和加载更多
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a reply brings a non-empty list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The indicator is closed right after the request starts rather than when it ends;
                // the LoadDialog is closed in onFinished instead.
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

    /** 初始化代理 */
    private void initDel() {
        // 加载错误del
        noData = LoadErroDel.crate(3, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // A tap on the error view shows the dialog again and calls autoRefresh, which
                // reaches getData(true) through the refresh listener.
                LoadDialog.showDialog(ActivityAllCommentsActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        // 空白区域
        noData2 = NullDataDel.crate(3);
        itemDel = AllCommentListDel.crate(3);
        // The adapter is built only after the three delegates exist, because creatAdapter injects
        // those fields.
        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }


    // 创建适配器
    private BaseAdapter creatAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /************************  update view & data  **************************/

    /** 获取数据 */
    private void getData(final boolean isRefresh) {
        // A refresh resets p to 1, and load-more moves it up by one. For example, after pages 1
        // and 2 have loaded, p is 2 and the next load-more asks for page 3. If that call fails,
        // onError brings p back to 2.
        final int oldP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getActivityAllComment(conditions, id, p, rows, tid, new OnRequestSubscribe<BaseBean<AllCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<AllCommentListBean> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Once any reply succeeds, later failures no longer show the error view.
                isFristLoad = false;
                AllCommentListBean report_list = bean.getData();
                // When a reply has no data, the views stay as they are and the adapter is only
                // notified.
                if (report_list != null) {
                    if (isRefresh) {
                        // A refresh replaces bean before the tags are built. A load-more builds
                        // the tags from the bean kept from the last refresh.
                        ActivityAllCommentsActivity.this.bean = report_list;
                    }
                    noData.clearAll();
                    noData2.clearAll();

                    // The tags are removed and rebuilt on every good reply, so list always matches
                    // the children of mWraplayout.
                    mWraplayout.removeAllViews();
                    list.clear();
                    // 加载标签
                    for (int i = 0; i < ActivityAllCommentsActivity.this.bean.getConditions().size(); i++) {
                        AllCommentListBean.ConditionsBean condition = ActivityAllCommentsActivity.this.bean.getConditions().get(i);
                        RadioButton button = new RadioButton(ActivityAllCommentsActivity.this);
                        // This local p is the layout params and hides the page-number field p
                        // inside the loop.
                        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only the tag titled "差评" gets the second background selector.
                        if (condition.getTitle().equals("差评")) {
                            button.setBackground(getResources().getDrawable(R.drawable.selector_bg_green_gray_radius12));
                        } else {
                            button.setBackground(getResources().getDrawable(R.drawable.selector_bg_green_green_radius12));
                        }
                        button.setTextSize(12);
                        button.setPadding(ScreenUtil.dp2px(ActivityAllCommentsActivity.this, 12), ScreenUtil.dp2px(ActivityAllCommentsActivity.this, 5), ScreenUtil.dp2px(ActivityAllCommentsActivity.this, 12), ScreenUtil.dp2px(ActivityAllCommentsActivity.this, 5));
                        button.setButtonDrawable(null);
                        // The tag holds the condition id, which is read back as an Integer by the
                        // listener, the check loop and ctrl.
                        button.setTag(condition.getId());
                        button.setText(condition.getTitle() + "(" + condition.getNum() + ")");
                        button.setTextColor(getResources().getColorStateList(R.color.selector_text_black_white));
                        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The buttons sit in a WrapLayout, not in a RadioGroup, so nothing
                                // unchecks the others for them. ctrl does that, and only the
                                // change to checked of another filter is handled.
                                if (isChecked && (int) buttonView.getTag() != conditions) {
                                    ctrl((Integer) buttonView.getTag());
                                    // conditions is set before autoRefresh so that the refresh
                                    // request filters by the new id.
                                    conditions = (int) buttonView.getTag();
                                    refreshLayout.autoRefresh();
                                }
                            }
                        });
                        list.add(button);
                        mWraplayout.addView(button, p);
                    }
                    // The checked state is restored to the current conditions, which starts at 0.
                    for (int i = 0; i < list.size(); i++) {
                        if ((int) list.get(i).getTag() == conditions) {
                            list.get(i).setChecked(true);
                        } else {
                            list.get(i).setChecked(false);
                        }
                    }
                    // list 不为空
                    if (report_list.getList() != null && report_list.getList().size() > 0) {
                        if (isRefresh) {
                            ActivityAllCommentsActivity.this.bean = report_list;
                        } else {
                            ActivityAllCommentsActivity.this.bean.getList().addAll(report_list.getList());
                        }
                        refreshLayout.setEnableLoadMore(true);
                        noData2.clearAll();
                        itemDel.cleanAfterAddAllData(ActivityAllCommentsActivity.this.bean.getList());
                    } else {
                        // An empty page turns load-more off. On a load-more the earlier items stay
                        // and p keeps its value; only a refresh shows the empty view.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    }
                }
                // One notify covers every delegate change made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error view is shown only if nothing has loaded yet; later failures leave the
                // content on screen.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    // The page number is stepped back so the next load-more asks for the same page
                    // again, unless a refresh has started since.
                    if (gen == refreshGen) {
                        p--;
                    }
                } else {
                    p = oldP;
                }
                ExceptionUtil.parsingException(e, ActivityAllCommentsActivity.this);
            }

            @Override
            public void onFinished() {
                // This runs after both success and error, so the dialog opened in onCreate or by
                // the error tap is always checked here.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Checks the button whose tag equals id and unchecks all the others, so only one filter tag is
     * checked at a time.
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
