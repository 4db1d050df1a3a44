/*
 * Shows a paged list of offline courses under an ad banner and a filter bar. The user can sort by
 * the overall toggle or by price, pick an area, set category and price-range filters, or use the
 * device location. Every filter change goes through refresh(), which fetches the banner and then,
 * from its onFinished callback, requests page one of the course list with all current filter
 * fields; load-more asks for later pages with the same fields. The filter bar exists twice, as a
 * row inside the list and as a pinned header shown once the list scrolls, and both read and write
 * the same price, comprehensive and area_name fields. Location is one-shot and only starts when
 * the area 附近 is picked or a retry runs; its result can switch the city and fills the coordinates
 * sent with the list request.
 */
package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AdBannerBean;
import com.sc.qianlian.tumi.beans.AreaBean;
import com.sc.qianlian.tumi.beans.CityBean;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.InfoBean;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.beans.SpecialSelectBean;
import com.sc.qianlian.tumi.callback.ChooseItemCallBack;
import com.sc.qianlian.tumi.callback.ChooseResultCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.db.DbManager;
import com.sc.qianlian.tumi.db.InfoBeanDao;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.RecommendedAdDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ChooseItemPop;
import com.sc.qianlian.tumi.widgets.pop.SearchChoosePop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialSelectActivity extends BaseActivity {

    /**
     * The views below are bound in onCreate by ButterKnife.bind, and clicks on the mLlChoose1-4
     * containers are routed to onViewClicked.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.m_tv_choose1)
    TextView mTvChoose1;
    @Bind(R.id.m_iv_choose1)
    ImageView mIvChoose1;
    @Bind(R.id.m_ll_choose1)
    LinearLayout mLlChoose1;
    @Bind(R.id.m_tv_choose2)
    TextView mTvChoose2;
    @Bind(R.id.m_iv_choose2)
    ImageView mIvChoose2;
    @Bind(R.id.m_ll_choose2)
    LinearLayout mLlChoose2;
    @Bind(R.id.m_tv_choose3)
    TextView mTvChoose3;
    @Bind(R.id.m_iv_choose3)
    ImageView mIvChoose3;
    @Bind(R.id.m_ll_choose3)
    LinearLayout mLlChoose3;
    @Bind(R.id.m_tv_choose4)
    TextView mTvChoose4;
    @Bind(R.id.m_iv_choose4)
    ImageView mIvChoose4;
    @Bind(R.id.m_ll_choose4)
    LinearLayout mLlChoose4;
    /**
     * Anchor view for the filter pop-up.
     */
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Pinned copy of the filter bar; the scroll listener in initView switches its visibility.
     */
    @Bind(R.id.m_ll_serach_ll)
    LinearLayout mLlSerachLl;
    private BaseAdapter baseAdapter;
    /**
     * Row delegates injected into baseAdapter in createAdapter; each is fed its own data through
     * addData or cleanAfterAddData, and notifyDataSetChanged then redraws the list.
     */
    private CreateHolderDelegate<AdBannerBean> adDel;
    private CreateHolderDelegate<SpecialSelectBean.ListBean> recommendedItemDel;
    /**
     * noData is the load-error row with a retry click, shown only when the first list load fails;
     * noData2 is the empty-result row.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<String> searchDel;
    /**
     * Courses collected across pages: replaced on refresh, appended on load-more, and handed whole
     * to recommendedItemDel every time.
     */
    private List<SpecialSelectBean.ListBean> recommenedlist;
    /**
     * Read from the SPUtil key cityid when the screen starts (and by a request while still 0);
     * a confirmed switch to the located city replaces it, and every banner, list and area request
     * sends it.
     */
    private int cityid = 0;
    private String city;
    /**
     * pageIndex is the 1-based page last requested; rows is the page size, 20 per request.
     */
    private int pageIndex = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    private AreaBean areaBean;
    /**
     * Label for the area tab, shared by the pinned bar and the in-list bar.
     */
    private String area_name;
    /**
     * Stays true until the first successful list response; while it is true, a list error shows
     * the load-error row.
     */
    private boolean isFirstLoad;
    /**
     * area_id and area_lv stay -1 until an area is picked; the chosen InfoBean's id and level are
     * then sent with each list request.
     */
    long area_id = -1;
    int area_lv = -1;
    /**
     * classify stays -1 in this class and is passed through unchanged.
     */
    int classify = -1;
    /**
     * comprehensive is 1 (tab green) or 0 (tab gray); price is -1 for no price sort, or 1 or 2 for
     * the two directions, each with its own arrow icon.
     */
    int comprehensive = 1;
    int price = -1;
    /**
     * -1 means no coordinates; set from a location result in getCityId and reset to -1 when an
     * area other than 附近 is picked.
     */
    double latitude = -1;
    double longitude = -1;
    /**
     * Set by the filter pop-up callback to the checked category id string and the max and min
     * price strings; null until first used.
     */
    String screening;
    String price_section_max, price_section_min;
    private List<SearchBean> searchBeanList = new ArrayList<>();
    /**
     * Set true once category data comes back non-empty, so later filter clicks skip the fetch;
     * cleared again only after a network error.
     */
    private boolean isLoadSearch;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Counts failed city lookups after a location result. One retry is made, so the second failure
     * shows the give-up message. Nothing in this class resets it.
     */
    private int reLocation = 0;
    /**
     * Area entries shown in the area pop-up, read from the local InfoBean table or replaced by a
     * location-based fetch.
     */
    List<InfoBean> areaList = new ArrayList<>();
    /**
     * Both pop-ups are built on the first click that needs them.
     */
    private ChooseItemPop popupWindow;
    private SearchChoosePop searchChoosePop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_select);
        // Views must be bound before showPerm and initView touch them. initView ends by starting
        // the first banner and list load.
        ButterKnife.bind(this);
        showPerm();
        initView();
    }

    /**
     * 定位
     */
    private void showPerm() {
        // If coarse location is already granted, the location client is set up at once. Otherwise
        // an explanation dialog comes first, and only its confirm button starts the system
        // permission request.
        if (lacksPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showDialog("", "取消", "确定", "为了便于您更好的使用我们的服务，我们将获取您的位置权限权限。",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getAskDialog().dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPermission();
                            getAskDialog().dismiss();
                        }
                    });
        } else {
            initMapLocation();
        }
    }

    /**
     * Sets the default tab look (overall green, price arrow neutral), reads the stored city, wires
     * the refresh, load-more and scroll listeners, then builds the delegates and starts loading.
     */
    private void initView() {
        mTvChoose1.setTextColor(getResources().getColor(R.color.green));
        mIvChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        // city must be non-null here, since equals is called on it below.
        city = (String) SPUtil.get("city", SPUtil.Type.STR);
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        isFirstLoad = true;
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        setTitle("线下课程");
        isShowRight(true);
        isShowTitleLine(false);
        setBack();
        // The area tab starts with a whole-city label: the value 全国 is shown as is, and any other
        // city X becomes 全X.
        if (city.equals("全国")) {
            area_name = "全国";
            mTvChoose3.setText(area_name);
        } else {
            area_name = "全" + city;
            mTvChoose3.setText(area_name);
        }
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the banner and then page one; finishRefresh runs at
                // once, not when the requests return.
                getBannerData();
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for pageIndex + 1; the footer closes when that page arrives.
                getData(false);
            }
        });
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                // Past position 0 the in-list bar has scrolled off, so the pinned bar is shown and
                // repainted from the shared price and comprehensive fields, which the in-list bar
                // may have changed; at the top the pinned bar is hidden again.
                if (firstPos > 0) {
                    if (price == 2) {
                        mIvChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    } else if (price == 1) {
                        mIvChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    } else {
                        mIvChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
                    }
                    if (comprehensive == 1) {
                        mTvChoose1.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        mTvChoose1.setTextColor(getResources().getColor(R.color.gray));
                    }
                    mLlSerachLl.setVisibility(View.VISIBLE);
                } else {
                    mLlSerachLl.setVisibility(View.GONE);
                }
            }
        });
        initdel();

    }

    private void initdel() {
        // Must exist before any list response arrives, since refresh and load-more both work on
        // this list.
        recommenedlist = new ArrayList<>();
        // Retry on the load-error row shows the loading dialog and repeats the banner-then-list
        // chain.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(SpecialSelectActivity.this);
                getBannerData();
            }
        });
        adDel = RecommendedAdDel.crate(2);
        // In-list filter bar row. Its item is only an empty string and it repaints from the
        // activity fields on every bind, which is why callers re-add "" to force a redraw.
        searchDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_search;
            }

            @Override
            protected int onSpanSize() {
                // Every delegate in this class reports span 2.
                return 2;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {
                    @Override
                    protected void bindView(String item) {
                        TextView tvChoose1 = (TextView) itemView.findViewById(R.id.tv_choose1);
                        LinearLayout llChoose1 = (LinearLayout) itemView.findViewById(R.id.ll_choose1);
                        TextView tvChoose2 = (TextView) itemView.findViewById(R.id.tv_choose2);
                        ImageView ivChoose2 = (ImageView) itemView.findViewById(R.id.iv_choose2);
                        LinearLayout llChoose2 = (LinearLayout) itemView.findViewById(R.id.ll_choose2);
                        TextView tvChoose3 = (TextView) itemView.findViewById(R.id.tv_choose3);
                        ImageView ivChoose3 = (ImageView) itemView.findViewById(R.id.iv_choose3);
                        LinearLayout llChoose3 = (LinearLayout) itemView.findViewById(R.id.ll_choose3);
                        LinearLayout llChoose4 = (LinearLayout) itemView.findViewById(R.id.ll_choose4);
                        // The arrow icon follows price: 2 and 1 each have their own icon, and -1
                        // has the neutral one.
                        if (price == 2) {
                            ivChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                        } else if (price == 1) {
                            ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                        } else {
                            ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
                        }
                        tvChoose3.setText(area_name);
                        if (comprehensive == 1) {
                            tvChoose1.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            tvChoose1.setTextColor(getResources().getColor(R.color.gray));
                        }
                        tvChoose2.setText("价格");
                        ivChoose3.setBackgroundResource(R.mipmap.icon_search_down);
                        //综合
                        llChoose1.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Overall tab: clears price sorting, flips comprehensive between 0
                                // and 1, recolors the tab and reloads.
                                price = -1;
                                ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
                                if (comprehensive == 0) {
                                    comprehensive = 1;
                                    tvChoose1.setTextColor(getResources().getColor(R.color.green));
                                } else {
                                    comprehensive = 0;
                                    tvChoose1.setTextColor(getResources().getColor(R.color.gray));
                                }
                                refresh();

                            }
                        });
                        //价格
                        llChoose2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Price tab: turns the overall sort off, then cycles price so -1
                                // or 1 becomes 2 and 2 becomes 1. For example, the first click
                                // goes -1 to 2, the second 2 to 1, the third 1 to 2.
                                comprehensive = 0;
                                tvChoose1.setTextColor(getResources().getColor(R.color.gray));
                                if (price == 2) {
                                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                                    price = 1;
                                } else {
                                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                                    price = 2;
                                }
                                refresh();
                            }
                        });
                        //区域
                        llChoose3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The area pop-up is built from cached areas on the first click;
                                // after that the same click toggles it, anchored under this row's
                                // area label. With no cached areas the click only starts their
                                // fetch, and a later click shows the pop-up built from them.
                                if (popupWindow == null) {
                                    //初始化区域弹窗
                                    initPop(false);
                                    if (popupWindow == null) return;
                                    if (popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    } else {
                                        popupWindow.setShowWithView(tvChoose3);
                                    }
                                } else {
                                    if (popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    } else {
                                        popupWindow.setShowWithView(tvChoose3);
                                    }
                                }
                            }
                        });
                        //筛选
                        llChoose4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pop-up is created first because getClassSearch writes into
                                // it. Categories are fetched until one load succeeds, then the
                                // pop-up toggles under parent.
                                if (searchChoosePop == null) {
                                    initSearchPop();
                                }
                                if (!isLoadSearch) {
                                    getClassSearch();
                                }
                                if (searchChoosePop.isShowing()) {
                                    searchChoosePop.dismiss();
                                } else {
                                    searchChoosePop.show(parent);
                                }
                            }
                        });
                    }
                };
            }
        };

        // Course card rows; the whole recommenedlist is set on every list response.
        recommendedItemDel = new CreateHolderDelegate<SpecialSelectBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_collect_class;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<SpecialSelectBean.ListBean>(view) {
                    @Override
                    protected void bindView(SpecialSelectBean.ListBean item) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView ivUserHead = (ImageView) itemView.findViewById(R.id.iv_user_head);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvLabel = (TextView) itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                        // Captured per bind so the click below opens the course shown in this row.
                        int class_id = item.getId();
                        GlideLoad.GlideLoadImgRadius(item.getImg_one(), ivImg);
                        GlideLoad.GlideLoadCircle(item.getHead(), ivUserHead);
                        // Appending "" turns each value into text; a null field is shown as the
                        // word null.
                        tvLabel.setText(item.getNickname() + "");
                        tvPrice.setText("￥" + item.getCourse_price() + "");
                        tvLikeCount.setText(item.getCollection_num() + "");
                        tvTitle.setText(item.getTitle() + "");
                        //跳转课程详情
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens the details screen with this row's id under the extra key
                                // class_id.
                                Intent intent = new Intent(itemView.getContext(), NewCourseDetailsActivity.class);
                                intent.putExtra("class_id", class_id);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        noData2 = NullDataDel.crate(2);
        // The adapter is built only after all delegates exist, since createAdapter injects them by
        // reference.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
        // First load of the screen: the banner, then page one through onFinished.
        getBannerData();
    }

    /**
     * 筛选功能弹窗
     */
    private void initSearchPop() {
        // The pop-up reports the chosen category id and price bounds; storing them and calling
        // refresh sends them with page one of a new list.
        searchChoosePop = new SearchChoosePop(this, new ChooseResultCallBack() {
            @Override
            public void onResult(String checkId, String max, String min) {
                screening = checkId;
                price_section_max = max;
                price_section_min = min;
                refresh();
            }
        }, 1);
    }

    /**
     * 区域弹窗
     */
    private void initPop(boolean isLocation) {
        // true fetches areas for the located city and puts them into the existing pop-up. false
        // builds the pop-up from the local area table, fetching and caching the areas first when
        // the table is empty.
        if (isLocation) {
            getArea(isLocation);
        } else {
            if (cityid == 0) cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
            areaList = new ArrayList<>();
            InfoBeanDao infoBeanDao = DbManager.getDaoSession(this).getInfoBeanDao();
            if (infoBeanDao != null)
                areaList = infoBeanDao.queryBuilder().list();
            if (areaList != null && areaList.size() > 0) {
                popupWindow = new ChooseItemPop(SpecialSelectActivity.this, areaList, new ChooseItemCallBack() {
                    @Override
                    public void onItemClick(int position) {
                        // Picking an area updates the label in both bars (re-adding the empty
                        // search item rebinds the in-list bar) and stores the area id and level
                        // for the list request.
                        area_name = areaList.get(position).getName();
                        mTvChoose3.setText(area_name);
                        searchDel.cleanAfterAddData("");
                        area_id = areaList.get(position).getId();
                        area_lv = areaList.get(position).getLv();
                        // The 附近 entry starts a one-shot location request instead of reloading;
                        // the reload comes later from getCityId once the city is resolved. Other
                        // entries drop the coordinates and reload at once.
                        if (areaList.get(position).getName().equals("附近")) {
                            if (null != mlocationClient) {
                                mlocationClient.startLocation();
                            }
                        } else {
                            longitude = -1;
                            latitude = -1;
                            refresh();
                        }
                    }
                });
            } else {
                // Empty cache: fetch the areas; getArea stores them and calls initPop(false)
                // again, which then builds the pop-up.
                getArea(isLocation);
            }
        }

    }

    private BaseAdapter createAdapter() {
        // Delegates are injected in this order: load error, banner, filter bar, courses, empty
        // result. setLayoutManager hands the RecyclerView to the adapter.
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(adDel);
        baseAdapter.injectHolderDelegate(searchDel);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Click handler for the pinned bar. It mirrors the in-list bar but writes to the header views.
     */
    @OnClick({R.id.m_ll_choose1, R.id.m_ll_choose2, R.id.m_ll_choose3, R.id.m_ll_choose4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //综合
            case R.id.m_ll_choose1: {
                // reset(true, false) clears price and grays both tabs before the toggle below
                // recolors the overall tab.
                reset(true, false);
                if (comprehensive == 0) {
                    comprehensive = 1;
                    mTvChoose1.setTextColor(getResources().getColor(R.color.green));
                } else {
                    comprehensive = 0;
                    mTvChoose1.setTextColor(getResources().getColor(R.color.gray));
                }
                refresh();
            }
            break;
            //价格
            case R.id.m_ll_choose2: {
                // reset(false, true) turns off the overall sort; price then cycles -1 or 1 to 2,
                // and 2 to 1.
                reset(false, true);
                if (price == 2) {
                    mIvChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    price = 1;
                } else {
                    mIvChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    price = 2;
                }
                refresh();
            }
            break;
            //区域
            case R.id.m_ll_choose3: {
                // Same lazy pop-up build and toggle as the in-list bar, anchored under the header
                // area label.
                if (popupWindow == null) {
                    initPop(false);
                    if (popupWindow == null) break;
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.setShowWithView(mTvChoose3);
                    }
                } else {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.setShowWithView(mTvChoose3);
                    }
                }
            }
            break;
            //筛选
            case R.id.m_ll_choose4: {
                // Both branches run the same fetch-then-toggle steps; the only difference is that
                // the pop-up is created first when it is absent.
                if (searchChoosePop == null) {
                    initSearchPop();
                    if (!isLoadSearch) {
                        getClassSearch();
                    }
                    if (searchChoosePop.isShowing()) {
                        searchChoosePop.dismiss();
                    } else {
                        searchChoosePop.show(parent);
                    }
                } else {
                    if (!isLoadSearch) {
                        getClassSearch();
                    }
                    if (searchChoosePop.isShowing()) {
                        searchChoosePop.dismiss();
                    } else {
                        searchChoosePop.show(parent);
                    }
                }
            }
            break;
        }
    }

    /**
     * Only the chosen flags are cleared, but both header tabs are always repainted to the neutral
     * look, so callers recolor the tab they toggle afterwards.
     */
    private void reset(boolean resetPrice, boolean resetComprehensive) {
        if (resetComprehensive) {
            comprehensive = 0;
        }
        if (resetPrice) {
            price = -1;
        }
        mTvChoose1.setTextColor(getResources().getColor(R.color.gray));
        mIvChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
    }

    /**
     * 获取banner
     */
    private void getBannerData() {
        // Each banner load sends the screen's city id. The banner delegate is replaced only when
        // the response carries an ad, so an empty response keeps the previous banner.
        if (cityid == 0) cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getSpecialSelectBanner(cityid, new OnRequestSubscribe<BaseBean<AdBannerBean>>() {
            @Override
            public void onSuccess(BaseBean<AdBannerBean> response) {
                if (response.getData() != null && response.getData().getAd() != null) {//数据不为空
                    adDel.cleanAfterAddData(response.getData());
                }
                // The filter bar row is re-added with the empty item on every banner load, so it
                // is rebound with the current filter state.
                searchDel.cleanAfterAddData("");
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, SpecialSelectActivity.this);
            }

            @Override
            public void onFinished() {
                // The list request is chained here, so every refresh() fetches the banner first
                // and only then page one.
                getData(true);
            }
        });
    }

    /**
     * 获取课程
     *
     * @param isRefresh 是否是刷新
     */
    private void getData(boolean isRefresh) {
        if (cityid == 0) cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        final int lastPageIndex = pageIndex;
        // true restarts at page 1; false moves to the next page before sending.
        if (isRefresh) {
            pageIndex = 1;
            refreshGen++;
        } else {
            ++pageIndex;
        }
        final int gen = refreshGen;
        // All filter fields are read at send time; unset ones go as -1 or null.
        ApiManager.getSpecialSelect(area_id, area_lv, cityid, classify, comprehensive, latitude, longitude, pageIndex,
                price, price_section_max, price_section_min, rows, screening, new OnRequestSubscribe<BaseBean<SpecialSelectBean>>() {

                    @Override
                    public void onSuccess(BaseBean<SpecialSelectBean> response) {
                        if (!isRefresh && gen != refreshGen) {
                            return;
                        }
                        // Any success clears both the error row and the empty row before the new
                        // data decides whether the empty row comes back.
                        isFirstLoad = false;
                        noData.clearAll();
                        noData2.clearAll();
                        SpecialSelectBean data = response.getData();

                        if (data != null) {
                            if (isRefresh) { //刷新
                                // A refresh with items replaces the list and switches load-more
                                // back on. With no items the list is cleared, load-more is
                                // switched off and the empty row is shown.
                                if (data.getList() != null && data.getList().size() > 0) {
                                    refreshLayout.setEnableLoadMore(true);
                                    recommenedlist = data.getList();
                                } else {
                                    recommenedlist.clear();
                                    refreshLayout.setEnableLoadMore(false);
                                    noData2.addData("");
                                }
                            } else {
                                // Appended pages keep load-more on; an empty page switches it off,
                                // marking the end of the list.
                                if (data.getList() != null && data.getList().size() > 0) {
                                    recommenedlist.addAll(data.getList());
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            // The delegate always receives the whole collected list, not just the
                            // new page.
                            recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                        } else {//数据为空
                            noData2.addData("");
                        }
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        // The error row appears only if no list has ever loaded; later failures
                        // keep what is shown.
                        if (isFirstLoad) {
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        // Undo the page step so the next load-more asks for the same page. For
                        // example, a failed page 3 sets pageIndex back to 2, and the next attempt
                        // requests page 3 again.
                        if (!isRefresh) {
                            if (gen == refreshGen) {
                                pageIndex--;
                            }
                        } else {
                            pageIndex = lastPageIndex;
                        }
                        ExceptionUtil.parsingException(e, SpecialSelectActivity.this);
                    }

                    @Override
                    public void onFinished() {
                        if (!isRefresh) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 二级筛选
     */
    private void getClassSearch() {
        // Turns each category group into a SearchBean with span 2 that holds its options as
        // SecBean name and id pairs, then gives them to the filter pop-up. searchChoosePop must
        // exist before this runs, because onSuccess uses it without a null check.
        ApiManager.getClassSearch(new OnRequestSubscribe<BaseBean<List<ClassSearchBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassSearchBean>> response) {
                // The list is rebuilt from scratch each time, so repeated loads never duplicate
                // groups; an empty response leaves isLoadSearch false and the pop-up unchanged.
                searchBeanList.clear();
                if (null != response.getData() && response.getData().size() > 0) {
                    isLoadSearch = true;
                    List<ClassSearchBean> searchList = response.getData();
                    for (int i = 0; i < searchList.size(); i++) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setName(searchList.get(i).getTitle());
                        searchBean.setSpanSize(2);
                        List<ClassSearchBean.ContBean> contBeanList = searchList.get(i).getCont();
                        List<SearchBean.SecBean> secBeanList = new ArrayList<>();
                        for (int j = 0; j < contBeanList.size(); j++) {
                            SearchBean.SecBean secBean = new SearchBean.SecBean();
                            secBean.setName(contBeanList.get(j).getName());
                            secBean.setId(contBeanList.get(j).getId());
                            secBeanList.add(secBean);
                        }
                        searchBean.setList(secBeanList);
                        searchBeanList.add(searchBean);
                    }
                    if (null != searchBeanList && searchBeanList.size() > 0) {
                        searchChoosePop.setData(searchBeanList);
                    } else {
                        searchChoosePop.resetData();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Only network failures clear isLoadSearch and show the toast; on any error the
                // pop-up data is reset if the pop-up exists.
                if (ExceptionUtil.isNetException(e)) {
                    isLoadSearch = false;
                    NToast.show("当前网络状态错误");
                }
                if (null != searchChoosePop) {
                    searchChoosePop.resetData();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Public way to reload the filter categories; the same pop-up precondition applies.
     */
    public void refreshData() {
        getClassSearch();
    }

    /**
     * 获取区域
     */
    private void getArea(boolean isLocation) {
        // isLocation decides where the fetched areas go: either into areaList and pushed into the
        // pop-up, or written into the local table.
        if (cityid == 0) cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getArea(cityid, new OnRequestSubscribe<BaseBean<AreaBean>>() {
            @Override
            public void onSuccess(BaseBean<AreaBean> response) {
                if (isLocation) {
                    // Location case: the fetched areas replace areaList, so the pop-up lists each
                    // area once however often 附近 is picked. With no data it falls back to the
                    // cached pop-up and tells the user the lookup failed.
                    if (response.getData() != null && response.getData().getInfo().size() > 0) {
                        areaBean = response.getData();
                        areaList = new ArrayList<>();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            areaList.add(areaBean.getInfo().get(i));
                        }
                        popupWindow.upList(areaList);
                    } else {
                        initPop(false);
                        showMessage("获取当前位置信息失败，请重试！", null, null);
                    }
                } else {
                    InfoBeanDao infoBeanDao = DbManager.getDaoSession(SpecialSelectActivity.this).getInfoBeanDao();
                    if (response.getData() != null && response.getData().getInfo().size() > 0) {
                        // Cache case: the table is cleared and refilled so it matches the server
                        // list, then initPop(false) builds the pop-up from it. An empty response
                        // only empties the table.
                        infoBeanDao.deleteAll();
                        areaBean = response.getData();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            infoBeanDao.insert(areaBean.getInfo().get(i));
                        }
                        initPop(isLocation);
                    } else {
                        infoBeanDao.deleteAll();
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, SpecialSelectActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Every filter change leads here. It reloads the banner and then page one, which resets
        // pageIndex.
        getBannerData();
    }

    private void getPermission() {
        // Request code 102 ties both permissionlistener and the settings dialog to this request;
        // location and external storage are asked for together.
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionlistener)
                .start();
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Only this request sets up the location client.
            if (requestCode == 102) {
                initMapLocation();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // When any of the permissions was denied for good, a dialog offers the system settings
            // page; a plain denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(SpecialSelectActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(SpecialSelectActivity.this, 102)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initMapLocation() {
        //初始化LocationClient
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Error code 0 means a usable position. It goes to the city lookup with change 0,
                // meaning the user has not yet agreed to a city switch.
                if (null != amapLocation) {
                    if (amapLocation.getErrorCode() == 0) {
                        getCityId(amapLocation, 0);
                    } else {
                        NToast.log("location Error" + amapLocation.getErrorCode() + "----" + amapLocation.getErrorInfo());
                        // Code 4 gets its own message; every other nonzero code shows the generic
                        // failure.
                        if (amapLocation.getErrorCode() != 4) {
                            showMessage("糟糕，定位失败了", null, null);
                        } else {
                            showMessage("小觅发现你的网络开小差了，快去找回来啊", null, null);
                        }
                    }
                }
            }
        });
        // Each startLocation call delivers one result and then stops.
        mLocationOption.setOnceLocation(true);
        // The client is only configured here; locating starts when 附近 is picked or getCityId
        // retries.
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 城市改变提示
     */
    private void changeCity(AMapLocation amapLocation) {
        // Asks before switching cities. Cancel keeps the current filters; confirm repeats the
        // lookup with change 1, so the new city is applied without asking again.
        new AlertDialog.Builder(this)
                .setTitle("请注意")
                .setMessage("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCityId(amapLocation, 1);
                    }
                }).show();
    }

    /**
     * 通过城市获取城市id
     */
    private void getCityId(AMapLocation amapLocation, int change) {
        // Maps the located city name to an id. With change 0, an id different from cityid opens
        // the confirmation dialog. The same id, or change 1, stores the id, name and coordinates,
        // puts the location areas into the pop-up and reloads.
        ApiManager.getCityId(amapLocation.getCity(), new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onSuccess(BaseBean<CityBean> response) {
                if (null != response && null != response.getData()) {
                    if (change == 0) {
                        if (cityid != response.getData().getId()) {
                            changeCity(amapLocation);
                        } else {
                            // cityid is the same id, so what this step adds to the query is the
                            // coordinates.
                            cityid = response.getData().getId();
                            city = response.getData().getName();
                            latitude = amapLocation.getLatitude();
                            longitude = amapLocation.getLongitude();
                            initPop(true);
                            refresh();
                        }
                    } else {
                        cityid = response.getData().getId();
                        city = response.getData().getName();
                        latitude = amapLocation.getLatitude();
                        longitude = amapLocation.getLongitude();
                        initPop(true);
                        refresh();
                    }
                } else {
                    // A missing city counts as a failure, and the first one restarts the one-shot
                    // client. For example, reLocation 0 to 1 retries, and 1 to 2 shows the give-up
                    // message.
                    reLocation += 1;
                    showMessage("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。", null, null);
                    if (reLocation < 2) {
                        if (null != mlocationClient)
                            mlocationClient.startLocation();
                    } else {
                        showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);

                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Request errors follow the same retry count, and network errors are also
                // reported.
                reLocation += 1;
                if (reLocation < 2) {
                    if (null != mlocationClient)
                        mlocationClient.startLocation();
                } else {
                    showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);

                }
                if (ExceptionUtil.isNetException(e)) {
                    ExceptionUtil.parsingException(e, SpecialSelectActivity.this);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if initMapLocation ran; it is destroyed together with the screen.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }
}
