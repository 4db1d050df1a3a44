/*
 * Shows shop search results for a keyword in a pull-to-refresh, paged RecyclerView, with four sort
 * tabs that choose which ordering flags are sent to ApiManager.searchShop. initView wires the
 * refresh and load-more listeners, builds an adapter from an error row, the shop rows and an empty
 * row, then starts the first refresh. getData fills those rows from each response. The page
 * number, sort flags and refreshGen are shared by the click handler and the request callbacks, so
 * a tab click sets the flags before autoRefresh sends a new first-page request.
 */
package com.sc.qianlian.tumi.fragments.search.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.ShopDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.SearchShopBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLineDel;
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

public class ShopSearchFragment extends BaseFragment {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.tv_zonghe)
    TextView tvZonghe;
    @Bind(R.id.tv_xiaoliang)
    TextView tvXiaoliang;
    @Bind(R.id.tv_haoping)
    TextView tvHaoping;
    @Bind(R.id.tv_renqi)
    TextView tvRenqi;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Builds one row per shop: avatar, name, favorite count, a tap area that opens the shop,
     * reputation icons and a strip of product thumbnails with prices. Holders are reused across
     * shops, so both dynamic containers are emptied before they are refilled.
     */
    private CreateHolderDelegate<SearchShopBean.ListBean> itemDel = new CreateHolderDelegate<SearchShopBean.ListBean>() {
        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<SearchShopBean.ListBean>(itemView) {
                @Override
                protected void bindView(SearchShopBean.ListBean bean) {
                    ImageView ivHead = itemView.findViewById(R.id.iv_head);
                    TextView tvName = itemView.findViewById(R.id.tv_name);
                    LinearLayout llXinyu = itemView.findViewById(R.id.ll_xinyu);
                    TextView tvNumber = itemView.findViewById(R.id.tv_number);
                    LinearLayout llImg = itemView.findViewById(R.id.ll_img);
                    RelativeLayout rlInshop = itemView.findViewById(R.id.rl_inshop);
                    GlideLoad.GlideLoadCircleHead(bean.getHead(), ivHead);
                    tvName.setText(bean.getTitle() + "");
                    tvNumber.setText(bean.getFans() + "人已收藏");
                    rlInshop.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
                            // Opens ShopDetailsActivity and passes the shop's id under "shop_id".
                            intent.putExtra("shop_id", bean.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                    // A recycled holder still contains the previous shop's icons, and without this
                    // they would pile up on every bind.
                    llXinyu.removeAllViews();
                    // One 14-dp square ImageView is added per entry in the icon list. A null or
                    // empty list leaves the container empty.
                    if (bean.getReputation_icon_arr() != null && bean.getReputation_icon_arr().size() > 0) {
                        for (int i = 0; i < bean.getReputation_icon_arr().size(); i++) {
                            ImageView image = new ImageView(getActivity());
                            llXinyu.addView(image, new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 14), ScreenUtil.dp2px(getActivity(), 14)));
                            GlideLoad.GlideLoadImgCenterCrop(bean.getReputation_icon(), image);
                        }
                    }
                    // Emptied for the same reuse reason. A shop without products has its strip
                    // hidden, so the strip takes no space.
                    llImg.removeAllViews();
                    if (bean.getShop() != null && bean.getShop().size() > 0) {
                        llImg.setVisibility(View.VISIBLE);
                        for (int i = 0; i < bean.getShop().size(); i++) {
                            // The id is copied into a local so the click listener below can
                            // capture it.
                            int s_id = bean.getShop().get(i).getId();
                            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                            // Cell width is a third of the screen width minus three 16-dp gaps and
                            // one 12-dp gap. For example, if getScreenWidth gives 1080, dp2px(16)
                            // gives 48 and dp2px(12) gives 36, the width is (1080 − 144 − 36) / 3
                            // = 300. The height wraps the image.
                            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 16) * 3 - ScreenUtil.dp2px(getActivity(), 12)) / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                            llImg.addView(relativeLayout);
                            if (i != bean.getShop().size()) {
                                // Adds a white spacer between cells that is 4 dp wide and one cell
                                // high.
                                RelativeLayout rl = new RelativeLayout(getActivity());
                                rl.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                                rl.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 4), (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 16) * 3 - ScreenUtil.dp2px(getActivity(), 12)) / 3));
                                llImg.addView(rl);
                            }
                            ImageView img = new ImageView(getActivity());
                            GlideLoad.GlideLoadImgRadius(bean.getShop().get(i).getImg_one(), img);
                            img.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Opens GoodsDetailsActivity and passes the product's id under
                                    // "class_id".
                                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", s_id);
                                    getActivity().startActivity(intent);
                                }
                            });
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // The image is square, with the same side as the cell width, so the
                            // cell, the spacer and the image share one height.
                            params.width = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 16) * 3 - ScreenUtil.dp2px(getActivity(), 12)) / 3;
                            params.height = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 16) * 3 - ScreenUtil.dp2px(getActivity(), 12)) / 3;
                            relativeLayout.addView(img, params);
                            TextView tvPrice = new TextView(getActivity());
                            tvPrice.setText("￥" + bean.getShop().get(i).getCommodity_price());
                            tvPrice.setPadding(ScreenUtil.dp2px(getActivity(), 4), ScreenUtil.dp2px(getActivity(), 2), ScreenUtil.dp2px(getActivity(), 4), ScreenUtil.dp2px(getActivity(), 2));
                            tvPrice.setTextSize(12);
                            tvPrice.setTextColor(getActivity().getResources().getColor(R.color.white));
                            tvPrice.setGravity(Gravity.CENTER);
                            tvPrice.setBackgroundResource(R.drawable.bg_blank_bottom_right_radius_8);
                            // The price tag is pinned to the cell's bottom-right corner, on top of
                            // the image.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            tvPrice.setLayoutParams(layoutParams);
                            relativeLayout.addView(tvPrice);
                        }
                    } else {
                        llImg.setVisibility(View.GONE);
                    }
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_search_shop_item;
        }
    };
    /**
     * Rows currently shown. A refresh replaces the list with the response list, and a load-more
     * appends to it.
     */
    private List<SearchShopBean.ListBean> shoplist;
    private String title;
    /**
     * True until the first successful response. A failed request shows the retry row only while
     * this is still true.
     */
    private boolean isFirstLoad;
    /**
     * 1-based page of the latest request. getData moves it before sending, and the callbacks step
     * it back on failure or on an empty page.
     */
    private int pageNumber = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    /**
     * Sort flags sent to searchShop: 1 means active, 0 means toggled off, and -1 means cleared by
     * another tab. Comprehensive starts active, which matches the green tab set in initView.
     */
    private int comprehensive = 1;
    private int popularity = -1;
    private int praise = -1;
    private int sales_priority = -1;

    /**
     * The keyword goes into the arguments under "search_str", and initView reads it back from
     * there.
     */
    public static ShopSearchFragment create(String keyword) {
        ShopSearchFragment shopSearchFragment = new ShopSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_str", keyword);
        shopSearchFragment.setArguments(bundle);
        return shopSearchFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_search, null);
        // This loading dialog is closed by LoadDialog.checkDialog in the request's onFinished.
        LoadDialog.showDialog(getActivity());
        // Fields must be bound here, because initView in onViewCreated uses them right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        tvZonghe.setTextColor(getActivity().getResources().getColor(R.color.green));
        title = getArguments().getString("search_str");
        isFirstLoad = true;
        // Load-more stays off until a refresh returns a non-empty list, so page 2 cannot be
        // requested before page 1 has arrived.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh runs as soon as the request is sent; the refresh header does not
                // wait for the response.
                getData(true);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the next page. The footer is closed in onFinished.
                getData(false);
            }
        });
        initdel();
        getData(true);
    }

    private void initdel() {
        shoplist = new ArrayList<>();

        // The error row's retry shows the dialog and calls autoRefresh. That fires onRefresh,
        // which reloads page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);

        // The adapter is built only after noData and noData2 exist, because createAdapter injects
        // both.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // Delegates are registered in this order: gray line, error row, shop rows, empty row.
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1));
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * For example, on page 3 a load-more sends page 4, while a refresh sends page 1 and raises
     * refreshGen. lastPageNumber and gen are captured so the callbacks can roll back or detect
     * that a newer refresh has started.
     */
    private void getData(final boolean isRefresh) {
        final int lastPageNumber = pageNumber;
        if (isRefresh) {
            pageNumber = 1;
            refreshGen++;
        } else {
            pageNumber++;
        }
        final int gen = refreshGen;
        ApiManager.searchShop(comprehensive, pageNumber, rows, popularity, praise, sales_priority, title, new OnRequestSubscribe<BaseBean<SearchShopBean>>() {
            @Override
            public void onSuccess(BaseBean<SearchShopBean> baseBean) {
                // A load-more with an older gen belongs to a list that a later refresh has already
                // replaced. Appending it would mix in stale pages.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFirstLoad = false;
                SearchShopBean searchShopBean = baseBean.getData();
                if (searchShopBean != null) {
                    // Both placeholder rows are cleared first. The branches below then decide
                    // whether the empty row comes back.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        if (searchShopBean.getList() != null && searchShopBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The response list itself becomes shoplist, and later load-more pages
                            // are appended to it.
                            shoplist = searchShopBean.getList();
                            noData2.clearAll();
                        } else {
                            // An empty first page clears the rows, shows the empty row and turns
                            // load-more off.
                            shoplist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (searchShopBean.getList() != null && searchShopBean.getList().size() > 0) {
                            shoplist.addAll(searchShopBean.getList());
                        } else {
                            // On an empty page, pageNumber steps back to the last page that had
                            // rows, and load-more is turned off.
                            pageNumber--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // Shop rows are rebuilt from the whole shoplist on both the refresh and the
                    // load-more paths.
                    itemDel.cleanAfterAddAllData(shoplist);
                } else {
                    if (isRefresh) {
                        // With no data on a refresh, the error and shop rows are emptied and only
                        // the empty row stays.
                        noData.clearAll();
                        itemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error row appears only before any success. Later failures keep the rows
                // already shown and only report the exception.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                // A failed load-more of the current gen undoes its step, for example 4 back to 3.
                // A failed refresh restores the page it replaced, for example 1 back to 3. A stale
                // failed load-more leaves pageNumber alone, because the newer refresh now owns it.
                if (!isRefresh && gen == refreshGen) {
                    pageNumber--;
                } else if (isRefresh) {
                    pageNumber = lastPageNumber;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs the binder's unbind, which nulls the view fields.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_zonghe, R.id.tv_xiaoliang, R.id.tv_haoping, R.id.tv_renqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zonghe:
                reset(true, false, false, false);
                if (comprehensive == 1) {
                    comprehensive = 0;
                    tvZonghe.setTextColor(getActivity().getResources().getColor(R.color.gray));
                } else {
                    comprehensive = 1;
                    tvZonghe.setTextColor(getActivity().getResources().getColor(R.color.green));
                }
                // autoRefresh fires onRefresh, so getData(true) sends the new flags and resets to
                // page 1.
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_xiaoliang:
                reset(false, true, false, false);
                if (sales_priority == 1) {
                    sales_priority = 0;
                    tvXiaoliang.setTextColor(getActivity().getResources().getColor(R.color.gray));
                } else {
                    sales_priority = 1;
                    tvXiaoliang.setTextColor(getActivity().getResources().getColor(R.color.green));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_haoping:
                reset(false, false, true, false);
                if (praise == 1) {
                    praise = 0;
                    tvHaoping.setTextColor(getActivity().getResources().getColor(R.color.gray));
                } else {
                    praise = 1;
                    tvHaoping.setTextColor(getActivity().getResources().getColor(R.color.green));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_renqi:
                reset(false, false, false, true);
                if (popularity == 1) {
                    popularity = 0;
                    tvRenqi.setTextColor(getActivity().getResources().getColor(R.color.gray));
                } else {
                    popularity = 1;
                    tvRenqi.setTextColor(getActivity().getResources().getColor(R.color.green));
                }
                refreshLayout.autoRefresh();
                break;
        }
    }

    // Clears the other sort criteria and greys out every sort tab
    private void reset(boolean zonghe, boolean xiaoliang, boolean haoping, boolean renqi) {
        // Each flag names the tab being activated. The flag for the tapped tab is not touched
        // here, so its previous value still decides the toggle in onViewClicked.
        if (zonghe) {
            praise = -1;
            sales_priority = -1;
            popularity = -1;
        }
        if (xiaoliang) {
            praise = -1;
            comprehensive = -1;
            popularity = -1;
        }
        if (haoping) {
            comprehensive = -1;
            sales_priority = -1;
            popularity = -1;
        }
        if (renqi) {
            praise = -1;
            sales_priority = -1;
            comprehensive = -1;
        }
        // Every tab turns gray here. onViewClicked then colors only the tapped tab, and only when
        // it becomes active.
        tvRenqi.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tvXiaoliang.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tvHaoping.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tvZonghe.setTextColor(getActivity().getResources().getColor(R.color.gray));
    }
}
