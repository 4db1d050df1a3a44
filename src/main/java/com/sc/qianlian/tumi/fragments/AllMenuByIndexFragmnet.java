/*
 * Shows a paged list of tutors for one classify value, narrowed by two sort toggles, an area
 * picker and a screening picker. onCreateView binds the views, builds the location client and the
 * adapter, and starts a one-shot location. The location result resolves a city id through
 * getCityId, which may first ask the user to switch city, and then loads the areas and the first
 * page via getData. getData is the single loader: a refresh resets page p to 1 and bumps
 * refreshGen, a load-more advances p, and the callbacks fill the adapter's delegates. Filter state
 * lives in fields that the click handlers and pop-up callbacks change before calling autoRefresh,
 * which runs getData(true) again.
 */
package com.sc.qianlian.tumi.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AreaBean;
import com.sc.qianlian.tumi.beans.CityBean;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.InfoBean;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.beans.TutorBean;
import com.sc.qianlian.tumi.callback.ChooseItemCallBack;
import com.sc.qianlian.tumi.callback.ChooseResultCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.db.DbManager;
import com.sc.qianlian.tumi.db.InfoBeanDao;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NearMentorDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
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

/**
 * 按分类展示导师列表
 */

public class AllMenuByIndexFragmnet extends Fragment {
    /**
     * These fields are filled by the binder during onCreateView and nulled by ButterKnife.unbind
     * in onDestroyView. Slot 1 is the comprehensive toggle, slot 2 the popularity toggle, slot 3
     * the area picker and slot 4 the screening picker.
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

    /**
     * The adapter's rows come from the injected delegates, and each delegate holds its own data.
     * The visible list is therefore changed by filling or clearing delegates and then calling
     * notifyDataSetChanged.
     */
    private BaseAdapter baseAdapter;

    /**
     * noData is the load-error row, whose click retries the load. noData2 is the empty-result row,
     * and tutorItemDel draws the tutor rows.
     */
    private CreateHolderDelegate<TutorBean.ListBean> tutorItemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Holds the tutors of all loaded pages. A load-more appends to it, while a refresh with
     * results replaces the reference with the response's list.
     */
    private List<TutorBean.ListBean> tutorlist;
    private ChooseItemPop popupWindow;
    private SearchChoosePop searchChoosePop;

    /**
     * areaList can be replaced by a new instance in getArea or initPop. The area pop-up's click
     * callback reads this field each time rather than a captured copy.
     */
    private List<SearchBean> searchBeanList = new ArrayList<>();
    private List<InfoBean> areaList = new ArrayList<>();
    private AreaBean areaBean;
    private String city, screening;

    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定位服务
     */
    public AMapLocationClient mlocationClient;

    private int reLocation = 0;
    private int cityid = 0;
    /**
     * The current page number starts at 1, and rows is the page size sent with every request.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    /**
     * A value of -1 in area_id, area_lv, latitude or longitude means no area or no position has
     * been chosen. These values are sent to the API unchanged.
     */
    private long area_id = -1;
    private int area_lv = -1;
    private int classify = -1;
    /**
     * comprehensive starts at 1, matching the green slot 1 label set in initView, and popularity
     * starts at 0. The toggles flip each between these values, and reset can also set popularity
     * to -1.
     */
    private int comprehensive = 1;
    private int popularity = 0;
    private double latitude = -1;
    private double longitude = -1;
    /**
     * isLoadSearch turns true after the screening categories load, so later clicks on slot 4 skip
     * the fetch. It stays false, or is set false again after a network error, so the next click
     * fetches again.
     */
    private boolean isLoadSearch;
    /**
     * isFirstLoad stays true until the first successful page response. While it is true, a failed
     * request shows the error row.
     */
    private boolean isFirstLoad;

    /**
     * classify is stored in the arguments bundle, where initView reads it back. Arguments survive
     * fragment recreation.
     */
    public static Fragment create(int classify) {
        Fragment fragment = new AllMenuByIndexFragmnet();
        Bundle bundle = new Bundle();
        bundle.putInt("classify", classify);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_by_index, null);
        // The loading dialog stays up until a getData request reaches onFinished and calls
        // checkDialog.
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        // The location client must exist before initView runs, because initdel starts it at its
        // end.
        showPerm();
        initView();
        return view;
    }

    /**
     * 检查定位权限并初始化定位
     */
    private void showPerm() {
        // initMapLocation runs whatever lacksPermission returns.
        BaseActivity.lacksPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        initMapLocation();
    }

    private void initView() {

        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.green));
        // city and cityid come from shared preferences. city must be non-null here, because equals
        // is called on it below.
        city = (String) SPUtil.get("city", SPUtil.Type.STR);
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        classify = getArguments().getInt("classify");
        isFirstLoad = true;
        // Load-more stays disabled until a refresh returns at least one tutor.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh runs right after the request is sent, so the header closes before
                // the response arrives. The list update and dialog dismissal come later from
                // getData's callbacks.
                getData(true);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer is closed in getData's onFinished, not here.
                getData(false);
            }
        });
        /**
         * 设置默认显示
         */
        tvChoose2.setText("人气优先");
        ivChoose2.setVisibility(View.GONE);
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_down);
        // For example, a stored city "X" is shown as "全X", while the nationwide value is shown
        // without the prefix.
        if (city.equals("全国")) {
            tvChoose3.setText("全国");
        } else {
            tvChoose3.setText("全" + city);
        }
        // initdel builds the adapter and then starts location. The first page load follows from
        // the location result.
        initdel();
    }

    private void initdel() {
        tutorlist = new ArrayList<>();
        // Clicking the error row shows the loading dialog again and triggers a refresh.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(AllMenuByIndexFragmnet.this.getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        tutorItemDel = NearMentorDel.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
        // A successful location fix leads to getData through getCityId, and a failed fix calls
        // getData(true) directly.
        if (mlocationClient != null) {
            mlocationClient.startLocation();

        }
    }

    /**
     * Delegates are injected in the order gray line, error row, tutor rows, empty row. The rebuild
     * path in getData reinjects them in the same order.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1));
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(tutorItemDel);

        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * Worked example with p at 3: a refresh sets p to 1 and bumps refreshGen, while a load-more
     * sets p to 4. If that page comes back empty, p drops back to 3. lastP keeps the old page so a
     * failed refresh can restore it.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // gen captures the generation when the request is sent, so the callbacks can tell whether
        // a refresh has started since.
        final int gen = refreshGen;

        ApiManager.getTutorListByMenu(area_id, area_lv, cityid, classify, comprehensive, latitude, longitude, p, popularity, rows, screening, new OnRequestSubscribe<BaseBean<TutorBean>>() {

            @Override
            public void onSuccess(BaseBean<TutorBean> bean) {
                // Refresh responses always pass this check, even if a newer refresh has started.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFirstLoad = false;
                TutorBean tutorBean = bean.getData();
                if (tutorBean != null) {
                    // Any non-null data object clears both the error row and the empty row before
                    // the tutor rows are set.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        if (tutorBean.getList() != null && tutorBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Because a refresh replaces tutorlist with the response's list, later
                            // load-more pages append to that list.
                            tutorlist = tutorBean.getList();
                            noData2.clearAll();
                            tutorItemDel.cleanAfterAddAllData(tutorlist);
                        } else {
                            tutorlist.clear();
                            tutorItemDel.clearAll();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (tutorBean.getList() != null && tutorBean.getList().size() > 0) {
                            tutorlist.addAll(tutorBean.getList());
                            // cleanAfterAddAllData receives the whole accumulated list, not just
                            // the new page.
                            tutorItemDel.cleanAfterAddAllData(tutorlist);

                        } else {
                            // An empty page undoes the increment from getData and disables
                            // load-more. Only a refresh that returns results enables it again.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        // With no data object on a refresh, every delegate is removed and put back
                        // with only the empty-data row holding data.
                        tutorlist.clear();
                        tutorItemDel.clearAll();
                        noData.clearAll();
                        baseAdapter.clearAllDelegate();
                        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1));
                        baseAdapter.injectHolderDelegate(noData);
                        baseAdapter.injectHolderDelegate(tutorItemDel);
                        baseAdapter.injectHolderDelegate(noData2.cleanAfterAddData(""));
                    } else {
                        p--;
                    }
                }
                // Every success path ends in one full redraw of the adapter.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The error row appears only before any successful load. Later failures keep the
                // current list and only show the toast.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.show(e.getMessage());
                // Example: p was 3, a load-more made it 4 and failed, so p returns to 3. If a
                // refresh ran in between, p already belongs to the new list and is left alone. A
                // failed refresh restores lastP instead.
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        p--;
                    }
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog and, for load-more, the footer. refreshLayout is null
                // once ButterKnife.unbind has run in onDestroyView, hence the null check.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 查询地区数据
     *
     * @param isLocation
     */
    private void getArea(final boolean isLocation) {
        // With isLocation true, the areas for the current cityid are kept in memory and pushed to
        // an existing pop-up. With isLocation false, the InfoBean rows in the database are
        // replaced and the pop-up is then built from them.
        ApiManager.getArea(cityid, new OnRequestSubscribe<BaseBean<AreaBean>>() {

            @Override
            public void onSuccess(BaseBean<AreaBean> data) {
                if (isLocation) {
                    // When data is present, getInfo() is dereferenced directly, so such a response
                    // must carry a non-null info list.
                    if (data.getData() != null && data.getData().getInfo().size() > 0) {
                        areaBean = data.getData();
                        // The list is replaced, not cleared, once the areas arrive. A
                        // ChooseItemPop created earlier reads its old instance until upList.
                        areaList = new ArrayList<>();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            areaList.add(areaBean.getInfo().get(i));
                        }
                        if (popupWindow != null) {
                            popupWindow.upList(areaList);
                        }
                    } else {
                        // When no areas arrive, the pop-up is built from the database cache
                        // instead. If that cache is empty, initPop fetches again with isLocation
                        // false.
                        initPop(false);
                        ((BaseActivity) AllMenuByIndexFragmnet.this.getActivity()).showMessage("获取当前位置信息失败，请重试！", null, null);
                    }
                } else {
                    InfoBeanDao dao = DbManager.getDaoSession(AllMenuByIndexFragmnet.this.getActivity()).getInfoBeanDao();
                    if (data.getData() != null && data.getData().getInfo().size() > 0) {
                        // Cached areas are deleted before the inserts, so the cache matches the
                        // last non-empty response. An empty response also empties the cache.
                        dao.deleteAll();
                        areaBean = data.getData();
                        for (int j = 0; j < areaBean.getInfo().size(); j++) {
                            dao.insert(areaBean.getInfo().get(j));
                        }
                        // isLocation is false on this branch, so initPop builds the pop-up from
                        // the rows just inserted.
                        initPop(isLocation);
                    } else {
                        dao.deleteAll();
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
        ApiManager.getTutorSearch(new OnRequestSubscribe<BaseBean<List<ClassSearchBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassSearchBean>> classSearchBeanList) {
                // The list is cleared before the response is checked. An empty response therefore
                // leaves the list empty and does not touch the pop-up.
                searchBeanList.clear();
                if (classSearchBeanList.getData() != null && classSearchBeanList.getData().size() > 0) {
                    isLoadSearch = true;
                    List<ClassSearchBean> data = classSearchBeanList.getData();
                    for (int i = 0; i < data.size(); i++) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setName(data.get(i).getTitle());
                        // Each category becomes a header item with span size 2, holding the names
                        // and ids of its sub-items.
                        searchBean.setSpanSize(2);
                        List<ClassSearchBean.ContBean> cont = data.get(i).getCont();
                        List<SearchBean.SecBean> searchlist = new ArrayList<>();
                        for (int j = 0; j < cont.size(); j++) {
                            SearchBean.SecBean second = new SearchBean.SecBean();
                            second.setName(cont.get(j).getName());
                            second.setId(cont.get(j).getId());
                            searchlist.add(second);
                        }
                        searchBean.setList(searchlist);
                        searchBeanList.add(searchBean);

                    }
                    // searchChoosePop must already exist here, because onViewClicked creates it
                    // before calling getClassSearch.
                    if (searchBeanList != null && searchBeanList.size() > 0) {
                        searchChoosePop.setData(searchBeanList);
                    } else {
                        searchChoosePop.resetData();
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                // Only a network failure shows the toast. The pop-up, if present, is reset on any
                // failure.
                if (ExceptionUtil.isNetException(e)) {
                    isLoadSearch=false;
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
     * With isLocation true, the areas are fetched for the located city. Otherwise the pop-up is
     * built from cached areas, and an empty cache triggers getArea(false), which fills the cache
     * and calls back here.
     */
    private void initPop(boolean isLocation) {
        if (isLocation) {
            getArea(isLocation);
        } else {
            // A cityid of 0 means none has been loaded yet, so it is read again from preferences.
            if (cityid == 0) cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
            areaList = new ArrayList<>();
            InfoBeanDao infoBeanDao = DbManager.getDaoSession(getActivity()).getInfoBeanDao();
            if (infoBeanDao != null) {
                areaList = infoBeanDao.queryBuilder().list();
            }

            if (areaList != null && areaList.size() > 0) {
                // Choosing an item sets the area filter and the label. "附近" restarts location, and
                // the resulting fix reloads with coordinates. Any other area clears the
                // coordinates and refreshes at once.
                popupWindow = new ChooseItemPop(getActivity(), areaList, new ChooseItemCallBack() {
                    @Override
                    public void onItemClick(int position) {
                        tvChoose3.setText(areaList.get(position).getName());
                        area_id = areaList.get(position).getId();
                        area_lv = areaList.get(position).getLv();
                        if (areaList.get(position).getName().equals("附近")) {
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

    private void initSerachPop() {
        searchChoosePop = new SearchChoosePop(getActivity(), new ChooseResultCallBack() {
            @Override
            public void onResult(String rightPosition, String leftPosition, String name) {
                screening = rightPosition;
                refreshLayout.autoRefresh();
            }
        }, 1);
    }

    /**
     * The binder forwards all five clicks here, including the search row, but only the four choice
     * rows have a case.
     */
    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose1:
                // Slot 1 sets popularity to -1 through reset, then toggles comprehensive between 1
                // and 0 and recolours its label. For example, comprehensive 1 becomes 0 and the
                // label stays gray.
                reset(true, false);
                if (comprehensive == 0) {
                    comprehensive = 1;//综合排序
                    tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    comprehensive = 0;
                    tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose2:
                // Slot 2 sets comprehensive to 0 through reset and grays slot 1's label. It then
                // toggles popularity between 1 and 0, turning its own label green or gray.
                reset(false, true);
                if (popularity == 1) {
                    popularity = 0;
                    tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.gray));
                } else {
                    popularity = 1;//人气优先
                    tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.green));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose3:
                // The area pop-up is built lazily. If the cache is empty, initPop only starts a
                // fetch and popupWindow stays null, so dealPop does nothing on that click.
                if (popupWindow == null) {
                    initPop(false);
                }
                dealPop(tvChoose3);
                break;
            case R.id.ll_choose4:
                // The categories are fetched while isLoadSearch is false. The pop-up is shown
                // right away and filled when the response arrives.
                if (searchChoosePop == null) {
                    initSerachPop();
                }
                if (!isLoadSearch) {
                    getClassSearch();
                }
                dealSearchPop(parent);
                break;
            default:
                break;
        }
    }

    /**
     * @param ispopLarity    是否重置人气排序状态
     * @param isComprehensive 是否重置综合排序状态
     */
    private void reset(boolean ispopLarity, boolean isComprehensive) {
        // Both flags may be false. In every case, slot 1's label is grayed and slot 2's icon is
        // reset.
        if (isComprehensive) {
            comprehensive = 0;
        }
        if (ispopLarity) {
            popularity = -1;
        }
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);

    }

    /**
     * Toggles the area pop-up, anchored at dropDown. A null pop-up is ignored.
     */
    private void dealPop(View dropDown) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            } else {
                popupWindow.setShowWithView(dropDown);
            }

        }

    }

    /**
     * 展示搜索弹窗
     */
    private void dealSearchPop(View view) {
        if (null != searchChoosePop) {
            if (searchChoosePop.isShowing()) {
                searchChoosePop.dismiss();
            } else {
                searchChoosePop.show(view);
            }
        }
    }

    /**
     * With onceLocation set, each startLocation call delivers one result to the listener.
     * startLocation is called again from initdel, the area pop-up and the retries in getCityId.
     */
    private void initMapLocation() {

        //初始化地图定位
        mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 is handled by resolving the city id. Any other code shows a
                    // message, chosen by whether the code is 4, and then loads the list for the
                    // saved city.
                    if (aMapLocation.getErrorCode() == 0) {
                        getCityId(aMapLocation, 0);
                    } else {
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        if (aMapLocation.getErrorCode() != 4) {
                            ((BaseActivity) AllMenuByIndexFragmnet.this.getActivity()).showMessage("糟糕，定位失败了", null, null);
                        } else {
                            ((BaseActivity) AllMenuByIndexFragmnet.this.getActivity()).showMessage("小觅发现你的网络开小差了，快去找回来啊", null, null);
                        }
                        getData(true);


                    }
                }
            }
        });
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Asks before opening the system location settings. Cancelling only closes the dialog.
     */
    private void openGPS() {
        new AlertDialog.Builder(getActivity()).setTitle("请注意")
                .setMessage("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 887);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Cancelling keeps the saved city and loads its list. Confirming calls getCityId with type 1,
     * which adopts the located city without asking again.
     */
    private void changeCity(final AMapLocation aMapLocation) {
        new AlertDialog.Builder(getActivity()).setTitle("请注意")
                .setMessage("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getData(true);
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCityId(aMapLocation, 1);
                    }
                }).show();

    }


    /**
     * 获取城市ID
     *
     * @param aMapLocation
     * @param type
     */
    private void getCityId(final AMapLocation aMapLocation, final int type) {
        // type 0 is the automatic check after a fix, and type 1 is the switch the user has
        // confirmed.
        ApiManager.getCityId(aMapLocation.getCity(), new OnRequestSubscribe<BaseBean<CityBean>>() {

            @Override
            public void onSuccess(BaseBean<CityBean> cityBeanBaseBean) {
                if (cityBeanBaseBean != null && cityBeanBaseBean.getData() != null) {
                    if (type == 0) {
                        // If the located city differs from the saved cityid, the user is asked
                        // before anything changes. Cancelling loads the list for the saved city.
                        if (cityid != cityBeanBaseBean.getData().getId()) {
                            changeCity(aMapLocation);
                        } else {
                            // The city is unchanged, so the name and coordinates are taken from
                            // the fix. The areas are fetched for it and the list is reloaded.
                            cityid = cityBeanBaseBean.getData().getId();
                            city = cityBeanBaseBean.getData().getName();
                            latitude = aMapLocation.getLatitude();
                            longitude = aMapLocation.getLongitude();
                            initPop(true);
                            getData(true);
                        }
                    } else {
                        cityid = cityBeanBaseBean.getData().getId();
                        city = cityBeanBaseBean.getData().getName();
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        initPop(true);
                        getData(true);
                    }
                } else {
                    // Example: the first failed lookup makes reLocation 1 and starts location
                    // again. The second makes it 2 and shows the final message instead of
                    // retrying.
                    reLocation++;
                    ((BaseActivity) AllMenuByIndexFragmnet.this.getActivity()).showMessage("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。", null, null);
                    if (reLocation < 2) {
                        if (mlocationClient != null) {
                            mlocationClient.startLocation();

                        }
                    } else {
                        ((BaseActivity) AllMenuByIndexFragmnet.this.getActivity()).showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                reLocation++;
                if (reLocation < 2) {
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();

                    }
                } else {
                    ((BaseActivity) AllMenuByIndexFragmnet.this.getActivity()).showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);
                }
                // Network errors are also reported through parsingException, after the retry logic
                // has run.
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
        // Unbinding nulls the view fields, which the refreshLayout null check in getData's
        // onFinished depends on. The location client is destroyed together with the view.
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }


}
