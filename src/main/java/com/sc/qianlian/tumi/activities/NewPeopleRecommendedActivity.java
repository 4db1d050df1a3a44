/*
 * Shows a paged list of new-user recommendations below an optional ad banner. On creation the
 * activity builds an adapter from four row delegates and requests the ad. The ad call's onFinished
 * then starts loading page 1, so the list always loads after the ad call ends. Pull-to-refresh
 * reloads from page 1, and load-more fetches the next page into a list that accumulates across
 * pages. If loading fails before the first success, a retry row appears, and tapping it restarts
 * the whole sequence from the ad request.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AdBannerBean;
import com.sc.qianlian.tumi.beans.NewPeopleRecommendedBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NewPeopleRecommendedItemDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.RecommendedAdDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewPeopleRecommendedActivity extends BaseActivity{

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * noData is the load-error row with a retry click, and noData2 is the empty-result row. Each
     * list response clears both before deciding which one, if any, to show.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<NewPeopleRecommendedBean.RankingsBean> itemDel;
    private CreateHolderDelegate<AdBannerBean> adDel;
    /**
     * Page number, starting at 1. getData moves it before each request: it resets it on refresh,
     * advances it on load-more, and rolls it back when a load-more fails.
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
    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful list response. While it is true, a list error shows
     * the retry row. After that, errors leave the shown list in place.
     */
    private boolean isFirstLoad;
    /**
     * Holds every item fetched since the last refresh. Load-more appends to it, and the whole list
     * is pushed to itemDel each time.
     */
    private List<NewPeopleRecommendedBean.RankingsBean> beanList;
    private AdBannerBean adBannerBean;
    /**
     * Read again from SPUtil on every ad request, so a retry uses the current stored city.
     */
    private int cityid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Binding has to happen before initView, because initView and initdel immediately use
        // recycle and refreshLayout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFirstLoad = true;
        // This dialog is opened before the first request. The list request's onFinished calls
        // LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        setLlLeft(R.mipmap.icon_black_back,"");
        isShowCenter(true);
        setTitle("新人推荐");
        isShowRight(true);
        setLlRight("",-1,R.mipmap.icon_black_more);
        setBack();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh is called right after the request starts, not when its response
                // arrives, so the indicator stops before new data lands.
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
        // The delegates and adapter must exist before getAdData, because its callbacks write into
        // adDel and then into the list delegates.
        initdel();
        getAdData();

    }

    private void initdel() {
        beanList = new ArrayList<>();
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(NewPeopleRecommendedActivity.this);
                // The retry starts from the ad request, whose onFinished reloads page 1, so a
                // retry refreshes both the banner and the list.
                getAdData();
            }
        });
        noData2 = NullDataDel.crate(1);
        adDel = RecommendedAdDel.crate(1);
        itemDel = NewPeopleRecommendedItemDel.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(adDel);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getAdData() {
        // SPUtil.get returns an untyped value that is cast to int here, so the stored "cityid"
        // entry must be an int.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getNewPeopleAd(cityid, new OnRequestSubscribe<BaseBean<AdBannerBean>>() {
            @Override
            public void onSuccess(BaseBean<AdBannerBean> bean) {
                // The banner row is filled only when the response, its data and its ad are all
                // present. Any other outcome clears the row, so a stale banner from an earlier
                // load does not remain.
                if (bean!=null && bean.getData()!=null && bean.getData().getAd()!=null){
                    adBannerBean = bean.getData();
                    adDel.cleanAfterAddData(adBannerBean);
                }else{
                    adDel.clearAll();
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e,NewPeopleRecommendedActivity.this);
            }

            @Override
            public void onFinished() {
                // The list request is chained from here, so each ad load, including one from the
                // retry row, is followed by a refresh from page 1.
                getData(true);
            }
        });
    }

    /**
     * Example: with p at 3, a load-more requests page 4. If that request fails, onError sets p
     * back to 3 so the next load-more asks for page 4 again.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh){
            p = 1;
            refreshGen++;
        }else{
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getNewPeopleRecommendedList(p, rows, new OnRequestSubscribe<BaseBean<NewPeopleRecommendedBean>>() {
            @Override
            public void onSuccess(BaseBean<NewPeopleRecommendedBean> bean) {
                if (!isRefresh && gen != refreshGen){
                    return;
                }
                isFirstLoad = false;
                noData.clearAll();
                noData2.clearAll();
                // The callback reads bean.getData() directly, unlike the ad callback, which checks
                // bean for null first.
                NewPeopleRecommendedBean data = bean.getData();
                if (data!=null){
                    if (isRefresh){
                        if (data.getRankings()!=null && data.getRankings().size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh replaces beanList with the returned list object itself, so
                            // later load-more pages append to that list.
                            beanList = data.getRankings();
                            itemDel.cleanAfterAddAllData(beanList);
                        }else{
                            // An empty first page shows the empty row, turns off load-more and
                            // drops any items kept from before.
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                        }
                    }else {
                        if (data.getRankings()!=null && data.getRankings().size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            beanList.addAll(data.getRankings());
                            // Example: after two full pages beanList holds 40 items, and the
                            // delegate is reset with all 40 rather than just the new 20.
                            itemDel.cleanAfterAddAllData(beanList);
                        }else{
                            // An empty later page only turns off load-more. The items stay, and p
                            // stays on the empty page until the next refresh sets it back to 1.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else {
                    // Missing data empties the current items, turns load-more off and shows the
                    // empty row.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                }
                // One notify covers all the delegate changes made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The retry row appears only while nothing has loaded yet. Later failures keep the
                // list already on screen.
                if (isFirstLoad){
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e,NewPeopleRecommendedActivity.this);
                // A failed load-more rolls back. A failed refresh keeps the list on screen, so p
                // goes back to its page.
                if (!isRefresh && gen == refreshGen){
                    p--;
                }else if (isRefresh){
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                if (!isRefresh){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
