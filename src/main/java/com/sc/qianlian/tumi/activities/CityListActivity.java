/*
 * Lets the user pick a city from a server-supplied list grouped by initial, with a header that
 * shows hot cities and the device's located city. onCreate binds the views, builds the header and
 * adapter, and fetches the list. Unless the stored need_tip flag is already set, it asks for
 * location permission before starting a one-shot AMap location. A successful fix is sent to the
 * server to resolve a city id. select then writes the chosen city to SPUtil, posts an event and
 * closes, opening MainActivity when the activity was started with type 1. The side bar and search
 * box both drive the same ListView through SortAdapter.
 */
package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.SortAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.CityBean;
import com.sc.qianlian.tumi.beans.CityEntity;
import com.sc.qianlian.tumi.beans.CityListBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.CityHeaderView;
import com.sc.qianlian.tumi.widgets.SideBar;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {

    /**
     * Full display list: section title rows (myType 1) interleaved with city rows (myType 0).
     * setData fills it once, and it is handed back to the adapter whenever the search box is
     * cleared.
     */
    private List<CityEntity> cityEntities = new ArrayList<>();
    /**
     * Reused buffer for search hits; every search call clears it first.
     */
    private List<CityEntity> searchEntities = new ArrayList<>();
    @Bind(R.id.ed_search)
    EditText edSearch;
    @Bind(R.id.main_lv)
    ListView mListview;
    @Bind(R.id.dialog)
    TextView txToast;
    @Bind(R.id.side_bar)
    SideBar mSideBar;
    private SortAdapter sortAdapter;
    private CityHeaderView mHeaderView;
    /**
     * Launch mode taken from the intent extra, -1 when absent. A value of 1 makes select open
     * MainActivity and mark first location done. The value is also passed to the header and the
     * adapter.
     */
    private int type;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    private boolean isLocation = false;
    /**
     * True when the stored isFristLocation flag was unset at startup. The first city resolved by
     * the server is then selected automatically, once.
     */
    private boolean isFrist;
    /**
     * Name shown in the title and matched in select. It starts as a placeholder and later holds
     * either the clicked header text or the city name resolved by the server.
     */
    private String locationCity = "定位中";

    /**
     * Counts failed city-id lookups. Once it reaches 2, a later successful fix only shows a
     * give-up message and does no further lookup.
     */
    private int reLocation = 0;
    /**
     * Callers pass type, which onCreate reads back with a -1 default.
     */
    public static void startAction(Context context,int type){
        Intent intent = new Intent(context,CityListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylist);
        ButterKnife.bind(this);
        // getCityList's onFinished closes this loading dialog, whether the request succeeds or
        // fails.
        LoadDialog.showDialog(this);
        SPUtil.put("isFristInstall",true);
        type = getIntent().getIntExtra("type", -1);
        initView();
        getCityList();

        // Both buttons of the permission prompt write need_tip as true. Later opens therefore skip
        // both the prompt and the automatic location start made from here.
        if (!(Boolean) SPUtil.get("need_tip", SPUtil.Type.BOOL)) {
            showPerm();
        }
    }

    /**
     * Shows the explanatory prompt only while coarse location is missing; if it is already
     * granted, location starts at once. Cancel marks the header as failed. Confirm requests
     * permissions through AndPermission, whose success callback starts location.
     */
    private void showPerm() {
        if (lacksPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showDialog("", "取消", "确定", "为了便于您更好的使用我们的服务，我们将获取您的位置权限、以及文件读写权限。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAskDialog().dismiss();
                    mHeaderView.setLocation("定位失败");
                    SPUtil.put("need_tip", true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPermission();
                    getAskDialog().dismiss();
                    SPUtil.put("need_tip", true);
                }
            });
        } else {
            initMapLocation();
        }
    }

    /**
     * Sets up the title bar, header, adapter and listeners. It must run before getCityList,
     * because that request's callback writes into mHeaderView and sortAdapter.
     */
    private void initView() {
        setLlLeft(R.mipmap.icon_black_close, "");
        setIvLeft(false);
        setqBadgeView(false);
        isShowTitleLine(false);
        // An unset isFristLocation flag marks the first run, and isFrist lets getCityId
        // auto-select the city. Once the flag is stored, setBack is called instead.
        if (!(Boolean) SPUtil.get("isFristLocation", SPUtil.Type.BOOL)) {
            isFrist = true;
        } else {
            setBack();
        }
        setTitle(locationCity);
        mHeaderView = new CityHeaderView(this, type);
        // The header is added before setAdapter, so list position 0 is the header and every
        // adapter position is shifted by one.
        mListview.addHeaderView(mHeaderView);
        mHeaderView.setHotShow(false);
        sortAdapter = new SortAdapter(this, type);
        mListview.setAdapter(sortAdapter);
        mSideBar.setTextView(txToast);
        mHeaderView.setLocationOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's text is taken as the city. The failure text retries location,
                // asking for permission first if it is still missing. Any other text is selected.
                locationCity = ((TextView) v).getText().toString();
                if (locationCity.equals("定位失败")) {
                    if (lacksPermission(CityListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        showPerm();
                    } else if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                } else {
                    select();
                }
            }
        });
        event();
    }

    private void getPermission() {
        AndPermission.with(this).requestCode(102).permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).callback(permissionlistener).start();
    }
    /**
     * Finds locationCity by exact name in cityEntities. On a match it stores cityid and city and
     * posts event 17895705 carrying the entity. With no match nothing is stored or posted, but the
     * screen still closes. Before the list loads, cityEntities is empty, so nothing can match.
     */
    private void select() {
        LoadDialog.showDialog(this);
        for (CityEntity entity : cityEntities) {
            if (entity.getName().equals(locationCity)) {
                SPUtil.put("cityid", entity.getId());
                SPUtil.put("city", entity.getName());
                EventBusUtil.sendEvent(new Event<>(17895705, entity));
                break;
            }
        }
        // Type 1 marks first location as done in SPUtil and opens MainActivity before this screen
        // finishes.
        if (type == 1) {
            SPUtil.put("isFristLocation", true);
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void event() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int index) {
                txToast.setText("" + s);
                // The two non-letter index entries jump to the header at position 0.
                if (s.equals("当前") || s.equals("热门")) {
                    mListview.setSelection(0);
                } else {
                    // The adapter position is shifted by the number of headers shown; -1 means
                    // no section exists for that letter, and the list stays put. For example,
                    // with the header shown, adapter position 5 selects list row 6.
                    int position = sortAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mListview.setSelection(position + mListview.getHeaderViewsCount());
                    }
                }
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text hides the header and shows filtered rows; empty text restores the
                // header and the full list. The header is removed before it is re-added, so it is
                // never added twice.
                final String keyWord = edSearch.getText().toString();
                if (!TextUtils.isEmpty(keyWord)) {
                    mListview.removeHeaderView(mHeaderView);
                    search(keyWord);
                } else {
                    mListview.removeHeaderView(mHeaderView);
                    mListview.addHeaderView(mHeaderView);
                    sortAdapter.updateListView(cityEntities);
                }
            }
        });
    }

    /**
     * Matches by case-sensitive substring on name or pinyin. Title rows can match too, because
     * their name is the letter and their pinyin is that of the first city in their group. A
     * trailing row with id -1 and initial "#" is always appended, even when there are matches.
     */
    private void search(final String keyWord) {
        searchEntities.clear();
        for (CityEntity entity : cityEntities) {
            if (entity.getName().contains(keyWord) || entity.getPinyin().contains(keyWord)) {
                searchEntities.add(entity);
            }
        }
        CityEntity entity = new CityEntity();
        entity.setId(-1);
        entity.setName("没有更多相关数据");
        entity.setInitial("#");
        searchEntities.add(entity);
        sortAdapter.updateListView(searchEntities, true, keyWord);
    }

    /**
     * Errors are reported to the user; the loading dialog still closes in onFinished.
     */
    private void getCityList() {
        ApiManager.getCityList(new OnRequestSubscribe<BaseBean<CityListBean>>() {
            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, CityListActivity.this);
            }

            @Override
            public void onSuccess(final BaseBean<CityListBean> bean) {
                // Hot cities go straight to the header. Regular cities are copied as myType 0 and
                // grouped by setData, which appends to cityEntities. The grouping relies on the
                // server returning cities ordered by initial, since a new title row starts
                // whenever the initial changes.
                if (bean != null && bean.getData() != null) {
                    mHeaderView.setHotShow(true);
                    List<CityEntity> hotCitys = new ArrayList<>();
                    List<CityListBean.HotcityBean> hotBeans = bean.getData().getHotcity();
                    for (int i = 0; i < hotBeans.size(); i++) {
                        CityEntity item = new CityEntity();
                        item.setId(hotBeans.get(i).getId());
                        item.setInitial(hotBeans.get(i).getInitial());
                        item.setName(hotBeans.get(i).getName());
                        item.setPinyin(hotBeans.get(i).getPinyin());
                        hotCitys.add(item);
                    }
                    mHeaderView.setData(hotCitys);
                    List<CityEntity> citys = new ArrayList<>();
                    List<CityListBean.CityBean> cityBeans = bean.getData().getCity();
                    for (int i = 0; i < cityBeans.size(); i++) {
                        CityEntity item = new CityEntity();
                        item.setId(cityBeans.get(i).getId());
                        item.setInitial(cityBeans.get(i).getInitial());
                        item.setName(cityBeans.get(i).getName());
                        item.setPinyin(cityBeans.get(i).getPinyin());
                        item.setMyType(0);
                        citys.add(item);
                    }
                    setData(citys);
                    sortAdapter.updateListView(cityEntities);
                    if (isFrist && isLocation) {
                        select();
                        isFrist = false;
                    }
                }

            }

            @Override
            public void onFinished() {
                LoadDialog.cancelDialog();
            }
        });
    }


    /**
     * Creates a new client on each call and asks for a single fix. The listener then passes a good
     * fix to getCityId.
     */
    private void initMapLocation() {
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    // Error code 0 is a successful fix. After two failed city lookups, a fix only
                    // shows a message and the failure title. Otherwise the city name goes to the
                    // server.
                    if (location.getErrorCode() == 0) {
                        if (reLocation>=2){
                            showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。",null,null);
                            setTitle("定位失败");
                        }else{
                            getCityId(location);
                        }
                    } else {
                        // Any non-zero code sets locationCity to the failure text, so a header
                        // click retries. Code 4 gets its own message.
                        locationCity = "定位失败";
                        setTitle("定位失败");
                        mHeaderView.setLocation(locationCity);
                        NToast.log("location Error" + location.getErrorCode() + "----" + location.getErrorInfo());
                        if (location.getErrorCode() != 4) {
                            showMessage("糟糕，定位失败了", null, null);
                        } else {
                            showMessage("小觅发现你的网络开小差了，快去找回来啊", null, null);
                        }
                    }
                }
            }
        });
        // One-shot mode means every retry elsewhere has to call startLocation again.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }


    private void openGPS() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("请注意").setMessage("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 887);
                        dialogInterface.dismiss();
                    }
                });
        builder.show();
    }


    /**
     * Resolves the located city name to the server's city id. Every failure increments reLocation.
     * Network errors only report the parsed error, while other errors and empty replies restart
     * location, which comes back here through the listener.
     */
    private void getCityId(final AMapLocation location) {
        ApiManager.getCityId(location.getCity(), new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onError(Exception e) {
                reLocation++;
                if (ExceptionUtil.isNetException(e)) {
                    ExceptionUtil.parsingException(e, CityListActivity.this);
                    setTitle("网络故障");
                }else{
                    showMessage("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。", null, null);
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                    setTitle("尝试重新定位中...");
                }
            }

            @Override
            public void onSuccess(BaseBean<CityBean> bean) {
                if (bean != null&&bean.getData()!=null) {
                    // Only cityid is stored here; the city name is written when select runs.
                    SPUtil.put("cityid", bean.getData().getId());
                    locationCity = bean.getData().getName();
                    setTitle("当前城市 - " + locationCity);
                    mHeaderView.setLocation(locationCity);
                    isLocation = true;
                    // On the first run the located city is selected immediately, which closes this
                    // screen, or once the city list arrives. isFrist is cleared so this happens only once.
                    if (isFrist && !cityEntities.isEmpty()) {
                        select();
                        isFrist = !isFrist;
                    }
                } else {
                    reLocation++;
                    showMessage("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。", null, null);
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                    setTitle("尝试重新定位中...");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Inserts a title row before each run of cities that share an initial; the title row is myType
     * 1, with the letter as both name and initial. For example, initials A, A, B produce title A,
     * city, city, title B, city. Because it appends, calling it twice would duplicate rows.
     */
    private void setData(List<CityEntity> city) {
        String oldTempTitle = "";
        for (int i = 0; i < city.size(); i++) {
            CityEntity entity = city.get(i);
            String title = entity.getInitial();
            if (!oldTempTitle.equals(title)) {
                CityEntity titleEntity = new CityEntity();
                titleEntity.setName(title);
                titleEntity.setMyType(1);
                titleEntity.setInitial(title);
                titleEntity.setPinyin(entity.getPinyin());
                cityEntities.add(titleEntity);
                oldTempTitle = title;
            }
            cityEntities.add(entity);
        }
    }

    /**
     * Back is swallowed until isFristLocation is stored; after that it goes through onBackPressed.
     * For the back key, super.onKeyDown is never reached.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((Boolean) SPUtil.get("isFristLocation", SPUtil.Type.BOOL)) {
                onBackPressed();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoadDialog.checkDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if location was started.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    //////////////////////////////////////权限回调////////////////////////////
    private PermissionListener permissionlistener = new PermissionListener() {
        // Code 102 matches the request made in getPermission; a grant starts location.
        @Override
        public void onSucceed(int i, List<String> list) {
            switch (i) {
                case 102:
                    initMapLocation();
                    break;
            }
        }
        @Override
        public void onFailed(int i, List<String> list) {
            // Only a permanent denial offers the settings dialog. A plain denial does nothing, and
            // the header keeps its current text.
            if (AndPermission.hasAlwaysDeniedPermission(CityListActivity.this, list)) {
                AndPermission.defaultSettingDialog(CityListActivity.this, 102).setTitle("权限申请失败").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").setPositiveButton("好，去设置").show();
            }
        }
    };
}
