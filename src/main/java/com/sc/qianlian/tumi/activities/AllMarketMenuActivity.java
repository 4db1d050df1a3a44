/*
 * Shows a paged goods list for one market category, with sort chips and a filter popup, and loads
 * each page through ApiManager.getGoodsListByMenu. onCreate binds the views and calls initView,
 * which reads the classify and coupon extras, wires pull-to-refresh and load-more to getData,
 * builds the adapter in initdel and requests page 1. Chip taps in onViewClicked and the popup
 * callback change the shared query fields, then call autoRefresh. That way every filter change
 * reaches the server through getData(true). Results go into goodsItemDel, while noData and noData2
 * hold one-item error and empty placeholders.
 */
package com.sc.qianlian.tumi.activities;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.GoodsListBean;
import com.sc.qianlian.tumi.beans.SearchBean;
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
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.RadiusBackgroundSpan;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.SearchChoosePop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllMarketMenuActivity extends BaseActivity {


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
     * Error placeholder from LoadErroDel. It holds one empty-string item only while no load has
     * succeeded yet, and tapping it shows the load dialog and starts a refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-result placeholder. It gets one empty string when a refresh returns no goods, or no
     * data at all.
     */
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * Binds each GoodsListBean.ListBean to a goods tile and opens GoodsDetailsActivity on tap. Its
     * items are replaced as a whole after each successful response through cleanAfterAddAllData.
     */
    private CreateHolderDelegate<GoodsListBean.ListBean> goodsItemDel = new CreateHolderDelegate<GoodsListBean.ListBean>() {

        @Override
        protected BaseViewHolder<GoodsListBean.ListBean> onCreateHolder(View view) {
            return new BaseViewHolder<GoodsListBean.ListBean>(view) {
                @Override
                protected void bindView(final GoodsListBean.ListBean bean) {
                    ImageView img_view = (ImageView) itemView.findViewById(R.id.iv_img);
                    TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                    TextView tv_lable = (TextView) itemView.findViewById(R.id.tv_lable);
                    TextView tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
                    TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                    ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                    ImageView iv_tag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);
                    // Both tags show only when getSoldOut() is 1; any other value hides them.
                    iv_tag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
                    TextView tv_coupons_price = (TextView) itemView.findViewById(R.id.tv_coupons_price);
                    ViewUtil.setWidthIsHeight(iv_tag2);
                    iv_tag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);

                    GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), img_view);
                    tv_title.setText(bean.getTitle() + "");
                    tv_like_count.setText(bean.getPlace_of_delivery() + "");
                    tv_coupons_price.setVisibility(View.GONE);
                    // The price line takes one of three forms. cou_type 3 with a non-empty,
                    // non-zero coupons_price gets the coupon label, cou_type 2 gets the group-buy
                    // label, and everything else shows commodity_price. A cou_type 3 item whose
                    // coupon price is empty or parses to 0 falls through to the plain price.
                    if (bean.getCou_type() == 3 && !TextUtils.isEmpty(bean.getCoupons_price()) && Double.parseDouble(bean.getCoupons_price()) != 0) {
                        SpannableStringBuilder spannable = new SpannableStringBuilder("券后价 ￥" + bean.getCoupons_price());
                        RadiusBackgroundSpan tokenSpan = new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#0FA35E"), 22);
                        // The span covers characters 0 to 3, exactly the three-character label
                        // before the price, so only the label gets the rounded background.
                        spannable.setSpan(tokenSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_price.setTextColor(Color.parseColor("#0FA35E"));
                        tv_price.setText(spannable);
                    } else if (bean.getCou_type() == 2) {
                        SpannableStringBuilder spannable = new SpannableStringBuilder("团购价 ￥" + bean.getCoupons_price());
                        RadiusBackgroundSpan tokenSpan = new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#F75C3D"), 22);
                        spannable.setSpan(tokenSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_price.setTextColor(Color.parseColor("#F75C3D"));
                        tv_price.setText(spannable);
                    } else {
                        tv_price.setText("￥" + bean.getCommodity_price());
                        tv_price.setTextColor(Color.parseColor("#0FA35E"));
                    }
                    String mibiToMoney = bean.getMibiToMoney();
                    // An empty or zero mibiToMoney shows the seller nickname in brackets; any
                    // other value shows a deduction badge. Each branch sets color, background and
                    // text size itself, because a recycled holder keeps whatever the previous bind
                    // left.
                    if (TextUtils.isEmpty(mibiToMoney) || Double.parseDouble(mibiToMoney) == 0) {
                        String data = bean.getNickname();
                        // Nicknames of 10 or more characters keep only the first and last four.
                        // For example, the 12-character name abcdefghijkl becomes abcd...ijkl and
                        // is shown as [abcd...ijkl].
                        if (!TextUtils.isEmpty(data) && data.length() >= 10) {
                            data = data.substring(0, 4) + "..." + data.substring(data.length() - 4);
                        }
                        tv_lable.setText("[" + data + "]");
                        tv_lable.setTextColor(getResources().getColor(R.color.black));
                        tv_lable.setBackground(null);
                        tv_lable.setTextSize(13);
                    } else {
                        tv_lable.setText("觅币抵扣" + mibiToMoney + "元");
                        tv_lable.setTextSize(9);
                        tv_lable.setTextColor(getResources().getColor(R.color.orange));
                        tv_lable.setBackground(getResources().getDrawable(R.drawable.bg_little_orange));
                    }
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), img_view, 2);
                    ViewUtil.setWidthIsHeight(img_view);
                    // The image URL doubles as the shared-element transition name and is sent to
                    // the detail screen, so both ends use the same name. setTransitionName needs
                    // API 21, hence the version check.
                    final String transitionName = bean.getImg_one();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        img_view.setTransitionName(transitionName);
                    }
                    final int class_id = bean.getId();
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("transitionName", transitionName);
                            itemView.getContext().startActivity(intent);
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
            return 1;
        }
    };
    /**
     * Goods currently shown. After a refresh it is the very list object returned by the server,
     * and later pages are appended to that same object.
     */
    private List<GoodsListBean.ListBean> recommenedlist;
    private List<SearchBean> searchBeanList = new ArrayList<>();
    /**
     * Current page number, set to 1 by a refresh. getData raises it before a load-more request and
     * lowers it again when that request fails or returns nothing, so the next load-more asks for
     * the same page.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    /**
     * Category id from the classify extra, or -1 when the extra is absent.
     */
    private int classify = -1;
    private int comprehensive = 1;    //	0、不综合；1、综合
    /**
     * Price sort. -1 means no price order, and ll_choose2 toggles it between 2 and 1, starting at
     * 2.
     */
    private int price = -1;
    private int sales_priority = -1; //	1 是 2 否
    /**
     * Coupon filter taken from the intent. getStringExtra yields null when the extra is missing,
     * and that null is passed on to the request unchanged.
     */
    private String coupon = "";

    private SearchChoosePop searchChoosePop; //筛选分类
    /**
     * True until the first successful list response. While it is true, a failed request shows the
     * error placeholder.
     */
    private boolean isFirstLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.fragment_menu_by_index);
        // Views must be bound before initView, which reads them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        classify = getIntent().getIntExtra("classify", -1);
        coupon = getIntent().getStringExtra("coupon");
        isFirstLoad = true;
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        getTv_Left().setVisibility(View.GONE);
        isShowSearchEdt(true, this);
        isShowRight(true);
        setBack();//顶部
        // Tapping the title-bar search text opens MainSearchActivity with type 5 rather than
        // searching on this screen.
        getTv_serach().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllMarketMenuActivity.this, MainSearchActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // The refresh indicator is finished right after the request is sent, not when it returns.
        // The list changes later, in the callback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                refreshlayout.finishRefresh();
            }
        });

        // Load-more asks for the next page; its footer closes when the answer arrives.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        // The initial chip state matches the field defaults. comprehensive is 1, so chip 1 starts
        // green, and price is -1, so the price arrow shows its neutral icon.
        tvChoose1.setTextColor(getResources().getColor(R.color.green));
        tvChoose2.setText("价格");
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        tvChoose3.setText("销量优先");
        ivChoose3.setVisibility(View.GONE);
        initdel();
        getData(true);
    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // A retry tap shows LoadDialog and triggers autoRefresh, which runs getData(true); that
        // request's onFinished then calls checkDialog.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(AllMarketMenuActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Registers the divider, error placeholder, goods tile and empty placeholder delegates on one
     * adapter and hands it the RecyclerView through setLayoutManager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(2));
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(goodsItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Requests one page with all current filters and merges the response: a refresh replaces the
     * list and a load-more appends to it. All query values come from fields, so callers set the
     * filters first and then call this, usually through autoRefresh.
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
        ApiManager.getGoodsListByMenu(coupon, sales_priority, classify, comprehensive, p, price, price_section_max, price_section_min, rows, screening, new OnRequestSubscribe<BaseBean<GoodsListBean>>() {
            @Override
            public void onSuccess(BaseBean<GoodsListBean> baseBean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFirstLoad = false;
                GoodsListBean data = baseBean.getData();
                if (data != null) {
                    // Any response with data hides both placeholders before deciding whether the
                    // empty placeholder comes back.
                    noData.clearAll();
                    noData2.clearAll();
                    // On refresh, an empty page clears the list, shows the empty placeholder and
                    // turns off load-more. A non-empty page takes over the list and turns
                    // load-more back on.
                    if (isRefresh) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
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
                            // An empty later page marks the end, so p goes back to the last page
                            // that had goods and load-more is turned off. For example, after pages
                            // 1 and 2, an empty page 3 leaves p at 2.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    goodsItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    // When a refresh response carries no data at all, the goods and the error
                    // placeholder are cleared and noData2 shows one item. A load-more without
                    // data undoes its page increment.
                    if (isRefresh) {
                        recommenedlist.clear();
                        goodsItemDel.clearAll();
                        noData.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        p--;
                    }
                }
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                // The error placeholder appears only if nothing has loaded yet; after one success,
                // errors leave the current list on screen.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, AllMarketMenuActivity.this);

                // A failed load-more undoes the page increment, so a retry asks for the same page.
                if (!isRefresh && gen == refreshGen) {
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

    /**
     * Set once the category tree has loaded with at least one entry. Until then, ll_choose4
     * fetches it again on every open.
     */
    private boolean isLoadSearch;//顶部搜索栏是否加载成功

    /**
     * 获取顶部分类搜索
     */
    private void getClassSearch() {
        // Fetches the filter categories and turns each ClassSearchBean into a SearchBean with span
        // size 2, whose children are SecBean name and id pairs, then gives them to the popup.
        // searchChoosePop must already exist, because the success path uses it without a null
        // check; ll_choose4 creates it first.
        ApiManager.getMarketSearch(new OnRequestSubscribe<BaseBean<List<ClassSearchBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassSearchBean>> baseBean) {
                searchBeanList.clear();
                // An empty or missing list leaves isLoadSearch unchanged and the popup untouched,
                // although searchBeanList has already been cleared.
                if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                    isLoadSearch = true;
                    List<ClassSearchBean> beanList = baseBean.getData();
                    for (int i = 0; i < beanList.size(); i++) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setName(beanList.get(i).getTitle());
                        searchBean.setSpanSize(2);
                        List<ClassSearchBean.ContBean> cont = beanList.get(i).getCont();
                        List<SearchBean.SecBean> list = new ArrayList<>();
                        for (int j = 0; j < cont.size(); j++) {
                            SearchBean.SecBean secBean = new SearchBean.SecBean();
                            secBean.setName(cont.get(j).getName());
                            secBean.setId(cont.get(j).getId());
                            list.add(secBean);
                        }
                        searchBean.setList(list);
                        searchBeanList.add(searchBean);
                    }

                    if (searchBeanList != null && searchBeanList.size() > 0) {
                        searchChoosePop.setData(searchBeanList);
                    } else {
                        searchChoosePop.resetData();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Only network errors clear isLoadSearch and show a toast; other errors keep its
                // value. In both cases the popup is reset if it exists.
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

    /**
     * 初始化搜索分类
     */
    private void initSerachPop() {
        // The popup result sets the category id and price bounds used by getData, then autoRefresh
        // reloads page 1 with them. These strings stay null until the first result, and getData
        // passes null until then.
        searchChoosePop = new SearchChoosePop(this, new ChooseResultCallBack() {
            @Override
            public void onResult(String id, String maxPrice, String minPrice) {
                screening = id;  //      筛选分类id
                price_section_max = maxPrice;  //                最大价格
                price_section_min = minPrice;  //                最小价格
                refreshLayout.autoRefresh();
            }
        }, 0);

    }

    /**
     * Tracks whether sales priority is on. It is toggled on ll_choose3 taps and cleared whenever
     * reset turns sales priority off.
     */
    private boolean isSalesPriority;
    private String screening;
    private String price_section_max;
    private String price_section_min;

    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        // Chips 1 to 3 each call reset to clear the conflicting sort fields, toggle their own
        // field and then call autoRefresh. Chip 4 opens or closes the filter popup without
        // reloading.
        switch (view.getId()) {
            case R.id.ll_choose1:
                reset(true, false, false);
                // Toggles between 1 and 0 after reset has grayed the chip, so the chip turns green
                // only when comprehensive becomes 1.
                if (comprehensive == 0) {
                    comprehensive = 1;
                    tvChoose1.setTextColor(getResources().getColor(R.color.green));
                } else {
                    comprehensive = 0;
                    tvChoose1.setTextColor(getResources().getColor(R.color.gray));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose2:
                reset(false, true, false);
                // The first tap from -1 sets 2 with the down-to-up icon; later taps alternate
                // between 1 and 2.
                if (price == 2) {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    price = 1;
                } else {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    price = 2;
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose3:
                reset(false, false, true);
                // Alternates sales_priority between 1 (green chip) and 2 (gray chip) according to
                // isSalesPriority.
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
                // The popup is created before getClassSearch, so the success callback has a popup
                // to fill.
                if (searchChoosePop == null) {
                    initSerachPop();
                }
                if (!isLoadSearch) {
                    getClassSearch();
                }
                dealSearchPop(parent);
                break;
        }
    }

    /**
     * Each flag clears the sort fields that conflict with the chosen chip. comprehensiveChosen
     * clears price and sales priority, priceChosen clears comprehensive and sales priority, and
     * salesChosen clears comprehensive and price. The chip visuals are always set to neutral, so
     * the caller highlights the chosen chip afterwards.
     */
    private void reset(boolean comprehensiveChosen, boolean priceChosen, boolean salesChosen) {
        if (priceChosen) {
            comprehensive = 0;
            sales_priority = -1;
            isSalesPriority = false;
        }
        if (comprehensiveChosen) {
            price = -1;
            sales_priority = -1;
            isSalesPriority = false;
        }
        if (salesChosen) {
            comprehensive = 0;
            price = -1;
        }
        tvChoose1.setTextColor(getResources().getColor(R.color.gray));
        tvChoose3.setTextColor(getResources().getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
    }


    /**
     * 处理搜索分类pop
     */
    private void dealSearchPop(View v) {
        // Toggles the popup anchored at parent, and does nothing before the popup exists.
        if (searchChoosePop != null) {
            if (searchChoosePop.isShowing()) {
                searchChoosePop.dismiss();
            } else {
                searchChoosePop.show(v);
            }

        }
    }

}
