/*
 * Shows a paged, sortable and filterable list of goods matching a search string and opens a detail
 * screen when an item is tapped. A pull-to-refresh triggers getData(true), which reloads page 1; a
 * load-more triggers getData(false), which fetches the next page and appends it. The sort taps,
 * the filter popup and the retry row change the shared request fields and then call
 * refreshLayout.autoRefresh(), so every request goes through getData. A generation counter, a
 * saved page number and null checks on the bound views keep the page counter and the list
 * consistent when responses fail, arrive out of order or arrive after the view is gone.
 */
package com.sc.qianlian.tumi.fragments.search.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.ToDaySeckillGoodsDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.beans.SearchGoodsBean;
import com.sc.qianlian.tumi.callback.ChooseResultCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.RadiusBackgroundSpan;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.SearchChoosePop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchFragment extends BaseFragment {
    @Bind(R.id.tv_choose1)
    TextView tvChoose1;
    @Bind(R.id.iv_choose1)
    ImageView ivChoose1;
    @Bind(R.id.ll_choose1)
    LinearLayout llChoose1;
    @Bind(R.id.tv_choose2)
    TextView tvChoose2;
    @Bind(R.id.iv_choose2)
    ImageView ivChoose2;
    @Bind(R.id.ll_choose2)
    LinearLayout llChoose2;
    @Bind(R.id.tv_choose3)
    TextView tvChoose3;
    @Bind(R.id.iv_choose3)
    ImageView ivChoose3;
    @Bind(R.id.ll_choose3)
    LinearLayout llChoose3;
    @Bind(R.id.tv_choose4)
    TextView tvChoose4;
    @Bind(R.id.iv_choose4)
    ImageView ivChoose4;
    @Bind(R.id.ll_choose4)
    LinearLayout llChoose4;
    @Bind(R.id.ll_serach_ll)
    LinearLayout llSerachLl;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.parent)
    LinearLayout parent;
    /**
     * One adapter for the whole list; its content comes from four delegates: a gray separator, the
     * load-error row, the goods cells and the empty-result row.
     */
    private BaseAdapter baseAdapter;
    /**
     * noData is the load-error row with a retry click and noData2 is the empty-result row; each
     * holds either nothing or a single empty-string entry.
     */
    private CreateHolderDelegate<String> noData, noData2;
    /**
     * Builds one goods cell per bean, filling the image, title, origin, seller or deduction label
     * and price, and opening a detail screen on tap.
     */
    private CreateHolderDelegate<SearchGoodsBean.ListBean> recommendedItemDel = new CreateHolderDelegate<SearchGoodsBean.ListBean>() {
        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<SearchGoodsBean.ListBean>(itemView) {
                @Override
                protected void bindView(SearchGoodsBean.ListBean bean) {
                    ImageView ivImg = itemView.findViewById(R.id.iv_img);
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    TextView tvLable = itemView.findViewById(R.id.tv_lable);
                    TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                    ImageView ivTag = itemView.findViewById(R.id.iv_tag);
                    ImageView ivTag2 = itemView.findViewById(R.id.iv_tag2);
                    TextView tvCouponsPrice = itemView.findViewById(R.id.tv_coupons_price);


                    // A sold-out value of exactly 1 shows both tag images; any other value hides
                    // them.
                    ivTag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivTag2, 2);
                    ViewUtil.setWidthIsHeight(ivTag2);
                    ivTag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);

                    GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                    tvTitle.setText("" + bean.getTitle());
                    tvLikeCount.setText("" + bean.getPlace_of_delivery());//产地
                    tvPrice.setText("￥" + bean.getCommodity_price());

                    String mibiToMoney = bean.getMibiToMoney();

                    // Double.parseDouble also takes a non-integer such as "1.5". Empty or 0 shows
                    // the seller nickname instead of the deduction label.
                    if (TextUtils.isEmpty(mibiToMoney) || Double.parseDouble(mibiToMoney) == 0) {
                        // The label falls back to the seller nickname, shortened when long.
                        String nickname = bean.getNickname();
                        if (!TextUtils.isEmpty(nickname)) {
                            // Names of 10 or more characters keep the first and last 4, e.g.
                            // "abcdefghijkl" (12 chars) becomes "abcd...ijkl"; names up to 9
                            // characters are shown whole.
                            if (nickname.length() >= 10) {
                                nickname = nickname.substring(0, 4) + "..." + nickname.substring(nickname.length() - 4);
                            }
                        }
                        tvLable.setText("[" + nickname + "]");
                        tvLable.setTextColor(getResources().getColor(R.color.black));
                        tvLable.setBackground(null);
                        tvLable.setTextSize(13);
                    } else {
                        // A non-zero deduction replaces the nickname with a small orange label on
                        // an orange background, e.g. "2.5" gives "觅币抵扣2.5元".
                        tvLable.setText("觅币抵扣" + mibiToMoney + "元");
                        tvLable.setTextSize(9);
                        tvLable.setTextColor(getResources().getColor(R.color.orange));
                        tvLable.setBackground(getResources().getDrawable(R.drawable.bg_little_orange));
                    }

                    // The separate coupon view is always hidden; a coupon or group price is shown
                    // inside tvPrice instead.
                    tvCouponsPrice.setVisibility(View.GONE);

                    // Type 3 with a non-empty, non-zero coupon price shows the after-coupon price,
                    // e.g. "12.5" renders "券后价 ￥12.5" in green; type 3 with a zero or empty coupon
                    // price falls through to the plain price.
                    if (bean.getCou_type() == 3 && !TextUtils.isEmpty(bean.getCoupons_price()) && Double.parseDouble(bean.getCoupons_price()) != 0) {

                        SpannableStringBuilder builder = new SpannableStringBuilder(
                                "券后价 ￥" + bean.getCoupons_price());
                        RadiusBackgroundSpan backgroundSpan = new RadiusBackgroundSpan(
                                Color.parseColor("#FFFFFF"), Color.parseColor("#0FA35E"), 22);
                        // Range 0 to 3 covers exactly the three-character prefix, so only that
                        // label gets the rounded background, not the space or the amount.
                        builder.setSpan(
                                backgroundSpan,
                                0,
                                3,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        tvPrice.setTextColor(Color.parseColor("#0FA35E"));
                        tvPrice.setText(builder);

                    } else if (bean.getCou_type() == 2) {
                        // Type 2 shows the group price in red with the same three-character
                        // highlighted prefix, without checking whether the coupon price is empty.
                        SpannableStringBuilder builder = new SpannableStringBuilder(
                                "团购价 ￥" + bean.getCoupons_price());
                        RadiusBackgroundSpan backgroundSpan = new RadiusBackgroundSpan(
                                Color.parseColor("#FFFFFF"), Color.parseColor("#F75C3D"), 22);
                        builder.setSpan(
                                backgroundSpan,
                                0,
                                3,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvPrice.setTextColor(Color.parseColor("#F75C3D"));
                        tvPrice.setText(builder);
                    } else {
                        // Every branch sets its own price colour.
                        tvPrice.setTextColor(Color.parseColor("#0FA35E"));
                        tvPrice.setText("￥" + bean.getCommodity_price());
                    }
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                    ViewUtil.setWidthIsHeight(ivImg);
                    // The image URL serves as the shared-element transition name and is passed to
                    // the details screen so both sides can use the same name; views only accept it
                    // on API 21 and above.
                    String transitionName =  bean.getImg_one();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ivImg.setTransitionName(transitionName);
                    }

                    int class_id = bean.getId();

                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            // A flash-sale value of 2 opens the flash-sale detail screen with the
                            // id as "goods_id"; any other value opens the normal detail screen
                            // with the same id as "class_id".
                            if (bean.getIs_second_kill() == 2) {
                                Intent intent = new Intent(itemView.getContext(), ToDaySeckillGoodsDetailsActivity.class);
                                intent.putExtra("goods_id", class_id);
                                itemView.getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                intent.putExtra("class_id", class_id);
                                intent.putExtra("transitionName", transitionName);
                                itemView.getContext().startActivity(intent);
                            }
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_goods_item;
        }

        @Override
        protected int onSpanSize() {
            // Each goods cell occupies one span of the layout manager the adapter installs.
            return 1;
        }
    };
    /**
     * Holds every goods item loaded since the last refresh; a refresh replaces it and each further
     * page is appended to it.
     */
    private List<SearchGoodsBean.ListBean> recommenedlist;
    /**
     * Reused for every category response: cleared, then refilled from the new data.
     */
    private List<SearchBean> searchBeanList = new ArrayList<SearchBean>();
    /**
     * True once a non-empty category list has arrived, so later popup taps do not request it
     * again.
     */
    private boolean isLoadSearch;
    /**
     * p is the page last requested and rows the page size. Comprehensive starts at 1, matching the
     * green first tab set in initView; price and sales_priority start at -1, the value reset()
     * restores when another sort is chosen.
     */
    private int p = 1, rows = 20, comprehensive = 1, price = -1, sales_priority = -1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * title is the search text; the other three are set only by the filter popup's callback and
     * are sent with every request.
     */
    private String title,screening,price_section_max,price_section_min;
    /**
     * True until the first successful response; while true, a failed request shows the retry row
     * instead of only a message.
     */
    private boolean isFirstLoad;
    private SearchChoosePop searchChoosePop;

    /**
     * The search text travels in the arguments under "search_str" and is read back in initView, so
     * it is also available when the fragment is recreated from its arguments.
     */
    public static GoodsSearchFragment create(String title) {
        GoodsSearchFragment fragment = new GoodsSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("search_str", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The load dialog opened here is closed by LoadDialog.checkDialog in the first request's
        // onFinished.
        View rootView = inflater.inflate(R.layout.fragment_menu_by_index, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private boolean isSalesPriority;

    /**
     * Registers the refresh and load-more listeners, sets the tab labels, builds the adapter and
     * starts the first page load.
     */
    private void initView() {
        tvChoose1.setTextColor(getResources().getColor(R.color.green));
        title = getArguments().getString("search_str");


        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh animation ends right away, before the request returns (the load-more
                // one when the answer arrives); the list updates later in onSuccess.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        tvChoose2.setText("价格");
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        tvChoose3.setText("销量优先");
        ivChoose3.setVisibility(View.GONE);
        // initdel must run before the first getData, because getData's callbacks use noData,
        // noData2, the goods delegate and the adapter.
        initdel();
        getData(true);


    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // Tapping the error row shows the dialog again and goes through autoRefresh, which calls
        // getData(true) via the refresh listener.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the four row delegates and lets the adapter install its layout manager on the
     * RecyclerView.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(2));
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * A refresh resets p to 1 and bumps refreshGen; a load-more advances p. Each response callback
     * compares its captured gen against refreshGen to tell whether a newer refresh has started in
     * the meantime.
     */
    private void getData(boolean isRefresh) {
        // Saved so a failed refresh can put back the page count that matches the list still shown.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.searchGoods(sales_priority, comprehensive, title, p, price, price_section_max, price_section_min, rows,
                screening, new OnRequestSubscribe<BaseBean<SearchGoodsBean>>() {
                    @Override
                    public void onSuccess(BaseBean<SearchGoodsBean> baseBean) {
                        // refreshLayout becomes null after onDestroyView, so responses arriving
                        // after the view is gone are dropped; stale load-more pages are dropped so
                        // they are not appended to a newer list.
                        if (refreshLayout == null || (!isRefresh && gen != refreshGen)) {
                            return;
                        }
                        isFirstLoad = false;
                        SearchGoodsBean data = baseBean.getData();
                        if (data != null) {
                            // Any response with data removes both the error row and the empty row
                            // before deciding what to show.
                            noData.clearAll();
                            noData2.clearAll();
                            if (isRefresh) {
                                if (data.getList() != null && data.getList().size() > 0) {
                                    refreshLayout.setEnableLoadMore(true);
                                    // The list is replaced by the response's list, so later pages
                                    // are appended to that list.
                                    recommenedlist = data.getList();
                                    noData2.clearAll();
                                } else {
                                    recommenedlist.clear();
                                    noData2.cleanAfterAddData("");
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {

                                if (data.getList() != null && data.getList().size() > 0) {
                                    recommenedlist.addAll(data.getList());
                                } else {
                                    // An empty page undoes the advance, e.g. requesting page 4
                                    // from p=3 and getting nothing brings p back to 3, and turns
                                    // load-more off.
                                    p--;
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            // The delegate is always given the full accumulated list, not just the
                            // new page.
                            recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                        } else {
                            // A response with no data object shows only the empty row on refresh;
                            // on load-more it just undoes the page advance.
                            if (isRefresh) {
                                //empty 文案 布局显示
                                noData.clearAll();
                                recommendedItemDel.clearAll();
                                noData2.cleanAfterAddData("");
                            } else {
                                p--;
                            }
                        }
                        baseAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Exception e) {
                        // Before any success, a failure shows the retry row; later failures only
                        // report the exception and leave the list as it is.
                        if (isFirstLoad) {
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        ExceptionUtil.parsingException(e, getActivity());
                        // A current load-more undoes its advance; a stale one leaves p alone
                        // because the newer refresh already reset it. A failed refresh restores
                        // lastP, e.g. from p=3 the refresh set p=1, and failure returns it to 3.
                        if (!isRefresh && gen == refreshGen)
                            p--;
                        else if (isRefresh)
                            p = lastP;
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or error, closing the load dialog opened by
                        // onCreateView or the retry row.
                        LoadDialog.checkDialog();
                        // Closes the footer only now, so no other page is requested meanwhile.
                        if (!isRefresh && refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Fetches the category groups for the filter popup and converts each group and its entries
     * into SearchBean and SecBean items. searchChoosePop is used without a check in onSuccess, so
     * this must only be called after initSerachPop, as the ll_choose4 branch does.
     */
    private void getClassSearch() {
        ApiManager.getMarketSearch(new OnRequestSubscribe<BaseBean<List<ClassSearchBean>>>() {

            @Override
            public void onSuccess(BaseBean<List<ClassSearchBean>> baseBean) {
                searchBeanList.clear();
                // An empty response returns before isLoadSearch is set, so the next popup tap asks
                // again.
                if (baseBean.getData() == null || baseBean.getData().size() <= 0)
                    return;

                isLoadSearch = true;
                List<ClassSearchBean> data = baseBean.getData();
                for (int i = 0; i < data.size(); i++) {
                    SearchBean searchBean = new SearchBean();
                    searchBean.setName(data.get(i).getTitle());
                    // Each group carries its title, a span size of 2 and its entries' names and
                    // ids.
                    searchBean.setSpanSize(2);
                    List<ClassSearchBean.ContBean> list = data.get(i).getCont();
                    List<SearchBean.SecBean> list2 = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        SearchBean.SecBean secBean = new SearchBean.SecBean();
                        secBean.setName(list.get(j).getName());
                        secBean.setId(list.get(j).getId());
                        list2.add(secBean);
                    }
                    searchBean.setList(list2);
                    searchBeanList.add(searchBean);
                }
                if (searchBeanList != null && searchBeanList.size() > 0) {
                    searchChoosePop.setData(searchBeanList);
                } else {
                    searchChoosePop.resetData();
                }

            }

            @Override
            public void onError(Exception e) {
                // Only network errors clear isLoadSearch and show a message; any error resets the
                // popup's data when the popup exists.
                if (ExceptionUtil.isNetException(e)) {
                    isLoadSearch = false;
                    NToast.show("当前网络状态错误");
                }
                if (searchChoosePop != null)
                    searchChoosePop.resetData();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4,
            R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        // Each sort tab first calls reset, which clears the other sorts and grays all indicators,
        // then sets its own value and colour and reloads through autoRefresh.
        switch (view.getId()) {
            case R.id.ll_choose1:  //综合
                reset(true, false, false);
                // Toggles comprehensive between 1 (green) and 0 (gray); since it starts at 1, the
                // first tap turns it off.
                if (comprehensive == 0) {
                    comprehensive = 1;
                    tvChoose1.setTextColor(getResources().getColor(R.color.green));
                } else {
                    comprehensive = 0;
                    tvChoose1.setTextColor(getResources().getColor(R.color.gray));
                }

                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose2:   //价格
                reset(false, true, false);
                // Price alternates 2 and 1: from -1 or 1 the tap gives 2 with the down-to-up icon,
                // from 2 it gives 1 with the up-to-down icon.
                if (price == 2) {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    price = 1;
                } else {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    price = 2;
                }

                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose3:   //销量优先
                reset(false, false, true);
                // isSalesPriority tracks the sales toggle: on sends 1 in green, off sends 2 in grey.
                // It is not cleared when another sort is chosen, so the next sales tap continues
                // from its last state.
                if (isSalesPriority) {
                    tvChoose3.setTextColor(getResources().getColor(R.color.gray));
                    sales_priority = 2;
                    isSalesPriority = false;
                } else {
                    tvChoose3.setTextColor(getResources().getColor(R.color.green));
                    sales_priority = 1;
                    isSalesPriority = true;
                }

                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose4:
                // The popup is created on first use.
                if (searchChoosePop == null) {
                    initSerachPop();
                }
                // The category request is asynchronous, so the popup may open before its data
                // arrives and is filled when onSuccess calls setData.
                if (!isLoadSearch) {
                    getClassSearch();
                }
                // Tapping while the popup is open closes it; otherwise it opens anchored to the
                // parent layout.
                dealSearchPop(parent);
                break;
            // The search layout is registered for clicks but triggers nothing here.
            case R.id.ll_serach_ll:
                break;
        }
    }

    private void initSerachPop() {
        // When the user confirms, the screening value and price range are stored for every later
        // request and the list reloads from page 1.
        searchChoosePop = new SearchChoosePop(getActivity(), new ChooseResultCallBack() {
            @Override
            public void onResult(String screen, String sectionMax, String sectionMin) {
                screening = screen;
                price_section_max = sectionMax;
                price_section_min = sectionMin;
                refreshLayout.autoRefresh();
            }
        },0);
    }

    /**
     * Each flag names the sort being chosen and clears the other two: price clears comprehensive
     * to 0 and sales to -1, defaults clears price and sales to -1, sales clears comprehensive to 0
     * and price to -1. The parameter named price shadows the field, hence this.price.
     */
    private void reset(boolean defaults, boolean price, boolean sales) {
        if (price) {
            comprehensive = 0;
            sales_priority = -1;
        }
        if (defaults) {
            this.price = -1;
            sales_priority = -1;
        }
        if (sales) {
            comprehensive = 0;
            this.price = -1;
        }
        // All indicators return to gray or the default icon; the caller then colours the chosen
        // one.
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tvChoose3.setTextColor(getActivity().getResources().getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);

    }

    /**
     * Does nothing if the popup was never created.
     */
    private void dealSearchPop(View parent) {
        if (searchChoosePop == null) {
            return;
        }
        if (searchChoosePop.isShowing()) {
            searchChoosePop.dismiss();
        } else {
            searchChoosePop.show(parent);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the request callbacks check through refreshLayout before
        // touching the UI.
        ButterKnife.unbind(this);
    }
}
