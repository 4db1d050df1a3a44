/*
 * Shows a paged list of comments for the class and user ids passed in the Intent, above a row of
 * filter buttons built from the server's condition list. initView reads the extras, wires the
 * refresh layout and calls initDel, which builds the adapter from three delegates; then
 * getData(true) loads page 1. Each successful response rebuilds the filter buttons and fills the
 * comment delegate, keeping the accumulated rows in the shared bean field. pageIndex and
 * conditions are read by every request. Checking a filter button stores its tag in conditions and
 * starts a refresh, so the next request uses that filter from page 1.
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

public class AllCommentsActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number: getData resets it to 1 on refresh, raises it before a load-more
     * request and lowers it again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    private int id;
    private int tid;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<AllCommentListBean.ListBean> itemDel;
    /**
     * True until the first successful response; while it stays true, an error shows the retry
     * delegate instead of leaving the list blank.
     */
    private boolean isFristLoad;
    @Bind(R.id.m_wraplayout)
    WrapLayout mWraplayout;
    /**
     * Response kept from the last refresh. Load-more appends its rows to this object's list, and
     * the filter buttons are always built from its conditions.
     */
    private AllCommentListBean bean;
    @Bind(R.id.wraplayout)
    RadioGroup wraplayout;
    /**
     * Starts at 0 before any button is chosen; a change only takes effect on the next getData
     * call, which sends it as the first request argument.
     */
    private int conditions = 0;//id of the selected filter condition

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans,R.color.white);
        setContentView(R.layout.activity_all_comments);
        // The dialog is shown before binding and is handed to LoadDialog.checkDialog in onFinished
        // once the first request ends.
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        isFristLoad = true;
        // Both ids default to -1 when the extra is missing and are passed unchanged to every
        // request.
        id = getIntent().getIntExtra("class_id", -1);
        tid = getIntent().getIntExtra("user_id", -1);
        setllTitlebarParent(Color.TRANSPARENT);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        setTitle("全部评价");
        isShowRight(true);
        setLlRight("", R.mipmap.icon_black_share, R.mipmap.icon_black_more);
        setBack();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a response returns a non-empty list, which enables it; an
        // empty page disables it again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh reloads page 1; the header is closed straight after the request starts,
                // not in its callback.
                getData(true);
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


    private List<RadioButton> list = new ArrayList<>();

    /**
     * noData is the retry view: a tap shows the dialog and calls autoRefresh, which reaches
     * getData(true) through onRefresh. noData2 is the empty state and itemDel holds the comment
     * rows.
     */
    private void initDel() {
        noData = LoadErroDel.crate(3, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(AllCommentsActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(3);
        itemDel = AllCommentListDel.crate(3);
        baseAdapter = creatAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Delegates are injected in the order retry, empty, comments, and the adapter is given the
     * RecyclerView to set its layout manager.
     */
    private BaseAdapter creatAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * isRefresh true means reload from page 1, false means fetch the next page. Example: after two
     * load-mores pageIndex is 3; a failing fourth request raises it to 4 and onError brings it
     * back to 3.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
            refreshGen++;
        } else {
            pageIndex++;
        }
        final int gen = refreshGen;
        ApiManager.getTutorAllComment(conditions, id, pageIndex, rows, tid, new OnRequestSubscribe<BaseBean<AllCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<AllCommentListBean> beanBaseBean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                AllCommentListBean allCommentListBean = beanBaseBean.getData();
                if (allCommentListBean != null) {
                    if (isRefresh) {
                        // Only a refresh replaces bean, so on load-more the condition counts still
                        // come from the last refresh.
                        bean = allCommentListBean;
                    }
                    noData.clearAll();
                    noData2.clearAll();

                    // Buttons are rebuilt on every success, so list is cleared along with the
                    // views to keep the two in step.
                    mWraplayout.removeAllViews();
                    list.clear();
                    for (int i = 0; i < bean.getConditions().size(); i++) {
                        RadioButton radioButton = new RadioButton(AllCommentsActivity.this);

                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A condition whose title equals this literal gets a different selector
                        // background; all others get the green one.
                        if (bean.getConditions().get(i).getTitle().equals("差评")){
                            radioButton.setBackground(getResources().getDrawable(R.drawable.selector_bg_green_gray_radius12));
                        }else {
                            radioButton.setBackground(getResources().getDrawable(R.drawable.selector_bg_green_green_radius12));
                        }

                        radioButton.setTextSize(12);
                        radioButton.setPadding(ScreenUtil.dp2px(AllCommentsActivity.this,12)
                                ,ScreenUtil.dp2px(AllCommentsActivity.this,5)
                                ,ScreenUtil.dp2px(AllCommentsActivity.this,12)
                                ,ScreenUtil.dp2px(AllCommentsActivity.this,5));
                        // Removing the button drawable hides the radio circle, so the background
                        // selector alone shows the checked state.
                        radioButton.setButtonDrawable(null);

                        // The tag holds the condition id as an Integer; the listener and both
                        // check loops cast it back, so ids must be integers.
                        radioButton.setTag(bean.getConditions().get(i).getId());
                        // The label is the title followed by the count in brackets, e.g. title "A"
                        // with num 5 reads "A(5)".
                        radioButton.setText(bean.getConditions().get(i).getTitle() +"("+ bean.getConditions().get(i).getNum()+")");
                        radioButton.setTextColor(getResources().getColorStateList(R.color.selector_text_black_white));
                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Only a newly checked other filter acts; the callback for the
                                // button being unchecked, and the rebuild's check of the current
                                // filter, load nothing.
                                if (isChecked && (int) buttonView.getTag() != conditions) {
                                    checkConditionButton((Integer) buttonView.getTag());
                                    conditions = ((Integer) buttonView.getTag());
                                    refreshLayout.autoRefresh();
                                }
                            }
                        });
                        list.add(radioButton);
                        mWraplayout.addView(radioButton, layoutParams);
                    }
                    // Restores the checked state from conditions after the rebuild; if no tag
                    // equals conditions, for example the initial 0 with no id 0, every button
                    // stays unchecked.
                    for (int i =0;i<list.size();i++){
                        if ((int)list.get(i).getTag() == conditions){
                            list.get(i).setChecked(true);
                        }else{
                            list.get(i).setChecked(false);
                        }
                    }
                    // Empty page: a refresh clears the rows and shows the empty state, while a
                    // load-more keeps the rows already shown and only turns load-more off.
                    if (allCommentListBean.getList() == null || allCommentListBean.getList().size() <= 0) {
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (isRefresh) {
                            bean = allCommentListBean;
                        } else {
                            // New rows are appended to bean's list, and the whole list is handed
                            // to itemDel, so the delegate holds every page loaded since the last
                            // refresh.
                            bean.getList().addAll(allCommentListBean.getList());
                        }
                        refreshLayout.setEnableLoadMore(true);
                        noData2.clearAll();
                        itemDel.cleanAfterAddAllData(bean.getList());
                    }
                }
                // Runs whether or not the response carried data.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Only before any success; later failures keep the current rows and are reported
                // through ExceptionUtil alone.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();

                }
                if (!isRefresh && gen == refreshGen) {
                    pageIndex--;
                }
                ExceptionUtil.parsingException(e, AllCommentsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }



    /**
     * Checks the button whose tag equals index and unchecks the rest. The buttons live in
     * mWraplayout, not in the RadioGroup, so single selection is kept by hand here.
     */
    private void checkConditionButton(int index){
        for (int i = 0; i < list.size(); i++) {
            if ((int) list.get(i).getTag() == index){
                list.get(i).setChecked(true);
            }else{
                list.get(i).setChecked(false);

            }
        }
    }
}
