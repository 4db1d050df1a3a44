/*
 * Shows a paged list of tutors that match a search string, narrowed by two sort toggles, an area
 * popup and a category filter popup. The first page is requested only after a one-shot location
 * fix has been turned into a city id, or the fix fails, or the user keeps the stored city. After
 * that, every filter change triggers the refresh layout, whose listener calls getData(true), and
 * reaching the end of the list calls getData(false) for the next page. The filter fields, the page
 * number and the coordinates are shared state that every tutor request reads. Area lists come from
 * the server and are cached in a local database, and the area popup is built from that cache.
 */
package com.sc.qianlian.tumi.fragments.search.indenx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AreaBean;
import com.sc.qianlian.tumi.beans.CityBean;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.InfoBean;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.beans.SearchTutorBean;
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

public class TutorSearchFragment extends BaseFragment {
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
     * The search string passed in through create. It is sent unchanged with every tutor request.
     */
    private String title;
    /**
     * Becomes true once the category list loads with at least one entry. While it is false, each
     * tap on the fourth filter row asks the server again.
     */
    private boolean isLoadSearch;
    private AreaBean areaBean;
    /**
     * Holds all tutor rows shown so far. A refresh replaces it, each further page appends to it,
     * and the whole list is handed to the tutor delegate every time.
     */
    private List<TutorBean.ListBean> tutorlist;
    /**
     * The error row with a retry tap. It is shown only when a request fails before any request has
     * succeeded.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * The empty-result row, shown when a refresh returns no tutors.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<TutorBean.ListBean> tutorItemDel;
    private BaseAdapter baseAdapter;
    private ChooseItemPop popupWindow;
    private SearchChoosePop searchChoosePop;
    /**
     * Stays true until the first successful tutor response, and decides whether a failure replaces
     * the list with the error row.
     */
    private boolean isFirstLoad;
    private List<SearchBean> searchBeanList = new ArrayList<>();
    /**
     * The areas behind the area popup. Item clicks index into this field by position.
     */
    private List<InfoBean> areaList = new ArrayList<>();
    public AMapLocationClient mlocationClient;
    private String city;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Counts failed city-id lookups. One new location attempt follows the first failure and none
     * follow the second, and nothing in this class resets the counter.
     */
    private int reLocation = 0;
    /**
     * p is the page number sent with each request and starts at 1; rows is the page size. A cityid
     * of 0 means no city id is known, and initPop then reloads it from stored preferences.
     */
    private int cityid = 0, p = 1, rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * A value of -1 for area and level means no area has been picked. An area popup click sets
     * both from the chosen entry.
     */
    private long area_id = -1;
    private int area_lv = -1;
    /**
     * comprehensive is on by default. popularity takes 1 or 0 from its own row, and -1 after the
     * first row is tapped (see reset).
     */
    private int comprehensive = 1;
    private int popularity = 0;
    /**
     * The filter string from the category popup's result, and null until one is chosen.
     */
    private String screening;
    /**
     * A value of -1 for both coordinates means no position is sent. A resolved location fix sets
     * them, and picking any area other than 附近 puts them back to -1.
     */
    private double latitude = -1;
    private double longitude = -1;

    /**
     * Stores the search string under the key that initView reads back into title.
     */
    public static TutorSearchFragment create(String search) {
        TutorSearchFragment fragment = new TutorSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_str", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading dialog is shown before any request starts. LoadDialog.checkDialog in
        // getData's onFinished closes it when a tutor request ends.
        View view = inflater.inflate(R.layout.fragment_menu_by_index, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call must come before initView. initView ends in initdel, which starts the location
        // client, and it would start nothing while the client is still null, so the list would
        // never load.
        initMapLocation();
        initView();
    }

    private void initView() {

        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.green));
        // city and cityid come from stored preferences and stay in use until getCityId replaces
        // them from a location fix.
        city = ((String) SPUtil.get("city", SPUtil.Type.STR));
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        title = getArguments().getString("search_str");
        isFirstLoad = true;
        // Paging stays disabled until a refresh returns at least one tutor.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes right away, without waiting for the response to the request
                // that getData starts.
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
        // The area label shows the stored city with a leading 全, or just 全国 when the stored city
        // already is 全国.
        if (city.equals("全国"))
            tvChoose3.setText("全国");
        else
            tvChoose3.setText("全" + city);
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_down);
        initdel();
    }

    private void initdel() {
        tutorlist = new ArrayList<>();
        // Tapping the error row shows the loading dialog and starts a refresh again through the
        // refresh layout.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        tutorItemDel = NearMentorDel.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
        // No request is made here. The first getData(true) happens once the location fix
        // resolves a city id in getCityId, or fails, or the user keeps the stored city.
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // The delegates go in as a gray divider, the error row, the tutor rows and then the empty
        // row. getData fills or clears the last three of them.
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1));
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(tutorItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {
        // lastP keeps the page number from before this call, so a failed refresh can put it back.
        final int lastP = p;
        // A refresh starts again at page 1 and opens a new generation, while a load-more asks for
        // the next page. For example, after three pages p is 3, a load-more sends 4, and an empty
        // or failed answer steps p back to 3.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // gen records the generation this request belongs to, so its callbacks can tell whether a
        // refresh has started since it was sent.
        final int gen = refreshGen;
        ApiManager.searchTutor(area_id, area_lv, cityid, title, comprehensive, latitude, longitude, p, popularity, rows, screening, new OnRequestSubscribe<BaseBean<SearchTutorBean>>() {
            @Override
            public void onSuccess(BaseBean<SearchTutorBean> result) {
                // Refresh responses are not filtered here, so two overlapping refreshes both
                // apply, in the order their responses arrive.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // Any success, even an empty one, ends the first-load state. Later failures then
                // leave the rows already shown in place.
                isFirstLoad = false;
                SearchTutorBean searchTutorBeans = result.getData();
                if (searchTutorBeans != null) {
                    // Both placeholder rows are cleared first, and the branches below add the
                    // empty row back when it is needed.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        if (null != searchTutorBeans.getList() && searchTutorBeans.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Server items are copied field by field into TutorBean.ListBean
                            // because the tutor delegate is typed on that class.
                            List<TutorBean.ListBean> listBeans = new ArrayList<>();
                            List<SearchTutorBean.ListBean> list = searchTutorBeans.getList();
                            for (int i = 0; i < list.size(); i++) {
                                TutorBean.ListBean listBean = new TutorBean.ListBean();
                                listBean.setId(list.get(i).getId());
                                listBean.setFans(list.get(i).getFans());
                                listBean.setHead(list.get(i).getHead());
                                listBean.setJuli(list.get(i).getJuli());
                                listBean.setNickname(list.get(i).getNickname());
                                listBean.setMajor(list.get(i).getMajor());
                                listBean.setStar(list.get(i).getStar());
                                listBean.setSite(list.get(i).getSite());
                                listBean.setEvaluate(list.get(i).getEvaluate());
                                listBean.setPersonal_is_enterprise(list.get(i).getPersonal_is_enterprise());
                                listBeans.add(listBean);
                            }
                            // A refresh assigns a new list rather than clearing the old one, and
                            // later pages append to this new list.
                            tutorlist = listBeans;
                            noData2.clearAll();
                            tutorItemDel.cleanAfterAddAllData(tutorlist);
                        } else {
                            // With no tutors, the list and the tutor rows are emptied, the empty
                            // row is shown and paging is turned off.
                            tutorlist.clear();
                            tutorItemDel.clearAll();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (null != searchTutorBeans.getList() && searchTutorBeans.getList().size() > 0) {
                            List<TutorBean.ListBean> listBeans = new ArrayList<>();
                            List<SearchTutorBean.ListBean> list = searchTutorBeans.getList();
                            for (int i = 0; i < list.size(); i++) {
                                TutorBean.ListBean listBean = new TutorBean.ListBean();
                                listBean.setId(list.get(i).getId());
                                listBean.setFans(list.get(i).getFans());
                                listBean.setHead(list.get(i).getHead());
                                listBean.setJuli(list.get(i).getJuli());
                                listBean.setNickname(list.get(i).getNickname());
                                listBean.setMajor(list.get(i).getMajor());
                                listBean.setStar(list.get(i).getStar());
                                listBean.setSite(list.get(i).getSite());
                                listBean.setEvaluate(list.get(i).getEvaluate());
                                listBean.setPersonal_is_enterprise(list.get(i).getPersonal_is_enterprise());
                                listBeans.add(listBean);
                            }
                            // The delegate receives the whole accumulated list, not just the new
                            // page, in the same way as the refresh branch.
                            tutorlist.addAll(listBeans);
                            tutorItemDel.cleanAfterAddAllData(tutorlist);
                        } else {
                            // An empty next page means the end of the results. The page number
                            // goes back to the last page that had data, and paging stops.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        // With null data, a refresh empties the error and tutor rows and shows
                        // only the empty row.
                        noData.clearAll();
                        tutorItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // Null data on a load-more only undoes the page step. The footer is closed
                        // in onFinished.
                        p--;
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Before any success, a failure shows the error row with its retry tap. After a
                // success, the rows already shown stay.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                // A failed load-more undoes its page step only if no refresh has started since,
                // because a refresh has already set p to 1. A failed refresh restores the earlier
                // page. For example, with p at 3, a refresh sets it to 1, fails, and p returns to
                // 3.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Closes the footer only now, so no other page is requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    // refreshLayout is null once onDestroyView has unbound the views, so a
                    // response that arrives after that skips closing the footer.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * With isLocation true, the fetched areas only feed an existing popup. With false, they
     * replace the database cache and the popup is rebuilt from that cache.
     */
    private void getArea(final boolean isLocation) {
        ApiManager.getArea(cityid, new OnRequestSubscribe<BaseBean<com.sc.qianlian.tumi.beans.AreaBean>>() {
            @Override
            public void onSuccess(BaseBean<com.sc.qianlian.tumi.beans.AreaBean> result) {
                if (isLocation) {
                    if (result.getData() != null && result.getData().getInfo().size() > 0) {
                        areaBean = result.getData();
                        // A new list is assigned only once the areas arrive, so the popup's clicks
                        // read the list it shows until upList is called.
                        areaList = new ArrayList<>();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            areaList.add(areaBean.getInfo().get(i));
                        }
                        // If no popup exists yet, only areaList changes here. initPop(false) later
                        // builds the popup from the database, not from this list.
                        if (popupWindow != null) {
                            popupWindow.upList(areaList);
                        }
                    } else {
                        // When the located city has no areas, the code falls back to the cached
                        // areas, or fetches them into the cache if there are none.
                        initPop(false);
                        NToast.show("获取当前位置信息失败，请重试！");
                    }
                } else {
                    InfoBeanDao dao = DbManager.getDaoSession(getActivity()).getInfoBeanDao();
                    if (result.getData() != null && result.getData().getInfo().size() > 0) {
                        // The cache is emptied before inserting, so it holds exactly the latest
                        // server list. initPop(false) then finds rows and builds the popup.
                        dao.deleteAll();
                        areaBean = result.getData();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            dao.insert(areaBean.getInfo().get(i));
                        }
                        initPop(isLocation);
                    } else {
                        // An empty answer leaves the cache empty, so the next area tap asks the
                        // server again.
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
            public void onSuccess(BaseBean<List<ClassSearchBean>> result) {
                // The list is rebuilt on every success. With no data, isLoadSearch stays false and
                // the popup keeps its previous contents.
                searchBeanList.clear();
                if (result.getData() != null && result.getData().size() > 0) {
                    isLoadSearch = true;
                    List<ClassSearchBean> beans = result.getData();
                    for (int i = 0; i < beans.size(); i++) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setName(beans.get(i).getTitle());
                        // Category headers get span size 2, and their entries become SecBean items
                        // that carry a name and an id.
                        searchBean.setSpanSize(2);
                        List<ClassSearchBean.ContBean> contBean = beans.get(i).getCont();
                        List<SearchBean.SecBean> beanList = new ArrayList<>();
                        for (int i1 = 0; i1 < contBean.size(); i1++) {
                            SearchBean.SecBean secBean = new SearchBean.SecBean();
                            secBean.setName(contBean.get(i1).getName());
                            secBean.setId(contBean.get(i1).getId());
                            beanList.add(secBean);
                        }
                        searchBean.setList(beanList);
                        searchBeanList.add(searchBean);
                    }
                    if (searchBeanList != null && searchBeanList.size() > 0) {
                        // searchChoosePop needs no null check here because onViewClicked creates
                        // it before calling getClassSearch.
                        searchChoosePop.setData(searchBeanList);
                    } else {
                        searchChoosePop.resetData();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Only a network failure clears isLoadSearch, so the next tap on the row retries
                // the request.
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

    private void initPop(boolean isLocation) {
        // With true, only the area list of an existing popup is fetched again. With false, the
        // popup is built from the cached areas, and the cache is filled first if it is empty.
        if (isLocation) {
            getArea(isLocation);
        } else {
            // cityid can still be 0 when no location fix has resolved it. In that case the stored
            // value is used for the area request.
            if (cityid == 0) cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
            areaList = new ArrayList<>();
            InfoBeanDao dao = DbManager.getDaoSession(getActivity()).getInfoBeanDao();
            if (dao != null) {
                areaList = dao.queryBuilder().list();
            }
            if (null != areaList && areaList.size() > 0) {
                popupWindow = new ChooseItemPop(getActivity(), areaList, new ChooseItemCallBack() {
                    @Override
                    public void onItemClick(int position) {
                        tvChoose3.setText(areaList.get(position).getName());
                        area_id = areaList.get(position).getId();
                        area_lv = areaList.get(position).getLv();
                        // Choosing 附近 keeps its area id and starts a new fix. The refresh then
                        // comes from getCityId once the city id resolves.
                        if (areaList.get(position).getName().equals("附近")) {
                            if (mlocationClient != null) {
                                mlocationClient.startLocation();
                            }
                        } else {
                            // Any other area clears the coordinates, so no position is sent with
                            // the next request.
                            latitude = -1;
                            longitude = -1;
                            refreshLayout.autoRefresh();
                        }
                    }
                });
            } else {
                // With no cached areas, getArea(false) fetches and stores them and then calls back
                // here to build the popup. The tap that led here finds no popup yet, so dealPop
                // does nothing for it.
                getArea(isLocation);
            }
        }
    }

    private void initSerachPop() {
        searchChoosePop = new SearchChoosePop(getActivity(), new ChooseResultCallBack() {
            @Override
            public void onResult(String screen, String name, String value) {
                // Only the screen string is kept as the filter; name and value are not used here.
                screening = screen;
                refreshLayout.autoRefresh();
            }
        }, 1);
    }

    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose1:
                // reset greys both labels and clears the other row's flag, then the tapped flag
                // flips. Its label turns green only when the flag is switched on. For example,
                // with comprehensive at 1, tapping row 1 gives popularity -1, comprehensive 0 and
                // two gray labels.
                reset(true, false);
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
                reset(false, true);
                // A popularity of either -1 (left by tapping row 1) or 0 switches to 1 here.
                if (popularity != 1) {
                    popularity = 1;
                    tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    popularity = 0;
                    tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose3:
                // The area popup is built lazily from the cache on the first tap, and dealPop then
                // toggles it against the third label.
                if (popupWindow == null) {
                    initPop(false);
                }
                dealPop(tvChoose3);
                break;
            case R.id.ll_choose4:
                // The category popup must exist before getClassSearch runs, because that method
                // fills it without a null check. It is shown anchored at the root layout.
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
     * clearComprehensive sets comprehensive to 0, while clearPopularity sets popularity to -1
     * rather than 0.
     */
    private void reset(boolean clearPopularity, boolean clearComprehensive) {
        if (clearComprehensive) {
            comprehensive = 0;
        }
        if (clearPopularity) {
            popularity = -1;
        }
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.gray));
    }

    /**
     * A showing popup is dismissed and a hidden one is shown against the given view. A null popup,
     * when areas have not loaded yet, ignores the tap.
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
     * Prepares a one-shot location client. Locating starts only when startLocation is called from
     * initdel, from an area pick of 附近, or from a retry in getCityId.
     */
    private void initMapLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null fix does nothing, so no tutor request follows from it.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // Error code 0 is treated as success, and the fix's city is looked up with
                        // act 0, which compares it with the stored city id.
                        getCityId(aMapLocation, 0);
                    } else {
                        if (aMapLocation.getErrorCode() == 4) {
                            NToast.show("小觅发现你的网络开小差了，快去找回来啊");
                        } else {
                            NToast.show("糟糕，定位失败了");
                        }
                        // Whatever the error, the list still loads, using the stored city and
                        // whatever coordinates are currently set.
                        getData(true);
                    }
                }
            }
        });
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    //开启定位
    private void openGPS() {
        // Offers to open the system location settings, launching them with startActivityForResult.
        new AlertDialog.Builder(getActivity()).setTitle("请注意")
                .setMessage("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 887); // 设置完成后返回到原来的界面
                dialogInterface.dismiss();
            }
        }).show();
    }

    private void changeCity(final AMapLocation aMapLocation) {
        // This dialog appears when the located city differs from the stored one. Cancel loads with
        // the stored city, and confirm repeats the lookup with act 1, which adopts the located
        // city.
        new AlertDialog.Builder(getActivity()).setTitle("请注意")
                .setMessage("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getData(true);
            }
        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getCityId(aMapLocation, 1);
            }
        }).show();
    }

    private void getCityId(final AMapLocation aMapLocation, int act) {
        final int type = act;
        ApiManager.getCityId(aMapLocation.getCity(), new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onSuccess(BaseBean<CityBean> result) {
                if (result != null && result.getData() != null) {
                    // act 0 is the first check after a fix. act 1 comes from the confirm button in
                    // changeCity and adopts the result without comparing.
                    if (type == 0) {
                        // A different city id is left to the user through changeCity. A match
                        // adopts the fix's coordinates, refreshes the popup's area list and loads
                        // page 1.
                        if (cityid != result.getData().getId()) {
                            changeCity(aMapLocation);
                        } else {
                            cityid = result.getData().getId();
                            city = result.getData().getName();
                            latitude = aMapLocation.getLatitude();
                            longitude = aMapLocation.getLongitude();
                            initPop(true);
                            getData(true);
                        }
                    } else {
                        cityid = result.getData().getId();
                        city = result.getData().getName();
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        initPop(true);
                        getData(true);
                    }
                } else {
                    // A missing city counts as a failure. The first failure starts one more fix,
                    // and the second shows a message with no tutor request made.
                    reLocation++;
                    NToast.show("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。");
                    if (reLocation < 2) {
                        if (mlocationClient != null) {
                            mlocationClient.startLocation();
                        }
                    } else {
                        NToast.show("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Request failures share the same counter, so one failed request and one missing
                // city together use up the single retry.
                reLocation++;
                if (reLocation < 2) {
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                } else {
                    NToast.show("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。");
                }
                // Only network failures are passed to the exception parser here.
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
        // Unbinding sets every bound view field to null.
        ButterKnife.unbind(this);
        if (mlocationClient != null) {
            // The location client is released together with the view, and initMapLocation creates
            // a new one in onViewCreated.
            mlocationClient.onDestroy();
        }
    }
}
