/*
 * Shows a paged, pull-to-refresh list of offline courses for the category passed to create,
 * filtered by sort order, popularity, area and a screening choice. onCreateView binds the views
 * and sets up a one-shot location client, and initView reads the stored city, builds the list
 * adapter and starts locating. The location callback resolves the city id on the server, may ask
 * the user to switch city, then loads the area list and makes the first getData(true) call.
 * getData keeps the page number p and a refresh counter so that stale or failed page loads roll
 * back. The area popup is built from a local database cache or the server, and the screening popup
 * is filled from a separate request.
 */
package com.sc.qianlian.tumi.fragments;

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
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AreaBean;
import com.sc.qianlian.tumi.beans.CityBean;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.InfoBean;
import com.sc.qianlian.tumi.beans.OutLineClassListBean;
import com.sc.qianlian.tumi.beans.SearchBean;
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

/**
 *
 * 根据分类获取线下课程列表
 */
public class ClassListByTypeOutLineFragment extends Fragment {


    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView.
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
     * The area picker. initPop(false) creates it only when a non-empty area list is at hand, so it
     * can stay null after a tap.
     */
    private ChooseItemPop popupWindow;
    /**
     * Screening groups rebuilt by getClassSearch and handed to searchChoosePop.
     */
    private List<SearchBean> searchBeanList = new ArrayList<>();
    private SearchChoosePop searchChoosePop;//筛选条件
    private AreaBean areaBean;
    /**
     * Backs the area popup and is indexed by onItemClick; getArea and initPop both replace it with
     * a new list.
     */
    private List<InfoBean> areaList = new ArrayList<>();
    /**
     * Set to true once screening groups have arrived, so later taps on the fourth choose row skip
     * the request; a network error sets it back to false.
     */
    private boolean isLoadSearch;
    /**
     * True until the first successful getData. Until then, a failed load shows the error row, and
     * a location failure or a declined city switch still triggers a first load.
     */
    private boolean isFirstLoad;
    /**
     * The first result from the screening popup, passed unchanged into the course list request.
     */
    private String screening;
    /**
     * Stores classify in the arguments so that initView can read it back after the fragment is
     * recreated.
     */
    public static Fragment create(int classify) {
        ClassListByTypeOutLineFragment fragment = new ClassListByTypeOutLineFragment();
        Bundle b = new Bundle();
        b.putInt("classify",classify);
        fragment.setArguments(b);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading dialog shown here is closed by LoadDialog.checkDialog when the first request
        // finishes. initMapLocation must run before initView, because initdel starts
        // mlocationClient.
        View view = inflater.inflate(R.layout.fragment_menu_by_index, null);
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        initMapLocation();
        initView();
        return view;
    }

    /**
     * Load more stays off until a refresh returns rows. city and cityid come from SPUtil and are
     * replaced later if location resolves a city.
     */
    private void initView() {
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.green));
        city = (String) SPUtil.get("city", SPUtil.Type.STR);
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        classify = getArguments().getInt("classify");
        isFirstLoad = true;
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        // The refresh header is finished at once rather than when the response arrives; load more,
        // by contrast, is finished in getData's onFinished.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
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
        ivChoose3.setBackgroundResource(R.mipmap.icon_search_down);
        // "全国" is shown as is, and any other city gets the prefix, so a stored city X shows as
        // "全X".
        if (city.equals("全国")) {
            tvChoose3.setText("全国");
        } else {
            tvChoose3.setText("全" + city);
        }
        initdel();
    }

    /**
     * Creates the empty item list, the error row, the empty row and the course item delegate, then
     * attaches the adapter and starts location.
     */
    private void initdel() {
        itemList = new ArrayList<>();
        // Tapping the error row shows the dialog again and runs autoRefresh, which reaches
        // getData(true) through the refresh listener.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<OutLineClassListBean>() {

            @Override
            protected BaseViewHolder<OutLineClassListBean> onCreateHolder(final View itemView) {
                return new BaseViewHolder<OutLineClassListBean>(itemView) {

                    private ImageView ivImg;
                    private TextView tvLabel;
                    private int class_id;
                    private TextView tvTitle;
                    private TextView tvPrice;
                    private TextView tvLikeCount;
                    private ImageView iv_user_head;

                    // Views are looked up again on every bind, and all text fields are filled by
                    // concatenating with "" so that non-string values become text.
                    @Override
                    protected void bindView(final OutLineClassListBean bean) {
                        ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        iv_user_head = (ImageView) itemView.findViewById(R.id.iv_user_head);
                        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        tvLabel = (TextView) itemView.findViewById(R.id.tv_lable);
                        tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                        // class_id is a holder field that is overwritten on each bind. The click
                        // listener reads it when clicked, so it opens the course most recently
                        // bound to this row.
                        class_id = bean.getId();
                        GlideLoad.GlideLoadImgRadius(bean.getImg_one(), ivImg);
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_user_head);
                        tvLabel.setText(""+bean.getNickname());
                        tvPrice.setText(""+bean.getCourse_price());
                        tvLikeCount.setText(bean.getCollection_num()+"");
                        tvTitle.setText(""+bean.getTitle());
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
            protected int getLayoutRes() {
                return R.layout.item_collect_class;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        // The adapter must be built after the delegates above exist, since createAdapter injects
        // them by reference.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
        // Location starts after the adapter is attached. The first getData comes from the location
        // callback (after a fix, a declined switch or a failed fix), not from this setup.
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // Delegates are added in this order: gray line, error row, items, empty row. Only the empty
        // row is filled when a refresh returns no data.
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(1));
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Holds every course row loaded so far. A refresh replaces it with the response list, and load
     * more appends to that same list.
     */
    private List<OutLineClassListBean> itemList;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;

    private CreateHolderDelegate<OutLineClassListBean> itemDel;
    private BaseAdapter baseAdapter;

    /**
     * p and refreshGen decide which page is requested and whether a reply still counts. For
     * example, with p at 3, a refresh saves lastP=3, sets p=1 and raises refreshGen from 0 to 1. A
     * later load more sets p=2 and captures gen=1. If another refresh runs before that reply,
     * refreshGen becomes 2 and the reply is dropped.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        }else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.offlineCourseList(area_id, area_lv, cityid, classify, comprehensive, latitude, longitude,
                p, popularity, rows, screening, new OnRequestSubscribe<BaseBean<List<OutLineClassListBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<OutLineClassListBean>> listBaseBean) {
                        // Only load-more replies are checked against the counter; refresh replies
                        // are always applied.
                        if (!isRefresh && gen != refreshGen) {
                            return;
                        }
                        isFirstLoad = false;
                        List<OutLineClassListBean> list = listBaseBean.getData();
                        // A non-empty page clears both the error row and the empty row before the
                        // items are shown.
                        if (list!=null&&list.size()>0) {
                            noData.clearAll();
                            noData2.clearAll();
                            if (isRefresh) {
                                // Load more is enabled only after a refresh that returned rows, so
                                // an empty first result never offers paging.
                                refreshLayout.setEnableLoadMore(true);
                                itemList = list;
                                noData2.clearAll();
                                // The whole accumulated list is pushed each time, replacing what
                                // the delegate held, rather than only the new page.
                                itemDel.cleanAfterAddAllData(itemList);
                                
                            }else {
                                itemList.addAll(list);
                                itemDel.cleanAfterAddAllData(itemList);
                            }
                        }else {
                            if (isRefresh) {
                                // An empty refresh replaces the shown rows with the empty row
                                // alone and turns load more off.
                                noData.clearAll();
                                itemDel.clearAll();
                                noData2.cleanAfterAddData("");
                                refreshLayout.setEnableLoadMore(false);
                            }else {
                                // An empty next page undoes the increment, so p again names the
                                // last page that had data. For example, if p went from 2 to 3 and
                                // page 3 was empty, p returns to 2 and load more is turned off.
                                p--;
                                refreshLayout.setEnableLoadMore(false);
                            }
                           
                        }

                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        // The error row is shown only before any success; later failures leave the
                        // list as it is and show only a toast.
                        if (isFirstLoad) {
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        NToast.show(e.getMessage());
                        // A failed load more gives its page back unless a refresh has reset p
                        // since it started. A failed refresh restores the page that was current
                        // before it, so with lastP=3 the next load more asks for page 4 again.
                        if (!isRefresh) {
                            if (gen == refreshGen) {
                                p--;
                            }
                        }else {
                            p = lastP;
                        }
                    }

                    @Override
                    public void onFinished() {
                        // refreshLayout can already be null here if the view was unbound before
                        // the reply arrived.
                        LoadDialog.checkDialog();
                        if (!isRefresh && refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Counts failed city-id lookups; the lookup is retried only while the count stays below 2.
     * Nothing in this class resets it, so there is at most one automatic retry.
     */
    private int reLocation = 0;

    /**
     * With isLocation true, the server's areas replace areaList and refresh any existing popup; an
     * empty reply falls back to initPop(false). With false, a non-empty reply replaces the
     * database cache and builds the popup from it, and an empty reply just clears the cache.
     */
    private void getArea(final boolean isLocation) {
        ApiManager.getArea(cityid,new OnRequestSubscribe<BaseBean<AreaBean>>() {
            @Override
            public void onSuccess(BaseBean<AreaBean> areaBeanBaseBean) {
                if (isLocation){
                    if (areaBeanBaseBean.getData()!=null&&areaBeanBaseBean.getData().getInfo().size()>0){
                        areaBean = areaBeanBaseBean.getData();
                        // areaList is replaced once the areas arrive, so a popup built earlier
                        // still holds the old list until upList is called.
                        areaList = new ArrayList<>();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            areaList.add(areaBean.getInfo().get(i));
                        }
                        if (popupWindow!=null){
                            popupWindow.upList(areaList);
                        }
                    }else {
                        // The fallback reads the database cache. If the cache is empty,
                        // initPop(false) calls getArea(false), which stops once the server also
                        // returns nothing.
                        initPop(false);
                        ((BaseActivity) getActivity()).showMessage("获取当前位置信息失败，请重试！", null, null);
                    }

                }else {
                    InfoBeanDao infoBeanDao = DbManager.getDaoSession(getActivity()).getInfoBeanDao();
                    if (areaBeanBaseBean.getData()!=null&&areaBeanBaseBean.getData().getInfo().size()>0){
                        // The cache is wiped before inserting, so it holds only this city's areas
                        // when initPop(false) reads it back.
                        infoBeanDao.deleteAll();
                        areaBean = areaBeanBaseBean.getData();
                        for (int i = 0; i < areaBean.getInfo().size(); i++) {
                            infoBeanDao.insert(areaBean.getInfo().get(i));
                        }
                        initPop(isLocation);
                    }else {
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
     * Turns each ClassSearchBean into a SearchBean group with span size 2, whose children carry
     * each entry's name and id, then loads the groups into the popup. searchChoosePop is used
     * unchecked on success; the only shown caller creates it first.
     */
    private void getClassSearch() {
        ApiManager.getTutorSearch(new OnRequestSubscribe<BaseBean<List<ClassSearchBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassSearchBean>> listBaseBean) {
                // Clearing first keeps repeated loads from adding the same groups twice. An empty
                // reply leaves the popup untouched and isLoadSearch unchanged.
                searchBeanList.clear();
                if (listBaseBean.getData()!=null&&listBaseBean.getData().size()>0) {
                    isLoadSearch = true;
                    List<ClassSearchBean> classSearchBeanList = listBaseBean.getData();
                    for (int i = 0; i < classSearchBeanList.size(); i++) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setName(classSearchBeanList.get(i).getTitle());
                        searchBean.setSpanSize(2);
                        List<ClassSearchBean.ContBean> contBeanList = classSearchBeanList.get(i).getCont();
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
                    if (searchBeanList!=null&&searchBeanList.size()>0){
                        searchChoosePop.setData(searchBeanList);
                    }else {
                        searchChoosePop.resetData();
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                // Only network errors show the toast; the popup is reset on any error, if it
                // exists.
                if (ExceptionUtil.isNetException(e)){
                    isLoadSearch = false;
                    NToast.show("当前网络状态错误");
                }
                if (searchChoosePop!=null)searchChoosePop.resetData();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 0 stands for no city id yet, and initPop(false) then rereads the stored one from SPUtil.
     */
    private int cityid = 0;
    private String city;




    /**
     * With true, area data comes from the server. With false, the cached areas are used if there
     * are any, otherwise the server is asked and no popup is built on this call.
     */
    private void initPop(boolean isLocation) {
        if (isLocation) {
            getArea(isLocation);
        }else {
            if (cityid == 0) cityid = (int) SPUtil.get("cityid",SPUtil.Type.INT);
            areaList = new ArrayList<>();
            InfoBeanDao infoBeanDao = DbManager.getDaoSession(getActivity()).getInfoBeanDao();
            if (infoBeanDao!=null) {
                areaList = infoBeanDao.queryBuilder().list();
            }
            if (areaList!=null&&areaList.size()>0){
                // Choosing an area sets area_id and area_lv for the next request. "附近" starts
                // locating again, and the refresh then comes from getCityId. Any other area clears
                // the coordinates and refreshes at once.
                popupWindow = new ChooseItemPop(getActivity(), areaList, new ChooseItemCallBack() {
                    @Override
                    public void onItemClick(int pos) {
                        tvChoose3.setText(areaList.get(pos).getName());
                        area_id = areaList.get(pos).getId();
                        area_lv = areaList.get(pos).getLv();
                        if (areaList.get(pos).getName().equals("附近")) {
                            if (mlocationClient!=null) {
                                mlocationClient.startLocation();
                            }

                        }else {
                            // -1 serves as the no-coordinates value for both latitude and
                            // longitude in the list request.
                            latitude = -1;
                            longitude = -1;
                            refreshLayout.autoRefresh();
                        }
                    }
                });
            }else {
                getArea(isLocation);
            }

        }
    }
    /**
     * Only the first of the three results is used; picking one refreshes the list with it as
     * screening.
     */
    private void initSerachPop() {
        searchChoosePop = new SearchChoosePop(getActivity(),new ChooseResultCallBack() {
            @Override
            public void onResult(String result_1, String result_2, String result3) {
                screening = result_1;
                refreshLayout.autoRefresh();
            }
        },1);
    }
    private int comprehensive = 1;//综合排序 （0：升序，1：降序）
    private int popularity = 0; //人气优先 （0：升序，1：降序）
    /**
     * -1 means no area chosen. Both values are set together from the picked InfoBean.
     */
    private long area_id = -1;//商圈id
    private int area_lv = -1;//0:城市，1:行政区，2:商圈
    private double latitude = -1;
    private double longitude = -1;
    /**
     * The current page, starting at 1. getData changes it before each request and may roll it back
     * afterwards.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    private int classify = -1;//0:无分类，系列编号为分类

    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // reset first sets popularity to -1 and grays tvChoose1, then comprehensive flips
            // between 0 and 1, and only 1 turns the label green again. For example, from
            // comprehensive 1 a tap gives 0, a gray label and popularity -1.
            case R.id.ll_choose1:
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
            // reset sets comprehensive to 0, then popularity becomes 0 only if it was 1, otherwise
            // 1. For example, after a tap on the first row left popularity at -1, a tap here gives
            // 1 and a green label.
            case R.id.ll_choose2:
                reset(false, true);
                if (popularity == 1) {
                    popularity = 0;
                    tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.gray));
                } else {
                    popularity = 1;
                    tvChoose2.setTextColor(getActivity().getResources().getColor(R.color.green));
                }
                refreshLayout.autoRefresh();

                break;
            // If no cached areas exist yet, initPop only starts a server request, popupWindow
            // stays null, and dealPop does nothing on this tap.
            case R.id.ll_choose3:
                if (popupWindow == null) initPop(false);
                dealPop(tvChoose3);
                break;
            // The popup opens anchored to parent right away; its groups may arrive later through
            // getClassSearch.
            case R.id.ll_choose4:
                if (searchChoosePop == null) initSerachPop();
                if(!isLoadSearch)getClassSearch();
                dealSearchPop(parent);
                break;
            default:
                break;
        }
    }

    /**
     * pop clears popularity to -1 and all sets comprehensive to 0. Either way, tvChoose1 is grayed
     * and the second row's icon is reset.
     */
    private void reset(boolean pop, boolean all) {
        if (all) {
            comprehensive = 0;
        }
        if (pop) {
            popularity = -1;
        }
        tvChoose1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
    }

    /**
     * Toggles the area popup under the given view; it is a no-op while the popup is null.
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
     * A fix with error code 0 goes to getCityId with type 0. Any other code shows a message, with
     * code 4 getting the network-related one, and before the first load it falls back to
     * getData(true) with the stored city. A null location triggers nothing.
     */
    private void initMapLocation() {
        mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {

                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        getCityId(aMapLocation,0);

                    } else {

                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        if (aMapLocation.getErrorCode() != 4)
                            ((BaseActivity) getActivity()).showMessage("糟糕，定位失败了", null, null);
                        else
                            ((BaseActivity) getActivity()).showMessage("小觅发现你的网络开小差了，快去找回来啊", null, null);
                        if (isFirstLoad) getData(true);
                    }
                }
            }
        });
        // Each startLocation yields one fix, which is why the retry paths call startLocation
        // again.
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    private void openGPS() {
        new AlertDialog.Builder(getActivity()).setTitle("请注意").setMessage("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 887);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Cancel only triggers the first load with the stored city. Confirm looks the city up again
     * with type 1, which adopts it without comparing.
     */
    private void changeCity(final AMapLocation aMapLocation) {
        new AlertDialog.Builder(getActivity()).setTitle("请注意").setMessage("小觅发现你的所在位置发生了变化，是否要切换到附近的数据呢？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFirstLoad) getData(true);
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCityId(aMapLocation,1);
                    }
                })
                .show();

    }

    /**
     * Type 0 compares the resolved id with cityid and asks before switching. Type 1, or a matching
     * id, adopts the city and coordinates, then loads that city's areas and refreshes the list. A
     * reply without data counts as a failed lookup for the retry limit.
     */
    private void getCityId(final AMapLocation aMapLocation,final int type) {
        ApiManager.getCityId(aMapLocation.getCity(), new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onSuccess(BaseBean<CityBean> cityBeanBaseBean) {
                if (cityBeanBaseBean != null && cityBeanBaseBean.getData() != null) {
                    if (type == 0){
                        if (cityid != cityBeanBaseBean.getData().getId()) {
                            changeCity(aMapLocation);
                        } else {
                            cityid = cityBeanBaseBean.getData().getId();
                            city = cityBeanBaseBean.getData().getName();
                            latitude = aMapLocation.getLatitude();
                            longitude = aMapLocation.getLongitude();
                            initPop(true);
                            // initPop(true) runs before getData, so getArea sends the cityid just
                            // set; the area reply and the list reply can arrive in either order.
                            getData(true);
                        }
                    }else {
                        cityid = cityBeanBaseBean.getData().getId();
                        city = cityBeanBaseBean.getData().getName();
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        initPop(true);
                        getData(true);
                    }
                } else {

                    reLocation++;
                    ((BaseActivity) getActivity()).showMessage("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。", null, null);
                    if (reLocation < 2) {
                        if (mlocationClient!=null) {
                            mlocationClient.startLocation();
                        }
                    } else {
                        ((BaseActivity) getActivity()).showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                reLocation++;
                if (reLocation < 2) {
                    if (mlocationClient!=null) {
                        mlocationClient.startLocation();
                    }
                } else {
                    ((BaseActivity) getActivity()).showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);
                }

                // Every error counts toward the retry limit, but only network errors are passed to
                // parsingException.
                if (ExceptionUtil.isNetException(e)) {
                    ExceptionUtil.parsingException(e, getActivity());
                }

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * After unbind the view fields are null, which is why getData's onFinished checks
     * refreshLayout. The location client is destroyed so no later fix reaches this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mlocationClient!=null) {
            mlocationClient.onDestroy();
        }
    }
}
