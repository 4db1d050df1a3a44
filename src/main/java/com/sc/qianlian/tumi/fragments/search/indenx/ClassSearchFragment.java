/*
 * Shows a paged course list for a search string and lets the user sort, filter by area and screen
 * it. create puts the search text in the arguments; onCreateView inflates and binds the views,
 * then onViewCreated builds the adapter, wires pull-to-refresh and load-more to getData, requests
 * page one and prepares a one-shot AMap location client. getData sends the current sort, price,
 * area, coordinate and screening fields to ApiManager.searchClass and shows each returned row as a
 * TutorCurriculumBean through recommendedItemDel. Sort clicks and popup selections change those
 * fields and call refreshLayout.autoRefresh, which runs getData(true) again. Area options are
 * cached in a local database table filled by getArea, and a location fix resolves a city id
 * through getCityId before the areas and list are reloaded.
 */
package com.sc.qianlian.tumi.fragments.search.indenx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AreaBean;
import com.sc.qianlian.tumi.beans.CityBean;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.beans.InfoBean;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.beans.SearchClassBean;
import com.sc.qianlian.tumi.callback.ChooseItemCallBack;
import com.sc.qianlian.tumi.callback.ChooseResultCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.db.DbManager;
import com.sc.qianlian.tumi.db.InfoBeanDao;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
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

import java.util.ArrayList;
import java.util.List;

public class ClassSearchFragment extends BaseFragment {

    /**
     * These view fields are set by ButterKnife.bind in onCreateView and nulled again in
     * onDestroyView, so they are usable only between those two calls.
     */
    @Bind(R.id.tv_choose1)
    TextView                                       tvChoose1;
    @Bind(R.id.iv_choose1)
    ImageView                                      ivChoose1;
    @Bind(R.id.ll_choose1)
    LinearLayout                                   llChoose1;
    @Bind(R.id.tv_choose2)
    TextView                                       tvChoose2;
    @Bind(R.id.iv_choose2)
    ImageView                                      ivChoose2;
    @Bind(R.id.ll_choose2)
    LinearLayout                                   llChoose2;
    @Bind(R.id.tv_choose3)
    TextView                                       tvChoose3;
    @Bind(R.id.iv_choose3)
    ImageView                                      ivChoose3;
    @Bind(R.id.ll_choose3)
    LinearLayout                                   llChoose3;
    @Bind(R.id.tv_choose4)
    TextView                                       tvChoose4;
    @Bind(R.id.iv_choose4)
    ImageView                                      ivChoose4;
    @Bind(R.id.ll_choose4)
    LinearLayout                                   llChoose4;
    @Bind(R.id.ll_serach_ll)
    LinearLayout                                   llSerachLl;
    @Bind(R.id.recycle)
    RecyclerView                                   recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout                             refreshLayout;
    /**
     * Receives every row change; each callback that alters a delegate ends with
     * notifyDataSetChanged on it.
     */
    private BaseAdapter                            baseAdapter;
    private ChooseItemPop                          popupWindow;
    private AMapLocationClient                     mlocationClient;
    private AMapLocationClientOption               mLocationOption = null;

    /**
     * Error row with a retry click, shown only when a request fails before any success.
     */
    private CreateHolderDelegate<String>           noData;
    /**
     * Empty-result placeholder row, shown when a refresh returns no courses.
     */
    private CreateHolderDelegate<String>           noData2;
    private CreateHolderDelegate<IndexBean.TutorCurriculumBean>                recommendedItemDel;//列表数据
    /**
     * Set only after screening options arrive non-empty; while false, each tap on the fourth row
     * refetches them.
     */
    private boolean                                isLoadSearch;
    private List<SearchBean>                       searchBeanList  = new ArrayList<>();
    /**
     * Backs the area popup; its click callback reads entries by position from this field, so it
     * must match the list the popup displays.
     */
    private List<InfoBean>                         areaList        = new ArrayList<>();
    private AreaBean                               areaBean;
    private String                                 city;
    /**
     * Counts failed city lookups over the fragment's life; a new location attempt is made only
     * while it is below 2.
     */
    private int                                    reLocation      = 0;
    /**
     * Starts from the stored preference and is replaced when a location fix resolves to a city.
     */
    private int                                    cityid          = 0;
    /**
     * Current page number, starting at 1; rolled back when a load-more page fails or comes back
     * empty.
     */
    private int                                    p               = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int                                    refreshGen      = 0;
    private int                                    rows            = 20;
    /**
     * area_id and area_lv stay at -1 until an area is picked in the popup, and are sent to the
     * search request as they are.
     */
    private long                                   area_id         = -1;
    private int                                    area_lv         = -1;
    /**
     * Toggled between 1 and 0 by the first row; 1 is shown with a green label, 0 with gray.
     */
    private int                                    comprehensive   = 1;
    /**
     * Starts at -1; the second row alternates it between 2 and 1, and the first row resets it to
     * -1.
     */
    private int                                    price           = -1;
    /**
     * Latitude and longitude stay at -1 unless a location fix is applied; choosing any area other
     * than the nearby entry sets them back to -1.
     */
    private double                                 latitude        = -1;
    private double                                 longitude       = -1;
    private String                                 title;
    /**
     * True until the first successful search response; only while it is true does a failure show
     * the error row.
     */
    private boolean                                isFirstLoad;
    /**
     * screening and the two price bounds come from the screening popup's result and are passed to
     * the search as they are.
     */
    private String                                 screening;
    private String                                 price_section_max;
    private String                                 price_section_min;
    private SearchChoosePop                        searchChoosePop;
    @Bind(R.id.parent)
    LinearLayout                                   parent;
    /**
     * Backing list for recommendedItemDel: replaced on each non-empty refresh, appended on
     * load-more, cleared on an empty refresh.
     */
    private List<IndexBean.TutorCurriculumBean>                          recommenedlist;

    /**
     * The search text travels in the arguments Bundle, so it is still there when the fragment is
     * recreated; initView reads it back into title.
     */
    public static ClassSearchFragment create(String search_str) {
        ClassSearchFragment fragment = new ClassSearchFragment();
        Bundle              bundle            = new Bundle();
        bundle.putString("search_str",search_str);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view with id line is hidden, and a loading dialog is shown until a request's
        // onFinished calls LoadDialog.checkDialog.
        View view = inflater.inflate(R.layout.fragment_menu_by_index, null);
        view.findViewById(R.id.line).setVisibility(View.GONE);
        LoadDialog.showDialog(getActivity());
        // Must run before onViewCreated, because initView uses the bound fields straight away.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView issues the first search, and the location client is created afterwards; it is
        // only started later from the area popup or a retry.
        initView();
        initMapLocation();
    }

    private void initView() {
        llSerachLl.setVisibility(View.GONE);


        // Starts green to match the initial comprehensive value of 1.
        tvChoose1.setTextColor(getActivity()
                                      .getResources()
                                      .getColor(R.color.green));
        // city and cityid come from shared preferences; the casts assume they were stored as a
        // String and an int.
        city = (String) SPUtil.get("city", SPUtil.Type.STR);
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        title = getArguments().getString("search_str");
        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Refresh closes its header at once, without waiting for the response, while load-more
        // keeps its footer open until onFinished.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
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
        tvChoose2.setText("价格");
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        // A local copy of the stored city is used only for the third row's label: the literal
        // nationwide value is shown as is, any other city gets the prefix.
        String city = (String) SPUtil.get("city", SPUtil.Type.STR);
        if (city.equals("全国")) {
            tvChoose3.setText(city);
        } else {
            tvChoose3.setText("全" + city);
        }
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_down);


        // The delegates and adapter must exist before getData, because its response callbacks
        // write to them.
        initdel();

        getData(true);
    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // Tapping the error row shows the loading dialog again and triggers autoRefresh, which
        // re-runs page one.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = new CreateHolderDelegate<IndexBean.TutorCurriculumBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_collect_class;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<IndexBean.TutorCurriculumBean>(view) {
                    @Override
                    protected void bindView(IndexBean.TutorCurriculumBean Bean) {
                        ImageView iv_img       = itemView.findViewById(R.id.iv_img);
                        ImageView iv_user_head = itemView.findViewById(R.id.iv_user_head);
                        TextView  tv_title     = itemView.findViewById(R.id.tv_title);
                        TextView  tv_price     = itemView.findViewById(R.id.tv_price);
                        TextView  tv_lable     = itemView.findViewById(R.id.tv_lable);
                        TextView  tv_like_count     = itemView.findViewById(R.id.tv_like_count);

                        // Captured per bind so the click below opens the detail screen for this
                        // row's course id.
                        int class_id        = Bean.getId();

                        // The same Img_one image fills both the rounded cover and the circular
                        // head view.
                        GlideLoad.GlideLoadImgRadius(Bean.getImg_one(),iv_img);
                        GlideLoad.GlideLoadCircle(Bean.getImg_one(),iv_user_head);
                        tv_lable.setText(""+Bean.getNickname());
                        // Concatenation turns the price and counts into text, whatever their
                        // numeric type.
                        tv_price.setText("￥" + Bean.getCourse_price());
                        tv_like_count.setText(""+Bean.getCollection_num());
                        tv_title.setText(""+Bean.getTitle());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(itemView.getContext(), NewCourseDetailsActivity.class);
                                intent.putExtra("class_id",class_id);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };


        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * The gray line, error, course and empty delegates are all registered on one adapter; each
     * request then decides which of them hold data.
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
     * lastP remembers the page before a refresh, so a failed refresh can restore it; gen snapshots
     * refreshGen for the staleness check. Example: at p=3 with refreshGen=4, a refresh sets p=1
     * and refreshGen=5; if it fails, p goes back to 3.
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
        ApiManager.searchClass(area_id, area_lv, cityid, comprehensive, latitude, title, longitude, p, price, price_section_max, price_section_min, rows, screening, new OnRequestSubscribe<BaseBean<SearchClassBean>>() {
            @Override
            public void onSuccess(BaseBean<SearchClassBean> response) {
                // A null refreshLayout means the views were unbound in onDestroyView. A load-more
                // whose gen no longer matches started before a newer refresh, so its page would be
                // appended to the wrong list. Refresh responses are not checked this way.
                if (refreshLayout == null || (!isRefresh && gen != refreshGen)) {
                    return;
                }
                isFirstLoad = false;
                SearchClassBean data = response.getData();
                // A non-null payload clears both placeholders first, so only the branch below
                // decides whether the empty row comes back.
                if (data != null) {
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        // A non-empty first page re-enables load-more, which an earlier empty
                        // result may have switched off.
                        if (data.getList() != null && data.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            List<IndexBean.TutorCurriculumBean> list=new ArrayList<>();
                            List<SearchClassBean.ListBean> listData = data.getList();
                            // Each search row is copied field by field (id, collection count,
                            // price, image, nickname, title) into the bean type the item delegate
                            // renders.
                            for (int i = 0; i < listData.size(); i++) {
                                IndexBean.TutorCurriculumBean bean=new IndexBean.TutorCurriculumBean();
                                bean.setId(listData.get(i).getId());
                                bean.setCollection_num(listData.get(i).getCollection_num());
                                bean.setCourse_price(listData.get(i).getCourse_price());
                                bean.setImg_one(listData.get(i).getImg_one());
                                bean.setNickname(listData.get(i).getNickname());
                                bean.setTitle(listData.get(i).getTitle());
                                list.add(bean);
                            }
                            recommenedlist = list;

                            noData2.clearAll();
                        } else {
                            // An empty refresh clears the old courses, shows the empty row and
                            // stops further paging.
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            List<IndexBean.TutorCurriculumBean> list=new ArrayList<>();
                            List<SearchClassBean.ListBean> listData = data.getList();
                            for (int i = 0; i < listData.size(); i++) {
                                IndexBean.TutorCurriculumBean bean=new IndexBean.TutorCurriculumBean();
                                bean.setId(listData.get(i).getId());
                                bean.setCollection_num(listData.get(i).getCollection_num());
                                bean.setCourse_price(listData.get(i).getCourse_price());
                                bean.setImg_one(listData.get(i).getImg_one());
                                bean.setNickname(listData.get(i).getNickname());
                                bean.setTitle(listData.get(i).getTitle());
                                list.add(bean);
                            }
                            // Appended to the existing list, so earlier pages stay in place.
                            recommenedlist.addAll(list);
                        } else {
                            // An empty page undoes the increment, so the page number reflects the
                            // last page that had data. Example: p was 2, page 3 comes back empty,
                            // and p returns to 2.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // The delegate is reloaded from the whole backing list on every success, for
                    // refresh and load-more alike.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);

                } else {
                    // A null data payload on refresh empties the error and course rows and
                    // leaves only the empty placeholder.
                    if (isRefresh) {
                        noData.clearAll();
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // A null payload on load-more undoes the page increment, in the same way
                        // as an empty page.
                        p--;
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // After the first success a failure leaves the current rows in place and only
                // reports the exception.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                // Load-more undoes the page bump; a failed refresh puts the old p back.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the loading dialog check happens whatever
                // the outcome.
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * With isLocation true the fetched areas update the existing popup in memory; with false they
     * replace the local InfoBean table and the popup is rebuilt from that table.
     */
    private void getArea(final boolean isLocation) {
        ApiManager.getArea(cityid, new OnRequestSubscribe<BaseBean<AreaBean>>() {
            @Override
            public void onSuccess(BaseBean<AreaBean> response) {

                if (isLocation) {
                    // With no areas for the located city, the popup is rebuilt from the cached
                    // table and the user is told to retry.
                    if (response.getData() != null && response.getData().getInfo().size() > 0) {
                        areaBean = response.getData();
                        // A new list is assigned only once the areas arrive, so the popup's clicks
                        // read the list it shows until upList is called.
                        areaList = new ArrayList<>();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            areaList.add(areaBean.getInfo().get(i));
                        }

                        // Pushes the new list into the popup that is already built, so its next
                        // display shows the located city's areas.
                        popupWindow.upList(areaList);
                    } else {
                        initPop(false);
                        NToast.show("获取当前位置信息失败，请重试！");

                    }
                } else {


                    InfoBeanDao infoBeanDao = DbManager.getDaoSession(getActivity())
                            .getInfoBeanDao();

                    if (response.getData() != null && response.getData().getInfo().size() > 0) {
                        // The table is emptied before inserting, so it only ever holds the areas
                        // of the latest city fetched.
                        infoBeanDao.deleteAll();
                        areaBean = response.getData();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            infoBeanDao.insert(areaBean.getInfo().get(i));
                        }

                        // isLocation is false here, so initPop reads the rows just inserted and
                        // builds the popup from them.
                        initPop(isLocation);
                    } else {
                        // With no areas the table is left empty and no popup is built, so the next
                        // tap on the third row fetches again.
                        infoBeanDao.deleteAll();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getClassSearch() {
        // Converts each option group into a SearchBean with span size 2, and each option into a
        // SecBean with its name and id, for the screening popup.
        ApiManager.getClassSearch(new OnRequestSubscribe<BaseBean<List<ClassSearchBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassSearchBean>> response) {
                // Cleared first so a repeated fetch does not duplicate groups.
                searchBeanList.clear();
                if (response.getData() != null && response.getData().size() > 0) {
                    isLoadSearch = true;
                    List<ClassSearchBean> listBeans = response.getData();
                    for (int i = 0; i < listBeans.size(); i++) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setName(listBeans.get(i).getTitle());
                        searchBean.setSpanSize(2);
                        List<ClassSearchBean.ContBean> beans      = listBeans.get(i).getCont();
                        List<SearchBean.SecBean>        cont_list = new ArrayList<>();
                        for (int j = 0; j < beans.size(); j++) {
                            SearchBean.SecBean secBean = new SearchBean.SecBean();
                            secBean.setName(beans.get(j).getName());
                            secBean.setId(beans.get(j).getId());
                            cont_list.add(secBean);
                        }
                        searchBean.setList(cont_list);
                        searchBeanList.add(searchBean);
                    }

                    if (searchBeanList != null && searchBeanList.size() > 0) {
                        // Reached only when the response had groups, so the popup normally
                        // receives the converted list.
                        searchChoosePop.setData(searchBeanList);
                    } else {
                        searchChoosePop.resetData();
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                // Only network errors get the toast; any error resets the popup's options if it
                // exists.
                if (ExceptionUtil.isNetException(e)) {
                    isLoadSearch = false;
                    NToast.show("当前网络状态错误");
                }
                if (searchChoosePop != null) {
                    searchChoosePop.resetData();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * With isLocation true the area list is refetched for the current cityid; otherwise the popup
     * is built from the cached table, falling back to a fetch when the table is empty.
     */
    private void initPop(boolean isLocation) {
        if (isLocation) {
            getArea(isLocation);
        } else {
            // cityid is reloaded from preferences, so the cached table is matched with the stored
            // city rather than a located one.
            cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
            areaList = new ArrayList<>();
            InfoBeanDao infoBeanDao = DbManager.getDaoSession(getActivity())
                    .getInfoBeanDao();
            if (infoBeanDao != null) {
                areaList = infoBeanDao.queryBuilder()
                        .list();
            }
            if (areaList != null && areaList.size() > 0) {
                // Selecting an area sets the label, area_id and area_lv. The nearby entry starts a
                // location request, and the search reruns only after getCityId applies the fix.
                // Any other entry clears the coordinates and reruns the search straight away.
                popupWindow = new ChooseItemPop(getActivity(), areaList, new ChooseItemCallBack() {
                    @Override
                    public void onItemClick(int position) {
                        tvChoose3.setText(areaList.get(position)
                                                  .getName());
                        area_id = areaList.get(position)
                                .getId();
                        area_lv = areaList.get(position)
                                .getLv();

                        if (areaList.get(position)
                                .getName()
                                .equals("附近")) {
                            if (mlocationClient != null) {
                                mlocationClient.startLocation();
                            }
                        } else {
                            latitude = -1;
                            longitude = -1;
                            refreshLayout.autoRefresh();
                        }
                    }
                });
            } else {
                getArea(isLocation);
            }
        }


    }

    /**
     * The popup's result replaces the screening text and both price bounds, then reruns page one;
     * screening stays in effect alongside the sort and area choices.
     */
    private void initSerachPop() {
        searchChoosePop = new SearchChoosePop(getActivity(), new ChooseResultCallBack() {
            @Override
            public void onResult(String screen, String max, String min) {
                screening = screen;
                price_section_max = max;
                price_section_min = min;
                refreshLayout.autoRefresh();
            }
        }, 0);
    }


    /**
     * Handles taps on the choose rows; the first two change the sort and rerun the search, the
     * last two open popups.
     */
    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose1:
                // Passing resetPrice clears the price sort, so sort order and price ordering never
                // apply at the same time.
                reset(true, false);
                // reset has just grayed the label, so only the switch to 1 needs to turn it green
                // again. Example: comprehensive 1 becomes 0 and stays gray; 0 becomes 1 and turns
                // green.
                if (comprehensive == 0) {
                    comprehensive = 1;
                    tvChoose1.setTextColor(getActivity()
                                                   .getResources()
                                                   .getColor(R.color.green));
                } else {
                    comprehensive = 0;
                    tvChoose1.setTextColor(getActivity()
                                                   .getResources()
                                                   .getColor(R.color.gray));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose2:
                // Choosing price order sets comprehensive to 0. Successive taps go -1 to 2 to 1 to
                // 2, with the down-to-up icon for 2 and the up-to-down icon for 1.
                reset(false, true);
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

                // The area popup is built lazily; when the cache is empty, initPop only starts a
                // fetch, popupWindow stays null and dealPop does nothing on this tap.
                if (popupWindow == null) {
                    initPop(false);
                }
                dealPop(tvChoose3);
                break;
            case R.id.ll_choose4:
                // The screening popup opens at once; when options are not yet loaded, the fetch
                // fills the popup after it is shown.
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
     * Whatever the flags, the first label turns gray and the price icon returns to its default;
     * callers then set the state of the option they toggled.
     */
    private void reset(boolean resetPrice, boolean resetComprehensive) {
        if (resetComprehensive) {
            comprehensive = 0;
        }
        if (resetPrice) {
            price = -1;
        }
        tvChoose1.setTextColor(getActivity()
                                       .getResources()
                                       .getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
    }

    /**
     * Acts as a toggle: a second tap on the row closes the popup it opened.
     */
    private void dealPop(View view) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.setShowWithView(view);
            }
        }
    }

    /**
     * Toggles the screening popup, anchored to the root layout rather than to the tapped row.
     */
    private void dealSearchPop(View view) {
        if (searchChoosePop != null) {
            if (searchChoosePop.isShowing()) {
                searchChoosePop.dismiss();
            } else {
                searchChoosePop.show(view);
            }
        }
    }

    /**
     * Sets up a single-shot client without starting it; locating begins only on the nearby choice
     * or a retry from getCityId.
     */
    private void initMapLocation() {
        mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {

                if (aMapLocation != null) {
                    // Error code 0 is treated as success and passed on to resolve the city; any
                    // other code only produces a log line and a toast.
                    if (aMapLocation.getErrorCode() == 0) {
                        getCityId(aMapLocation, 0);
                    } else {
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        // Error code 4 gets its own toast; every other nonzero code gets the
                        // general one.
                        if (aMapLocation.getErrorCode() != 4) {
                            NToast.show("糟糕，定位失败了");
                        } else {
                            NToast.show("小觅发现你的网络开小差了，快去找回来啊");
                        }

                    }
                }
            }
        });
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);

    }

    /**
     * 提示去开启定位服务
     */
    private void openGPS() {
        new AlertDialog.Builder(getActivity())
                .setTitle("请注意")
                .setMessage("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 887);
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * On confirm the city is looked up again with type 1, which applies the new city without
     * comparing; cancel keeps the current city and its results.
     */
    private void changeCity(final AMapLocation aMapLocation) {
        new AlertDialog.Builder(getActivity())
                .setTitle("请注意")
                .setMessage("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getCityId(aMapLocation, 1);
                    }
                })
                .show();
    }

    /**
     * type 0 comes from a fresh fix and asks before switching to a different city; type 1 comes
     * from that confirmation and applies at once. Applying sets cityid, city and the coordinates,
     * refetches the areas and reruns the search.
     */
    private void getCityId(final AMapLocation aMapLocation, final int type) {
        ApiManager.getCityId(aMapLocation.getCity(), new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onSuccess(BaseBean<CityBean> response) {
                if (response != null && response.getData() != null) {
                    if (type == 0) {
                        // A fix in a city other than the current cityid needs the user's consent
                        // before the area and list change.
                        if (cityid != response.getData()
                                .getId()) {
                            changeCity(aMapLocation);
                        } else {
                            cityid = response.getData()
                                    .getId();
                            city = response.getData()
                                    .getName();
                            latitude = aMapLocation.getLatitude();
                            longitude = aMapLocation.getLongitude();
                            initPop(true);
                            refreshLayout.autoRefresh();
                        }
                    } else {
                        cityid = response.getData()
                                .getId();
                        city = response.getData()
                                .getName();
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        initPop(true);
                        refreshLayout.autoRefresh();
                    }

                } else {
                    // A response without data counts as a failure. Example: the first failure
                    // makes reLocation 1 and locates again; the second makes it 2 and only shows
                    // the toast.
                    reLocation++;
                    NToast.show("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。");
                    if (reLocation < 2) {
                        if (mlocationClient != null) {
                            mlocationClient.startLocation();
                        }
                    } else {
                        NToast.show("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。");
                    }

                }
            }

            @Override
            public void onError(Exception e) {

                // Errors share the same retry counter as empty responses, so together they allow
                // at most one extra location attempt.
                reLocation++;

                if (reLocation < 2) {
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                } else {
                    NToast.show("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。");
                }

                // Only network exceptions are passed to parsingException here.
                if (ExceptionUtil.isNetException(e)) {
                    ExceptionUtil.parsingException(e, getActivity());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the search callbacks check refreshLayout
        // for null before touching the views.
        ButterKnife.unbind(this);
        if (mlocationClient != null) {
            // The location client is released together with the views that its callbacks update.
            mlocationClient.onDestroy();
        }
    }
}
