/*
 * Lists circles in two modes chosen by the "type" extra. With type 1 it pages the user's own
 * circles from getMyCircle into the main list and hides the category tabs. Otherwise getAllCircle
 * returns categories, each carrying its circles in lv2: the categories fill the tab list and the
 * selected category's circles fill the main list. Both modes share the page counter p, the
 * isFirstLoad flag and the pull-to-refresh and load-more handlers, which route to getData or
 * getData2 by type. Tapping a circle either returns its id and name to the caller (type 3) or
 * opens CircleHomepageActivity.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sc.qianlian.tumi.beans.AllCircleBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends BaseActivity {

    @Bind(R.id.rv_sort)
    RecyclerView rvSort;
    @Bind(R.id.recycle)
    RecyclerView recyclerView;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter for the category tab list rvSort.
     */
    private BaseAdapter baseAdapter;
    /**
     * Adapter for the main list; it holds both the circle rows and the empty placeholder.
     */
    private BaseAdapter baseAdapter2;
    /**
     * Id of the selected category sent to getAllCircle. -1 means none is chosen yet, which makes
     * the first successful refresh adopt the response as the tab list and select its first entry.
     */
    private int id = -1;
    /**
     * Category list backing the tabs. Each entry keeps the circles already loaded for it in lv2,
     * so switching back to a tab and load-more both build on this list.
     */
    List<AllCircleBean> list;
    /**
     * p is the 1-based page number: it is reset to 1 on refresh and bumped before each load-more
     * request. rows is the page size.
     */
    private int p = 1,rows =20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * True until any request succeeds. Only while it is true does a failure reveal the full error
     * layout instead of leaving the current content in place.
     */
    private boolean isFirstLoad;
    /**
     * Placeholder row delegate; it holds one empty string when the visible list is empty and
     * nothing otherwise.
     */
    private CreateHolderDelegate<String> noData = NullDataDel.crate(1);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_circle);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Accumulated circles for the type 1 list; a refresh replaces it and load-more appends to it.
     */
    List<AllCircleBean.Lv2Bean> list2;
    /**
     * Mode read from the intent: 1 shows the user's own circles, 3 returns the tapped circle to
     * the caller, and any other value (default -1) browses all circles and opens the tapped one.
     */
    private int type;

    private void initView() {
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        llErro.setVisibility(View.GONE);
        isFirstLoad =true;
        type = getIntent().getIntExtra("type", -1);
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle(type == 1 ? "我的圈子" :"圈子");
        rvSort.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        setBack();

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (type == 1) {
                    getData2(true);
                } else {
                    getData(true);
                }
                // finishRefresh runs right after the request is started, so the spinner stops
                // without waiting for the response; the data arrives later through the callbacks.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (type == 1) {
                    getData2(false);
                } else {
                    getData(false);
                }
                refreshLayout.finishLoadMore();

            }
        });


        // The adapters must exist before the first load, because the success callbacks write
        // through tabDel, itemDel and noData and then notify both adapters.
        initDel();
        if (type == 1) {
            getData2(true);
        } else {
            getData(true);
        }
    }

    private void initDel() {
        baseAdapter = createAdapter();
        rvSort.setAdapter(baseAdapter);
        baseAdapter2 = createAdapter2();
        recyclerView.setAdapter(baseAdapter2);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // Only the tab delegate is registered, so rvSort shows one row per AllCircleBean and has
        // no placeholder.
        baseAdapter.injectHolderDelegate(tabDel);
        baseAdapter.setLayoutManager(rvSort);
        return baseAdapter;
    }

    private BaseAdapter createAdapter2() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // Both delegates go into one adapter. getContent and getData2 keep exactly one of them
        // non-empty, so the list shows either circles or the placeholder.
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.setLayoutManager(recyclerView);
        return baseAdapter;
    }


    private CreateHolderDelegate<AllCircleBean> tabDel = new CreateHolderDelegate<AllCircleBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_market_tab_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<AllCircleBean>(view) {
                @Override
                protected void bindView(final AllCircleBean bean) {
                    TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                    RelativeLayout parent = (RelativeLayout) itemView.findViewById(R.id.parent);
                    View view = itemView.findViewById(R.id.view);

                    tv_name.setText(bean.getTitle() + "");

                    view.setVisibility(View.GONE);
                    // A selected tab (isChcek true) gets green bold text on white; the others get
                    // gray normal text on a transparent background. Styling therefore follows each
                    // entry's flag on every rebind.
                    tv_name.setTextColor(bean.isChcek() ? getResources().getColor(R.color.green) : getResources().getColor(R.color.gray_text));
                    if (bean.isChcek()) {
                        parent.setBackgroundColor(Color.WHITE);
                        tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        parent.setBackgroundColor(Color.TRANSPARENT);
                        tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }


                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Exactly one tab is left checked. The new styles appear when
                            // getData's success calls notifyDataSetChanged on baseAdapter.
                            for (int i = 0; i < list.size(); i++)
                                list.get(i).setChcek(false);
                            bean.setChcek(true);

                            // Changing id before refreshing makes getData fetch page 1 for this
                            // category through its branch that keeps the existing tab list.
                            id = bean.getId();
                            getData(true);
                        }
                    });
                }
            };
        }
    };

    private CreateHolderDelegate<AllCircleBean.Lv2Bean> itemDel = new CreateHolderDelegate<AllCircleBean.Lv2Bean>() {

        @Override
        protected int getLayoutRes() {
            return R.layout.item_del_all_circle;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<AllCircleBean.Lv2Bean>(view) {
                @Override
                protected void bindView(final AllCircleBean.Lv2Bean bean) {

                    ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                    ImageView ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                    TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                    TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                    TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                    GlideLoad.GlideLoadImgRadius(bean.getOne_img(), ivImg);
                    ivArrow.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                    if (type == 1) {
                        ivArrow.setVisibility(View.GONE);
                    }
                    tvTitle.setText(bean.getTitle() + "");
                    tvTitle.getPaint().setFakeBoldText(true);
                    tvContent.setText(bean.getSynopsis() + "");
                    // Shows popularity and data count separated by a bar; for example, 120 and 8
                    // give "120  |  8".
                    tvNum.setText(bean.getPopularity() + "  |  " + bean.getData_num());

                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // Type 3 acts as a picker: the circle's id and title go back in the
                            // result intent and this screen closes. Other modes open the circle's
                            // home page and leave this screen on the back stack.
                            if (type == 3) {
                                Intent intent = new Intent();
                                intent.putExtra("circle_id", Integer.parseInt(bean.getId()));
                                intent.putExtra("circle_name", bean.getTitle());
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                Intent intent = new Intent(CircleActivity.this, CircleHomepageActivity.class);
                                intent.putExtra("id", bean.getId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            };
        }
    };

    /**
     * Loads one page of categories for the selected id. How the response is used depends on
     * whether this is a refresh and whether a category is already selected.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        // The page moves before the request so load-more asks for the next page, and onError
        // undoes the step. For example, p goes from 2 to 3 for the request and back to 2 on
        // failure, so the next try asks for page 3 again.
        if (!isRefresh)
            p++;
        else {
            p =1;
            refreshGen++;
        }
        final int gen = refreshGen;
        ApiManager.getAllCircle(id, p, rows,new OnRequestSubscribe<BaseBean<List<AllCircleBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<AllCircleBean>> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFirstLoad = false;
                llErro.setVisibility(View.GONE);
                List<AllCircleBean> list1 = bean.getData();

                if (isRefresh) {
                    if (list1 != null && list1.size() > 0) {
                        // First load: the response becomes the tab list, its first entry becomes
                        // the selection, and that entry's lv2 circles are shown directly.
                        if (id == -1) {
                            list = list1;
                            tabDel.cleanAfterAddAllData(list);
                            id = list.get(0).getId();
                            list.get(0).setChcek(true);
                            getContent();
                        } else {
                            // Refresh with a category selected: only the lv2 of the response entry
                            // whose id matches is kept, and it replaces that entry's lv2 in the
                            // local list. The tabs and their checked state stay as they were. If
                            // no entry matches, an empty list is stored and the placeholder is
                            // shown.
                            List<AllCircleBean.Lv2Bean> lv2Beans = new ArrayList<>();
                            for (int i = 0; i < list1.size(); i++) {
                                if (id == list1.get(i).getId()) {
                                    lv2Beans = list1.get(i).getLv2();
                                }
                            }

                            for (int i = 0; i < list.size(); i++) {
                                if (id == list.get(i).getId()) {
                                    list.get(i).setLv2(lv2Beans);
                                }
                            }
                            getContent();
                        }
                    } else {
                        tabDel.clearAll();
                        list = new ArrayList<>();
                        id = -1;
                        itemDel.clearAll();
                        noData.cleanAfterAddData("");
                    }
                } else {
                    if (list1 != null && list1.size() > 0) {
                        // Load-more: the matching entry's lv2 from the response is appended to the
                        // locally held lv2 of the same category, then the whole combined list is
                        // redisplayed.
                        List<AllCircleBean.Lv2Bean> lv2Beans = new ArrayList<>();
                        for (int i = 0; i < list1.size(); i++) {
                            if (id == list1.get(i).getId()) {
                                lv2Beans = list1.get(i).getLv2();
                            }
                        }

                        for (int i = 0; i < list.size(); i++) {
                            if (id == list.get(i).getId()) {
                                list.get(i).getLv2().addAll(lv2Beans);
                            }
                        }
                        getContent();
                    }
                }
                // Both adapters are notified because the tab list may have changed (first load or
                // tab click) as well as the circle list.
                baseAdapter2.notifyDataSetChanged();
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Restores the page bumped for the failed load-more, so retrying asks for the same
                // page; a failed refresh puts back the page it replaced.
                if (!isRefresh && gen == refreshGen)
                    p--;
                else if (isRefresh)
                    p = lastP;
                if (isFirstLoad)
                    llErro.setVisibility(View.VISIBLE);
                ExceptionUtil.parsingException(e, CircleActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * Loads one page of the user's own circles. It uses the same p and page stepping as getData,
     * but appends directly to list2 instead of going through the category list.
     */
    private void getData2(final boolean isRefresh) {
        final int lastP = p;
        if (!isRefresh)
            p++;
        else {
            p =1;
            refreshGen++;
        }
        final int gen = refreshGen;
        ApiManager.getMyCircle(p,rows,new OnRequestSubscribe<BaseBean<List<AllCircleBean.Lv2Bean>>>() {
            @Override
            public void onSuccess(BaseBean<List<AllCircleBean.Lv2Bean>> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFirstLoad = false;
                llErro.setVisibility(View.GONE);
                List<AllCircleBean.Lv2Bean> lv2BeanList = bean.getData();
                if (isRefresh) {
                    // A refresh with rows re-enables load-more, which an earlier empty page may
                    // have turned off; an empty refresh turns it off.
                    refreshLayout.setEnableLoadMore(lv2BeanList != null && lv2BeanList.size() > 0);

                    if (lv2BeanList != null && lv2BeanList.size() > 0) {
                        noData.clearAll();
                        list2 = lv2BeanList;
                        itemDel.cleanAfterAddAllData(list2);
                    } else {
                        // An empty first page swaps the circle rows for the single placeholder
                        // row.
                        noData.cleanAfterAddData("");
                        itemDel.clearAll();
                    }
                } else {
                    if (lv2BeanList != null && lv2BeanList.size() > 0) {
                        // Appends the page to list2 and re-feeds the whole list to itemDel. An
                        // empty page instead disables load-more, marking the end of the data.
                        list2.addAll(lv2BeanList);
                        itemDel.cleanAfterAddAllData(list2);
                        refreshLayout.setEnableLoadMore(true);

                    } else {
                        refreshLayout.setEnableLoadMore(false);

                    }
                }
                baseAdapter2.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (!isRefresh && gen == refreshGen)
                    p--;
                else if (isRefresh)
                    p = lastP;
                if (isFirstLoad)
                    llErro.setVisibility(View.VISIBLE);
                ExceptionUtil.parsingException(e, CircleActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * Shows the circles of the category whose id equals the selection, or the placeholder if that
     * category has none. If no category matches, the delegates keep their current contents.
     */
    private void getContent() {
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId()) {
                List<AllCircleBean.Lv2Bean> list3 = list.get(i).getLv2();
                if (list3 != null && list3.size() > 0) {
                    noData.clearAll();
                    itemDel.cleanAfterAddAllData(list3);
                } else {
                    noData.cleanAfterAddData("");
                    itemDel.clearAll();
                }
            }
        }
        baseAdapter2.notifyDataSetChanged();
    }

}
