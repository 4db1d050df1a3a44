/*
 * Shows a paged list of courses for one category, with sort, price, area and filter controls above
 * a pull-to-refresh list. getData sends all current filter fields with a page number. It converts
 * the response items into course beans and feeds them to the adapter's delegates, replacing rows
 * on refresh and appending on load-more. The control rows change those fields and call
 * autoRefresh, which comes back into getData(true). Picking the nearby area starts a one-shot
 * location; getCityId then maps the fix to a city id and, after confirmation if the city differs,
 * rebuilds the area popup and refreshes. Area lists are cached in the local InfoBean table, and
 * the popup is built from that table.
 */
package com.sc.qianlian.tumi.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.beans.InfoBean;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.beans.SpecialSelectBean;
import com.sc.qianlian.tumi.callback.ChooseItemCallBack;
import com.sc.qianlian.tumi.callback.ChooseResultCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.db.DbManager;
import com.sc.qianlian.tumi.db.InfoBeanDao;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.RecommendedItemDel;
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

public class MenuByIndexFragmnet extends Fragment {
    /**
     * Filled by the generated binder in onCreateView and nulled in onDestroyView. Callbacks use a
     * null refreshLayout to tell that the view is gone.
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
    private BaseAdapter baseAdapter;
    private SearchChoosePop searchChoosePop;
    /**
     * Filter groups for the filter popup, rebuilt in place by getClassSearch.
     */
    private List<SearchBean> searchBeanList = new ArrayList<>();
    private ChooseItemPop popupWindow;
    /**
     * Backs the area popup. It is replaced by a new list rather than cleared, and the popup
     * callback reads it by position at click time.
     */
    private List<InfoBean> areaList = new ArrayList<>();
    /**
     * Created in initMapLocation and destroyed in onDestroyView. Location is started only from the
     * nearby area choice and from getCityId retries.
     */
    public AMapLocationClient mlocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Counts failed city lookups. A retry happens only while the count is below 2, so there is one
     * retry, and the count is never reset.
     */
    private int reLocation = 0;
    /**
     * 0 means unset; each request then reads the stored value.
     */
    private int cityid = 0;          //定位城市的Id
    /**
     * Page sent with the next list request. It starts at 1 and is rolled back when a page fails or
     * comes back empty.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    /**
     * Set when filter options load. While it is false, each open of the filter row fetches them
     * again.
     */
    private boolean isLoadSearch;
    /**
     * Backing list for the course rows. It is replaced on refresh and appended to on load-more.
     */
    private List<IndexBean.TutorCurriculumBean> recommenedlist;
    /**
     * noData is the load-error row with a retry click; noData2 is the empty-result row.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<IndexBean.TutorCurriculumBean> recommendedItemDel;
    private AreaBean areaBean;//选择区域 城市
    private String screening;   //  筛选ID 多个用英文逗号拼接
    private String price_section_max;//  筛选价格 最大
    private String price_section_min;//  筛选价格 最小
    /**
     * The -1 values mean "not set" for area, price sort and coordinates.
     */
    private long area_id = -1;//区域id
    private int area_lv = -1;//区域lv
    private int classify = -1;//分类id
    private int comprehensive=1;//综合排序 1,最新 0 最热
    private int price=-1;//价格 1,降序 2 升序
    private double latitude=-1;//纬度
    private double longitude=-1;//经度
    private String city;//城市名称
    /**
     * True until the first successful list response. Only while it is true does an error show the
     * retry row.
     */
    private boolean isFirstLoad;


    /**
     * The category id goes into the arguments, which initView reads back, so it survives the
     * framework re-creating the fragment.
     */
    public static Fragment create(int classify) {
        MenuByIndexFragmnet menuByIndexFragmnet = new MenuByIndexFragmnet();
        Bundle bundle = new Bundle();
        bundle.putInt("classify", classify);
        menuByIndexFragmnet.setArguments(bundle);
        return menuByIndexFragmnet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_menu_by_index, null);
        // getData's onFinished calls LoadDialog.checkDialog once the first request ends.
        LoadDialog.showDialog(getActivity());
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, view);
        initView();
        // Configures the location client only; nothing starts a fix yet.
        initMapLocation();

        return view;
    }

    private void initView() {
        city = (String) SPUtil.get("city", SPUtil.Type.STR);
        // cityid is read here, and again before each request while it stays 0.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        classify = getArguments().getInt("classify");
        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is finished at once, before the request returns, so it closes while
                // data may still be loading.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is finished in getData's onFinished instead.
                getData(false);
            }
        });
        // The initial look matches comprehensive = 1 (green) and no price sort.
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.green));
        tvChoose2.setText("价格");
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
        String cityName = (String) SPUtil.get("city", SPUtil.Type.STR);
        // 全国 is shown as is; any other stored city is shown with 全 prefixed.
        if (cityName.equals("全国")) {
            tvChoose3.setText("全国");
        } else {
            tvChoose3.setText("全" + cityName);
        }
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_down);
        // The adapter and delegates must exist before the first getData fills them.
        initdel();
        getData(true);

    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // Retry shows the dialog and calls autoRefresh, which runs getData(true) through the
        // refresh listener.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = RecommendedItemDel.crate(1);
        noData2 = NullDataDel.crate(2);
        // Created last, because createAdapter injects the delegates made above.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter();
        // Delegates are injected in this order: gray line, error row, course rows, empty row. The
        // adapter also sets the RecyclerView's layout manager.
        adapter.injectHolderDelegate(GrayLineDel.crate(2));//灰色横线
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(recommendedItemDel);
        adapter.injectHolderDelegate(noData2);

        adapter.setLayoutManager(recycle);
        return adapter;

    }

    /**
     * 获取分类数据
     */
    private void getData(final boolean isRefresh) {
        // The stored city id is read only while none is set, so a city id set in getCityId is the
        // one sent.
        if (cityid == 0) cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        // Keeps the page from before this call, so a failed refresh can put it back.
        final int lastP = p;
        // Example: with page 3 shown, load-more sends p = 4. A refresh sends p = 1 and raises
        // refreshGen, so a pending page-4 response is ignored.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Captures the generation when the request is sent, for comparison in the callbacks.
        final int gen = refreshGen;
        ApiManager.getClassListByMenu(
                area_id,//区域id
                area_lv,//区域lv
                cityid,//城市id
                classify,//分类id
                comprehensive,//综合排序 1,最新 0 最热
                latitude,//纬度
                longitude,//经度
                p,//当前页码，默认1
                price,//价格 1,降序 2 升序
                price_section_max,//筛选价格 最大
                price_section_min,//筛选价格 最小
                rows,//每页显示几条，默认20条
                screening,//筛选ID 多个用英文逗号拼接
                new OnRequestSubscribe<BaseBean<SpecialSelectBean>>() {
                    @Override
                    public void onSuccess(BaseBean<SpecialSelectBean> returnData) {
                        // Drops the response if the view is unbound, or if it is a load-more from
                        // an older generation. Refresh responses are not checked against gen.
                        if (refreshLayout == null || !isRefresh && gen != refreshGen) {
                            return;
                        }
                        isFirstLoad=false;
                        SpecialSelectBean data = returnData.getData();
                        if (data != null) {
                            // Both placeholder rows are cleared before the course rows are
                            // rebuilt.
                            noData.clearAll();
                            noData2.clearAll();
                            if (isRefresh) {
                                // A non-empty first page replaces the list with new beans, each
                                // copying seven fields from its item, and turns load-more back on.
                                if (data.getList() != null && data.getList().size() > 0) {
                                    refreshLayout.setEnableLoadMore(true);
                                    List<IndexBean.TutorCurriculumBean> list = new ArrayList<>();
                                    List<SpecialSelectBean.ListBean> specialSelectBeanlist = data.getList();
                                    for (int i = 0; i < specialSelectBeanlist.size(); i++) {
                                        IndexBean.TutorCurriculumBean tutorCurriculumBean = new IndexBean.TutorCurriculumBean();
                                        tutorCurriculumBean.setId(specialSelectBeanlist.get(i).getId());
                                        tutorCurriculumBean.setCollection_num(specialSelectBeanlist.get(i).getCollection_num());
                                        tutorCurriculumBean.setCourse_price(specialSelectBeanlist.get(i).getCourse_price());
                                        tutorCurriculumBean.setImg_one(specialSelectBeanlist.get(i).getImg_one());
                                        tutorCurriculumBean.setJid(specialSelectBeanlist.get(i).getJid());
                                        tutorCurriculumBean.setNickname(specialSelectBeanlist.get(i).getNickname());
                                        tutorCurriculumBean.setTitle(specialSelectBeanlist.get(i).getTitle());
                                        list.add(tutorCurriculumBean);
                                    }
                                    recommenedlist = list;
                                    noData2.clearAll();
                                } else {
                                    // An empty first page clears the courses, shows the empty row
                                    // and stops load-more.
                                    recommenedlist.clear();
                                    noData2.cleanAfterAddData("");
                                    refreshLayout.setEnableLoadMore(false);

                                }
                            } else {
                                if (data.getList() != null && data.getList().size() > 0) {
                                    List<IndexBean.TutorCurriculumBean> list = new ArrayList<>();
                                    List<SpecialSelectBean.ListBean> specialSelectBeanlist = data.getList();
                                    for (int i = 0; i < specialSelectBeanlist.size(); i++) {
                                        IndexBean.TutorCurriculumBean tutorCurriculumBean = new IndexBean.TutorCurriculumBean();
                                        tutorCurriculumBean.setId(specialSelectBeanlist.get(i).getId());
                                        tutorCurriculumBean.setCollection_num(specialSelectBeanlist.get(i).getCollection_num());
                                        tutorCurriculumBean.setCourse_price(specialSelectBeanlist.get(i).getCourse_price());
                                        tutorCurriculumBean.setImg_one(specialSelectBeanlist.get(i).getImg_one());
                                        tutorCurriculumBean.setJid(specialSelectBeanlist.get(i).getJid());
                                        tutorCurriculumBean.setNickname(specialSelectBeanlist.get(i).getNickname());
                                        tutorCurriculumBean.setTitle(specialSelectBeanlist.get(i).getTitle());
                                        list.add(tutorCurriculumBean);
                                    }
                                    // Later pages append to the same list.
                                    recommenedlist.addAll(list);
                                } else {
                                    // An empty page undoes its increment. Example: p goes from 3
                                    // to 4, page 4 is empty, p returns to 3, and load-more stays
                                    // off until a refresh with items turns it on.
                                    p--;
                                    refreshLayout.setEnableLoadMore(false);
                                }

                            }
                            // The course delegate is refilled with the whole list every time, on
                            // refresh and on append alike.
                            recommendedItemDel.cleanAfterAddAllData(recommenedlist);

                        } else {
                            // Null data on a refresh empties the error and item rows and shows
                            // the empty placeholder alone.
                            if (isRefresh) {
                                noData.clearAll();
                                recommendedItemDel.clearAll();
                                noData2.cleanAfterAddData("");
                            }
                        }
                        // One full notify covers every delegate change above, including the
                        // null-data branch.
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only before any success does an error show the retry row; later errors
                        // keep the current rows.
                        if (isFirstLoad) {
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        ExceptionUtil.parsingException(e, getActivity());
                        // A failed load-more undoes its increment only if no refresh has started
                        // since. A failed refresh restores the earlier page: for example, p = 4 is
                        // set to 1 and then put back to 4.
                        if (!isRefresh && gen == refreshGen) {
                            p--;
                        } else if (isRefresh) {
                            p = lastP;
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Runs for refreshes and load-mores alike.
                        LoadDialog.checkDialog();
                        // Only load-more needs finishing here; the refresh header was closed in
                        // onRefresh.
                        if (!isRefresh && refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 获取区域
     */
    private void getArea(final boolean isLocation) {
        // Same lazy read of the stored city id as in getData.
        if (cityid == 0) cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getArea(cityid, new OnRequestSubscribe<BaseBean<AreaBean>>() {
            @Override
            public void onSuccess(BaseBean<AreaBean> returnData) {
                // With isLocation set, the response updates the existing popup. Otherwise it is
                // cached in the InfoBean table, and the popup is then built from that table.
                if (isLocation) {
                    if (returnData.getData() != null && returnData.getData().getInfo().size() > 0) {
                        areaBean = returnData.getData();
                        // The list is replaced once the areas arrive. The popup callback created
                        // earlier indexes this field, so it sees the new list after upList.
                        areaList = new ArrayList<>();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            areaList.add(areaBean.getInfo().get(i));
                        }
                        popupWindow.upList(areaList);
                    } else {
                        // An empty response falls back to the cached table through initPop(false),
                        // then tells the user that locating failed.
                        initPop(false);
                        ((BaseActivity) getActivity()).showMessage("获取当前位置信息失败，请重试！", null, null);
                    }
                } else {
                    InfoBeanDao infoBeanDao = DbManager.getDaoSession(getActivity()).getInfoBeanDao();
                    if (returnData.getData() != null && returnData.getData().getInfo().size() > 0) {
                        // Old rows are deleted before inserting, so the table holds only this
                        // response's areas.
                        infoBeanDao.deleteAll();
                        areaBean = returnData.getData();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            infoBeanDao.insert(areaBean.getInfo().get(i));
                        }
                        // With rows now stored, initPop(false) reads them back and builds the
                        // popup.
                        initPop(isLocation);
                    } else {
                        // An empty response also clears the cache, and no popup is built.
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

    /**
     * 获取精确条件
     */
    private void getClassSearch() {
        ApiManager.getClassSearch(new OnRequestSubscribe<BaseBean<List<ClassSearchBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassSearchBean>> returnData) {
                // Old options are cleared first. If the response is empty, isLoadSearch stays
                // false and the popup is left unchanged, so the next open fetches again.
                searchBeanList.clear();
                if (returnData.getData() != null && returnData.getData().size() > 0) {
                    isLoadSearch = true;
                    List<ClassSearchBean> list = returnData.getData();
                    for (int i = 0; i < list.size(); i++) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setName(list.get(i).getTitle());
                        searchBean.setSpanSize(2);
                        List<ClassSearchBean.ContBean> cont = list.get(i).getCont();
                        List<SearchBean.SecBean> search = new ArrayList<>();
                        // Each option keeps only its name and id; the ids later come back as the
                        // screening string.
                        for (int j = 0; j < cont.size(); j++) {
                            SearchBean.SecBean secBean = new SearchBean.SecBean();
                            secBean.setName(cont.get(j).getName());
                            secBean.setId(cont.get(j).getId());
                            search.add(secBean);
                        }
                        searchBean.setList(search);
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
                // Only network errors reset isLoadSearch and show the toast; the popup is reset on
                // any error.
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
        // isLocation always fetches areas again for the located city. Otherwise the popup is built
        // from the cached table or, when the table is empty, from getArea(false), which fills the
        // table and calls back here.
        if (isLocation) {
            getArea(isLocation);
        } else {
            if (cityid == 0) cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
            areaList = new ArrayList<>();
            InfoBeanDao infoBeanDao = DbManager.getDaoSession(getActivity()).getInfoBeanDao();
            if (infoBeanDao != null) {
                areaList = infoBeanDao.queryBuilder().list();
            }
            if (areaList != null && areaList.size() > 0) {
                // The callback looks up areaList by position at click time, so it uses whichever
                // list the field holds then.
                popupWindow = new ChooseItemPop(getActivity(), areaList, new ChooseItemCallBack() {
                    @Override
                    public void onItemClick(int position) {
                        tvChoose3.setText(areaList.get(position).getName());
                        // Area id and level go into the next request for any choice.
                        area_id=areaList.get(position).getId();
                        area_lv=areaList.get(position).getLv();
                        // The nearby entry starts a location, which refreshes through getCityId.
                        // Any other entry clears the coordinates and refreshes at once.
                        if (areaList.get(position).getName().equals("附近")) {
                            if (mlocationClient != null) {
                                mlocationClient.startLocation();
                            }
                        }else{
                            latitude=-1;
                            longitude=-1;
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
        // The popup result replaces all three filter fields and then refreshes from page 1.
        searchChoosePop = new SearchChoosePop(getActivity(), new ChooseResultCallBack() {
            @Override
            public void onResult(String screeningIds, String maxPrice, String minPrice) {
                screening=screeningIds;
                price_section_max=maxPrice;
                price_section_min=minPrice;
                refreshLayout.autoRefresh();


            }
        }, 0);
    }

    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose1:
                // Sort row: reset(true, false) clears the price sort and grays the label, then
                // comprehensive toggles. Example: 1 becomes 0 and stays gray; 0 becomes 1 and
                // turns green.
                reset(true, false);
                if (comprehensive == 0) {
                    comprehensive=1;
                    tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    comprehensive = 0;
                    tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose2:
                // Price row: reset(false, true) forces comprehensive to 0. Then 2 becomes 1, and
                // any other value, including the unset -1, becomes 2.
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
                // The area popup is built on first use. When the cache is empty, building waits on
                // getArea, so dealPop finds no popup and this tap shows nothing.
                if (popupWindow == null) {
                    initPop(false);
                }
                dealPop(tvChoose3);
                break;
            case R.id.ll_choose4:
                // The filter popup is created once, and options are fetched on each open until a
                // load succeeds. The popup is shown over parent right away, before the fetch
                // returns.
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
     * isPrice clears the price sort and isComprehensive forces comprehensive to 0. Both visuals
     * are always reset.
     */
    private void reset(boolean isPrice, boolean isComprehensive) {
        if (isComprehensive) {
            comprehensive=0;
        }
        if (isPrice) {
            price=-1;
        }
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
    }

    private void dealPop(View view) {
        // Toggles the popup; does nothing while it has not been built.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.setShowWithView(view);
            }
        }

    }

    private void dealSearchPop(View view) {
        // Same toggle for the filter popup, anchored on the view passed in.
        if (searchChoosePop != null) {
            if (searchChoosePop.isShowing()) {
                searchChoosePop.dismiss();
            } else {
                searchChoosePop.show(view);
            }
        }

    }

    private void initMapLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        getCityId(aMapLocation, 0);
                    } else {
                        //定位失败
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        if (aMapLocation.getErrorCode() != 4) {
                            ((BaseActivity) getActivity()).showMessage("糟糕，定位失败了", null, null);
                        } else {
                            ((BaseActivity) getActivity()).showMessage("小觅发现你的网络开小差了，快去找回来啊", null, null);
                        }
                    }
                }

            }
        });
        //只定位一次
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 跳转系统设置 打开gps
     */
    private void openGPS() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("请注意")
                .setMessage("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings and waits for a result under request
                        // code 887.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 887);//此为设置完成后返回到获取界面
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * 位置变化时提示是否切换到附近的数据
     */
    private void changeCity(final AMapLocation aMapLocation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("请注意")
                .setMessage("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming repeats the lookup with type 1, which applies the located
                        // city without comparing it. Cancel leaves the current city.
                        getCityId(aMapLocation, 1);

                    }
                });
        builder.show();
    }


    /**
     * 获取城市id
     *
     * @param aMapLocation
     * @param type         0定位后刷新 1确认切换后刷新
     */
    private void getCityId(final AMapLocation aMapLocation, final int type) {
        ApiManager.getCityId(aMapLocation.getCity(), new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onSuccess(BaseBean<CityBean> returnData) {
                // Dropped once the view is unbound.
                if (refreshLayout == null) {
                    return;
                }
                if (returnData != null && returnData.getData() != null) {
                    // With type 0 and a different city, the user is asked first. With the same
                    // city, or with type 1, the city, name and coordinates are stored, areas are
                    // fetched again for the popup, and the list refreshes.
                    if (type == 0) {
                        if (cityid != returnData.getData().getId()) {
                            changeCity(aMapLocation);

                        } else {
                            cityid = returnData.getData().getId();
                            city = returnData.getData().getName();
                            latitude = aMapLocation.getLatitude();
                            longitude = aMapLocation.getLongitude();
                            initPop(true);
                            refreshLayout.autoRefresh();
                        }
                    } else {
                        cityid = returnData.getData().getId();
                        city = returnData.getData().getName();
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        initPop(true);
                        refreshLayout.autoRefresh();
                    }

                } else {
                    // Missing data counts as a failure: the first one restarts location, and the
                    // second and later show the give-up message.
                    reLocation++;
                    ((BaseActivity) getActivity()).showMessage("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。", null, null);

                    if (reLocation < 2) {
                        if (mlocationClient != null) {
                            mlocationClient.startLocation();
                        }
                    } else {
                        ((BaseActivity) getActivity()).showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                // A request error is counted in the same failure tally as missing data.
                reLocation++;
                if (reLocation < 2) {
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                } else {
                    ((BaseActivity) getActivity()).showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);

                }
                // Only network errors are passed to parsingException.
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
        // Unbinding nulls the view fields, which the callbacks check through refreshLayout to drop
        // late responses.
        ButterKnife.unbind(this);
        if (mlocationClient != null) {
            // Releases the location client. A new one is created in the next onCreateView.
            mlocationClient.onDestroy();
        }
    }
}
