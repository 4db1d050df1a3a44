/*
 * Shows a refreshable, paged list of online video courses for one category, with filter tabs
 * across the top. create stores the category in the arguments; onCreateView binds the views, and
 * initView reads that category, sets the default tab state, builds the adapter delegates and
 * requests page 1. getData is the only code that calls the server: pull-to-refresh, the retry row
 * and each tab click go through autoRefresh into getData(true), while load more calls
 * getData(false) for the next page. The page counter p and the refreshGen counter are shared by
 * all requests in flight, so that a stale load-more response cannot overwrite a newer refresh.
 */
package com.sc.qianlian.tumi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.OnLineClassListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ClassListByTypeOnLineFragment extends Fragment {

    /**
     * These fields are filled by the ViewBinder and set to null in onDestroyView.
     */
    @Bind(R.id.tv_choose1)
    TextView tvChoose1;
    @Bind(R.id.iv_choose1)
    ImageView ivChoose1;
    @Bind(R.id.tv_choose2)
    TextView tvChoose2;
    @Bind(R.id.iv_choose2)
    ImageView ivChoose2;
    @Bind(R.id.tv_choose3)
    TextView tvChoose3;
    @Bind(R.id.iv_choose3)
    ImageView ivChoose3;
    @Bind(R.id.tv_choose4)
    TextView tvChoose4;
    @Bind(R.id.iv_choose4)
    ImageView ivChoose4;
    @Bind(R.id.ll_serach_ll)
    LinearLayout llSerachLl;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.ll_choose1)
    LinearLayout llChoose1;
    @Bind(R.id.ll_choose2)
    LinearLayout llChoose2;
    @Bind(R.id.ll_choose3)
    LinearLayout llChoose3;
    @Bind(R.id.ll_choose4)
    LinearLayout llChoose4;
    @Bind(R.id.line)
    View line;
    private BaseAdapter baseAdapter;
    /**
     * noData is the retry row shown when the first load fails; noData2 is the empty-result row.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<OnLineClassListBean> itemDel;
    /**
     * Holds every course loaded so far; a refresh replaces it with the response list and load more
     * appends to it.
     */
    private List<OnLineClassListBean> itemList;

    /**
     * 1-based page number of the latest request; getData moves it before sending and moves it back
     * when a page fails or comes back empty.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;
    private int category = -1;//视频分类
    /**
     * 1 while the first tab is selected and its label is green, 0 after reset; sent to the server
     * as-is.
     */
    private int comprehensive = 1;
    /**
     * 0 until the price tab is clicked, then alternates between 1 and 2; only reset sets it back
     * to 0.
     */
    private int priceSort = 0;
    /**
     * -1 means the second tab is not chosen; its click sets 1.
     */
    private int sentiment = -1;
    /**
     * True until the first successful response; while true, a failed request shows the retry row
     * instead of leaving the list as it is.
     */
    private boolean isFirstLoad;

    /**
     * initView reads "classify" back from the arguments, so the fragment must be built here or
     * given the same argument.
     */
    public static Fragment create(int category) {
        ClassListByTypeOnLineFragment fragment = new ClassListByTypeOnLineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classify", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_by_index, null);
        // The loading dialog shown here is closed by LoadDialog.checkDialog in the first request's
        // onFinished.
        LoadDialog.showDialog(getActivity());
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Defaults match the field values: only three tabs show, and the first label is green
        // because comprehensive starts at 1.
        llChoose4.setVisibility(View.GONE);
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.green));
        category = getArguments().getInt("classify");
        isFirstLoad = true;
        // Load more stays off until a refresh returns data, so the footer cannot ask for page 2
        // before page 1 exists.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed as soon as the request is sent, not when it returns; that
                // is why onFinished finishes only load more.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        tvChoose2.setText("人气优先");
        ivChoose2.setVisibility(View.GONE);
        tvChoose3.setText("价格");
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        // The delegates and adapter must exist before getData, whose callbacks write into them.
        initdel();
        getData(true);
    }

    private void initdel() {
        itemList = new ArrayList<>();
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // autoRefresh triggers the refresh listener, so the retry goes through
                // getData(true).
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<OnLineClassListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_v4_xunshi_video;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<OnLineClassListBean>(view) {
                    @Override
                    protected void bindView(final OnLineClassListBean bean) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvBtn = (TextView) itemView.findViewById(R.id.tv_btn);
                        GlideLoad.GlideLoadImgRadius(bean.getVideo_cover(), ivImg);
                        // Concatenating with an empty string turns each value into text; a null
                        // field appears as the word null.
                        tvName.setText("" + bean.getTitle());
                        tvContent.setText("" + bean.getDescribe());
                        tvPrice.setText("" + bean.getVideo_price());
                        // A purchase info of 0 gets the first label, any other value the second.
                        tvBtn.setText(bean.getPurchaseInfo()==0?"加入学习":"进入学习");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManage.startOnlineClassDetailsActivity(getActivity(),
                                        bean.getId(), bean.getTitle());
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
        BaseAdapter baseAdapter = new BaseAdapter();
        // Delegates are injected in this order, which sets the order of their rows. An empty
        // refresh empties the item and retry rows and shows noData2's empty row; the item rows
        // come back with the next non-empty response.
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1));
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        // lastP and gen are captured per request. Example: p is 3 and load more sends page 4; if a
        // refresh starts meanwhile, refreshGen rises and p becomes 1, so the page-4 response is
        // dropped and its failure does not put p back to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            ++p;
        }
        final int gen = refreshGen;
        ApiManager.videoCourseList(category, comprehensive, p, priceSort, rows, sentiment, 1, new OnRequestSubscribe<BaseBean<List<OnLineClassListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<OnLineClassListBean>> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // After onDestroyView the views are null, so nothing below may run.
                if (refreshLayout == null) {
                    return;
                }
                isFirstLoad = false;
                List<OnLineClassListBean> data = bean.getData();
                if (data != null && data.size() > 0) {
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        // The response list itself becomes itemList, so later pages are appended
                        // to it.
                        itemList = data;
                        noData2.clearAll();
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        itemList.addAll(data);
                        itemDel.cleanAfterAddAllData(itemList);
                    }
                } else {
                    if (isRefresh) {
                        noData.clearAll();
                        itemDel.clearAll();
                        // An empty refresh clears the item rows and shows the single empty row.
                        noData2.cleanAfterAddData("");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        // An empty next page means the end: p goes back to the last page that had
                        // data, for example 3 becomes 2 again, and load more is turned off.
                        p--;
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A refresh that fails after data has once loaded leaves the old rows in place. p
                // goes back to the last page shown.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.show(e.getMessage());
                // p goes back to the page it named before this request, unless a refresh has
                // started since.
                if (isRefresh || gen == refreshGen) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Every request ends here, whether it succeeded or failed.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose1:
                // The first two tabs call reset first, which clears all three filters and grays
                // both labels, so those tabs apply one filter at a time.
                reset();
                if (comprehensive == 0) {
                    comprehensive = 1;
                    tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    comprehensive = 0;
                    tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose2:
                reset();
                if (sentiment != 1) {
                    sentiment = 1;
                    tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    sentiment = 0;
                    tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose3:
                // The price tab does not call reset, so it keeps the other filter; it moves
                // priceSort from 0 to 1, from 1 to 2 and from 2 back to 1.
                if (priceSort == 0) {
                    priceSort = 1;
                    ivChoose3.setBackgroundResource(R.mipmap.icon_search_downtoup);
                } else if (priceSort == 1) {
                    priceSort = 2;
                    ivChoose3.setBackgroundResource(R.mipmap.icon_search_uptodown);
                } else if (priceSort == 2) {
                    priceSort = 1;
                    ivChoose3.setBackgroundResource(R.mipmap.icon_search_downtoup);
                }
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Puts every filter back to its unchosen value before a tab applies its own.
     */
    private void reset() {
        comprehensive = 0;
        sentiment = -1;
        priceSort = 0;
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.gray));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views. A successful response that returns after this is dropped
        // in onSuccess.
        ButterKnife.unbind(this);
    }
}
