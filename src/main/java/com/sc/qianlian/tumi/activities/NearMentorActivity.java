/*
 * Shows a paged list of mentors near the device. On creation it sets up a one-shot location
 * client, builds the list adapter and starts locating. Each successful fix stores the coordinates
 * and reloads page one, while pull-to-refresh and the retry actions simply start locating again.
 * Loading more pages reuses the stored coordinates and advances the page counter, rolling it back
 * when a page fails or comes back empty. A location or request failure before the first successful
 * load shows a tappable error row, and an empty first page shows an empty-state row.
 */
package com.sc.qianlian.tumi.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.TutorBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NearMentorDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NearMentorActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseAdapter baseAdapter;

    private List<TutorBean.ListBean> beanList;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<TutorBean.ListBean> tutorItemDelWithDistance;
    private CreateHolderDelegate<String> noData2;
    /**
     * Stays true until the first request succeeds; while it is true, failures add the error row to
     * the list.
     */
    private boolean isFirstLoad;


    /**
     * Page number sent with the request; it starts at 1, is reset to 1 on refresh and is
     * incremented before each load-more.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;


    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * These stay at -1 until a location fix succeeds. Requests are made only after that, since
     * page one is loaded from the location callback and load-more is enabled only after page one
     * returns data.
     */
    private double latitude = -1;
    private double longitude = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The location client must exist before initView, because initdel starts locating through
        // it.
        initMapLocation();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void initView() {
        isFirstLoad = true;

        // This dialog is closed by LoadDialog.checkDialog, either in the request's onFinished or
        // after a location failure.
        LoadDialog.showDialog(this);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        setTitle("附近导师");
        isShowRight(true);
        setLlRight("",-1, R.mipmap.icon_black_more);
        setBack();
        // Load-more stays off until a refresh returns at least one mentor, so later pages are
        // never requested before coordinates are known.
        refreshLayout.setEnableLoadMore(false);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 重新定位，定位成功后再刷新列表
                mlocationClient.startLocation();
                // The refresh indicator is finished at once; the list updates later, when the new
                // fix calls getData(true).
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });


        initdel();
    }

    private void initdel() {
        beanList = new ArrayList<>();
        // Error row; tapping it shows the loading dialog and retries from locating, not just the
        // request.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(NearMentorActivity.this);
                mlocationClient.startLocation();
            }
        });
        noData2 = NullDataDel.crate(1);
        tutorItemDelWithDistance = NearMentorDel.crate(1);
        // The delegates above must already exist, because createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter();
        adapter.injectHolderDelegate(GrayLineDel.crate(1));
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(tutorItemDelWithDistance);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Requests one page of nearby mentors: a refresh replaces the list and resets paging, while a
     * load-more appends. For example, after page 1 loads, a load-more sets p to 2; if page 2 comes
     * back empty or fails, p returns to 1, and the next load-more asks for page 2 again.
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
        ApiManager.getNearMentorList(p, rows, latitude, longitude, new OnRequestSubscribe<BaseBean<List<TutorBean.ListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<TutorBean.ListBean>> bean) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFirstLoad = false;
                List<TutorBean.ListBean> data = bean.getData();
                // Both placeholder rows are cleared on every success, so a stale error or empty
                // row never sits beside real data.
                noData.clearAll();
                noData2.clearAll();
                if (data != null && data.size() > 0) {
                    if (isRefresh) {
                        // The received list becomes the backing list, so later load-more pages are
                        // appended to it.
                        beanList = data;
                        refreshLayout.setEnableLoadMore(true);
                        noData2.clearAll();
                    } else {
                        beanList.addAll(data);
                    }
                    // The distance delegate is reset with the whole accumulated list, not only the
                    // new page.
                    tutorItemDelWithDistance.cleanAfterAddAllData(beanList);
                } else {
                    if (isRefresh) {
                        beanList.clear();
                        // On an empty first page, the mentor rows are cleared, load-more stops and
                        // only the empty-state row is shown.
                        tutorItemDelWithDistance.clearAll();
                        refreshLayout.setEnableLoadMore(false);
                        noData2.cleanAfterAddData("");
                    } else {
                        // An empty later page means there is no more data: the counter is rolled
                        // back and load-more is turned off.
                        p--;
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                if (isFirstLoad) {
                    // This runs only before any successful load, so a failing load-more leaves the
                    // existing rows untouched.
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, NearMentorActivity.this);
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
     * Configures the location client only; locating begins when startLocation is called elsewhere.
     */
    private void initMapLocation() {
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 is success: the fix is stored and page one is reloaded with it.
                    if (aMapLocation.getErrorCode() == 0) {
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();
                        getData(true);
                    } else {
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        // Before the first successful load, the loading dialog is closed and the
                        // tappable error row is shown.
                        if (isFirstLoad) {
                            LoadDialog.checkDialog();
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        // 错误码4为网络异常，其余情况提示重新定位
                        if (aMapLocation.getErrorCode() != 4) {
                            reLocation();
                        } else {
                            showMessage("小觅发现你的网络开小差了，快去找回来啊", null, null);
                        }
                    }
                }
            }
        });
        // One fix per startLocation call, so each refresh or retry produces exactly one callback
        // and one reload.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Asks the user whether to try again. Confirming starts another one-shot location, and
     * cancelling leaves the list as it is.
     */
    private void reLocation() {
        new AlertDialog.Builder(this).setTitle("请注意")
                .setMessage("糟糕！小觅定位失败，不能为您寻找附近的导师了，要再次尝试吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mlocationClient != null) {
                            mlocationClient.startLocation();
                        }
                    }
                }).show();
    }
}
