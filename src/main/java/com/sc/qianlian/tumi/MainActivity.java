package com.sc.qianlian.tumi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.util.EasyUtils;
import com.sc.qianlian.tumi.activities.PostDynamicActivity;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.AreaBean;
import com.sc.qianlian.tumi.beans.CheckCityData;
import com.sc.qianlian.tumi.beans.CityBean;
import com.sc.qianlian.tumi.beans.CouponsBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.UpdateBean;
import com.sc.qianlian.tumi.beans.WelComeAdBean;
import com.sc.qianlian.tumi.db.DbManager;
import com.sc.qianlian.tumi.db.InfoBeanDao;
import com.sc.qianlian.tumi.fragments.MarketFragment;
import com.sc.qianlian.tumi.fragments.MiJianFragment;
import com.sc.qianlian.tumi.fragments.MineFragment;
import com.sc.qianlian.tumi.fragments.NewMsgFragment;
import com.sc.qianlian.tumi.fragments.XunShiFragment;
import com.sc.qianlian.tumi.jpush.JPushUtil;
import com.sc.qianlian.tumi.jpush.LocalBroadcastManager;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.APPUtils;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NotificationUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.CusRadioButton;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.MyZanAnimation;
import com.sc.qianlian.tumi.widgets.dialog.CouponsDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.UpDateDialog;
import com.zhihu.matisse.Matisse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Root screen of the app: a five-page pager driven by bottom tab buttons, plus startup checks
 * (version, welcome ad, coupons, city data) and background timers that re-login the IM client and
 * refresh the unread count every two minutes while the user is logged in.
 */
public class MainActivity extends BaseActivity implements EMMessageListener {

    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.rb_index)
    CusRadioButton rbIndex;
    @Bind(R.id.rb_find)
    CusRadioButton rbFind;
    @Bind(R.id.rb_mine)
    CusRadioButton rbMine;
    @Bind(R.id.rb_market)
    CusRadioButton rbMarket;
    @Bind(R.id.tv_msg_num)
    TextView tvMsgNum;
    @Bind(R.id.rb_msg)
    CusRadioButton rbMsg;
    @Bind(R.id.rb_cart)
    RelativeLayout rbCart;
    @Bind(R.id.iv_zan_view)
    ImageView ivZanView;
    @Bind(R.id.tv_point)
    TextView tvPoint;


    private List<Fragment> mFragmentList;

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private int reLocation = 0;
    private AreaBean areaBean;
    private int position = 0;
    private int cityid;

    private MyZanAnimation animation;

    /**
     * Builds the 13-frame like animation once and reuses it afterwards; at 50 ms per frame one run
     * lasts about 650 ms, after which the view is hidden again by onEnd.
     */
    public void showZanDialog() {
        ivZanView.setVisibility(View.VISIBLE);

        if (animation == null) {
            animation = new MyZanAnimation();
            animation.setOnFrameAnimationListener(new MyZanAnimation
                    .OnFrameAnimationListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onEnd() {
                            ivZanView.setVisibility(View.GONE);
                        }
                    });

            //添加帧
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_01), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_02), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_03), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_04), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_05), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_06), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_07), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_08), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_09), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_10), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_11), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_12), 50);
            animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_13), 50);

            // One-shot so the last frame does not loop; onEnd relies on the run finishing.
            animation.setOneShot(true);

            ivZanView.setImageDrawable(animation);

            animation.start();
        } else {
            animation.start();
        }
    }

    private long exitTime = 0;

    public static boolean isForeground = false;//JPush

    public static final String MESSAGE_RECEIVED_ACTION = "com.sc.qianlian.tumi.MESSAGE_RECEIVED_ACTION";

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * True when the previous launch was at most SHOW_TIME (one hour) ago; queryCoupons uses it to
     * choose between the coupon and the activity popup.
     */
    boolean lastMin60 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before last_boot is overwritten below, otherwise the gap would always be
        // zero and lastMin60 always true.
        Long time = SPUtil.get("last_boot", 0l);
        if (time == 0l) {
            lastMin60 = false;
        } else if (System.currentTimeMillis() - time <= SHOW_TIME) {
            lastMin60 = true;
        } else {
            lastMin60 = false;
        }

        SPUtil.put("last_boot", System.currentTimeMillis());

        setContentView(R.layout.activity_main);

        LoadDialog.checkDialog();

        initPhotoError();

        checkVersion();

        checkAd();

        EventBusUtil.register(this);

        // ButterKnife.bind must run before initView, which touches the bound pager and tvPoint
        // fields.
        ButterKnife.bind(this);


        initView();

    }


    private MessageReceiver mMessageReceiver;

    private void initView() {
        check();
        isShowBar(false);
        isShowTitleLine(false);
        pager.setScanScroll(false);
        // A limit of 5 keeps all tab fragments alive, so the casts on mFragmentList entries keep
        // pointing at the fragments actually shown.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        pager.setCurrentItem(0, false);

        getCityData();

        if (!lacksPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            initMapLocation();
        }

        registerMessageReceiver();

        //注册消息回调
        EMClient.getInstance().chatManager().addMessageListener(this);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The timers start only for a logged-in user; a later login starts them through event
        // 17895714 in receiveEvent. A java.util.Timer cannot be scheduled again after it has been
        // cancelled, nor can a TimerTask run twice.
        if (LoginUtil.isLogin()) {
            msgTimer.schedule(msgTask, 10000, 120000);
            timer.schedule(task, 10000, 120000);
        }
        // The red dot on the market tab stays until the market tab is tapped once, which stores
        // hide_point as true.
        boolean hide_point = SPUtil.get("hide_point", false);
        if (!hide_point) {
            tvPoint.setVisibility(View.VISIBLE);
        } else {
            tvPoint.setVisibility(View.GONE);
        }
        queryCoupons();
    }


    /**
     * Decides which popup to show at startup. A guest only ever sees the new-user coupon, and only
     * on a first launch or when more than an hour has passed since the previous launch. A
     * logged-in user gets the coupon or the activity depending on which links exist, lastMin60,
     * and the time of the last activity popup.
     */
    private void queryCoupons() {
        Log.e("queryCoupons", "getLink_url" + LoginUtil.isLogin());
        if (!LoginUtil.isLogin()) {//游客
            ApiManager.queryCoupons(new OnRequestSubscribe<BaseBean<CouponsBean>>() {
                @Override
                public void onSuccess(final BaseBean<CouponsBean> data) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // last_boot was already rewritten in onCreate, so this reads the
                            // current launch time and is never 0 here; only !lastMin60 actually
                            // decides the guest branch.
                            Long time = (Long) SPUtil.get("last_boot", 0l);
                            CouponsBean.NewUserBean newUser = data.getData().getNewUser();
                            //新用户优惠券
                            if (newUser == null) {
                                // An empty bean stands in for a missing one, so the isEmpty checks
                                // below simply fail instead of throwing.
                                newUser = new CouponsBean.NewUserBean();
                            }

                            //第一次启动 或 距上次启动超过60分钟：弹出优惠券
                            if (time == 0 || !lastMin60) {
                                if (!TextUtils.isEmpty(newUser.getImage()) && !TextUtils.isEmpty(newUser.getLink_url())) {
                                    CouponsDialog dialog = new CouponsDialog(MainActivity.this);
                                    dialog.setImage(newUser.getImage());
                                    dialog.setURL(newUser.getLink_url());
                                    dialog.show();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    Log.e("queryCoupons ", "onError " + e.getMessage());
                }

                @Override
                public void onFinished() {
                    Log.e("queryCoupons ", "onFinished ");
                }
            });
        } else {
            ApiManager.queryCoupons(new OnRequestSubscribe<BaseBean<CouponsBean>>() {
                @Override
                public void onSuccess(final BaseBean<CouponsBean> data) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CouponsBean coupons = data.getData();

                            CouponsBean.NewUserBean newUser = coupons.getNewUser();
                            CouponsBean.ActivityBean activity = coupons.getActivity();


                            CouponsDialog dialog = new CouponsDialog(MainActivity.this);

                            if (newUser == null) {
                                newUser = new CouponsBean.NewUserBean();
                            }
                            if (activity == null) {
                                activity = new CouponsBean.ActivityBean();
                            }
                            Log.e("runOnUiThread", "lastMin60" + lastMin60);

                            Long show_time = (Long) SPUtil.get("last_show_activity", 0l);

                            //活动弹窗要求距上次弹出超过一小时
                            boolean hourCoupons = System.currentTimeMillis() - show_time >= SHOW_TIME;
                            // When both links exist, a relaunch within the hour shows the activity
                            // (at most once per hour) and any other launch shows the coupon.
                            if (!TextUtils.isEmpty(newUser.getLink_url()) && !TextUtils.isEmpty(activity.getLink_url())) {//优惠劵和活动都有
                                //60分钟内再次启动：显示活动
                                if (lastMin60) {
                                    if (hourCoupons) {
                                        dialog.setImage(activity.getImage());
                                        dialog.setURL(activity.getLink_url());
                                        SPUtil.put("last_show_activity", System.currentTimeMillis());
                                        dialog.show();
                                    }
                                } else {//显示优惠券
                                    dialog.setImage(newUser.getImage());
                                    dialog.setURL(newUser.getLink_url());
                                    dialog.show();
                                }
                            } else if (!TextUtils.isEmpty(newUser.getLink_url()) && TextUtils.isEmpty(activity.getLink_url())) {//活动为空

                                if (lastMin60) {//60分钟内再次启动：显示优惠券
                                    dialog.setImage(newUser.getImage());
                                    dialog.setURL(newUser.getLink_url());
                                    dialog.show();
                                }

                            } else if (TextUtils.isEmpty(newUser.getLink_url())) {//优惠券为空


                                // The first condition repeats the enclosing else-if and is always
                                // true here.
                                if (TextUtils.isEmpty(newUser.getLink_url()) && !TextUtils.isEmpty(activity.getLink_url()) &&
                                        !lastMin60 && hourCoupons) {//只有活动，且距上次显示超过一小时
                                    dialog.setImage(activity.getImage());
                                    dialog.setURL(activity.getLink_url());
                                    dialog.show();
                                    SPUtil.put("last_show_activity", System.currentTimeMillis());
                                }

                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    NToast.log("xxxxx2" + e);
                }

                @Override
                public void onFinished() {
                    NToast.log("xxxxx3");
                }
            });
        }
    }

    /**
     * 一小时对话框间隔
     */
    public final static int SHOW_TIME = 1000 * 60 * 60;

    /**
     * When notifications are disabled, offers to open the notification settings, choosing the
     * intent by API level because the settings screen and its extras differ by release.
     */
    private void check() {
        if (!NotificationUtil.isNotifyEnabled(this)) {
            showDialog("小觅未开启通知权限会错过更多精彩内容哦~是否立即开启？", "确定", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // From API 26 this opens the app details page, with NEW_TASK added.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // android 8.0引导
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // android 5.0-7.0
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        // android 4.4
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // android 2.3
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                    }
                    startActivity(intent);
                    getAskDialog().dismiss();
                }
            });
        }
    }


    /**
     * The order here fixes the pager indices that onClick, setMsgNum and receiveEvent use: 0
     * MiJian, 1 XunShi, 2 NewMsg, 3 Market, 4 Mine.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(new MiJianFragment());
        mFragmentList.add(new XunShiFragment());
        mFragmentList.add(new NewMsgFragment());
        mFragmentList.add(new MarketFragment());
        mFragmentList.add(new MineFragment());
        return mFragmentList;
    }


    /**
     * rb_msg is not in this list; the message tab is opened through the rb_cart layout, which also
     * sets rbMsg checked by hand.
     */
    @OnClick({R.id.rb_cart, R.id.rb_find, R.id.rb_index, R.id.rb_market, R.id.rb_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_index:

                // Tapping the tab that is already shown refreshes it instead of switching.
                if (position != 0) {
                    pager.setCurrentItem(0, false);
                    rbMsg.setChecked(false);
                } else {
                    if ((mFragmentList != null) && (mFragmentList.size() > 0)) {
                        ((MiJianFragment) mFragmentList.get(0)).refresh();
                    }
                }

                break;
            case R.id.rb_find:
                if (position != 1) {
                    pager.setCurrentItem(1, false);
                    rbMsg.setChecked(false);

                } else {//已经在当前界面
                    if ((mFragmentList != null) && (mFragmentList.size() > 0)) {
                        ((XunShiFragment) mFragmentList.get(1)).refresh();
                    }

                }

                break;
            case R.id.rb_mine:

                pager.setCurrentItem(4, false);
                rbMsg.setChecked(false);

                break;
            case R.id.rb_market:

                if (position != 3) {
                    pager.setCurrentItem(3, false);
                    rbMsg.setChecked(false);

                } else {//已经在当前界面
                    if ((mFragmentList != null) && (mFragmentList.size() > 0)) {
                        ((MarketFragment) mFragmentList.get(3)).refresh();
                    }

                }
                tvPoint.setVisibility(View.GONE);
                SPUtil.put("hide_point", true);


                break;
            case R.id.rb_cart:
                // The message page needs a login; a guest is sent to the login screen and the
                // pager stays where it is.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(this);
                    return;
                }


                pager.setCurrentItem(2, false);
                rbFind.setChecked(false);
                rbIndex.setChecked(false);
                rbMine.setChecked(false);
                rbMarket.setChecked(false);
                rbMsg.setChecked(true);


                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The video player gets the back key first; only when no player consumed it does the
        // double-press exit logic run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!Jzvd.backPress()) {
                exit();
                return false;
            } else {
                StatusBarUtil.setNavigationBarColor(this, R.color.white);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs a second back press within 10 seconds to leave; System.exit ends the whole process,
     * not just this activity.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 10000) {
            showMessage("再按一次就离开小觅了哦", null, null);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


    /**
     * A main-thread handler for the worker threads and timer tasks. what 9989 refreshes the badge;
     * otherwise the value extra is either the marker "loginim" or city JSON that is cached in
     * address.json.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9989) {
                setMsgNum();
                return;
            }
            String json = msg.getData().getString("value");

            // A failed download in loadJson delivers an empty string, which is not "loginim", so
            // an empty address.json gets written.
            if (json.equals("loginim")) {
                loginIm();
            } else {


                try {
                    FileUtils.writeFile(MainActivity.this, "address.json", json);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    };


    /**
     * 定时检查IM登录状态，未登录时重新登录
     */
    private Timer timer = new Timer();

    /**
     * Runs on the Timer thread, so the IM login is handed to the handler instead of being called
     * from here.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (!EMClient.getInstance().isLoggedInBefore()) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("value", "loginim");
                msg.setData(bundle);
                handler.sendMessage(msg);
                return;
            }

        }
    };


    private Timer msgTimer = new Timer();
    private TimerTask msgTask = new TimerTask() {
        @Override
        public void run() {
            // Called from the Timer thread; setMsgNum moves its work onto the UI thread itself.
            setMsgNum();
        }
    };

    /**
     * Started at start when the location permission is granted. Does one single location fix; a
     * successful result is resolved to a city id on the server with type 0, meaning the city is
     * compared with the stored one.
     */
    private void initMapLocation() {
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {

                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功
                        getCityId(aMapLocation.getCity(), 0);
                    } else {
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        // Error code 4 is reported to the user as a network problem; every other
                        // code gets the generic failure message and the offer to open the location
                        // settings.
                        if (aMapLocation.getErrorCode() == 4) {
                            showMessage("小觅发现你的网络开小差了，快去找回来啊", null, null);
                        } else {
                            showMessage("糟糕，定位失败了", null, null);
                            openGPS();
                        }
                    }
                }
            }
        });


        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 打开GPS提醒
     */
    private void openGPS() {
        new AlertDialog.Builder(this)
                .setTitle("请注意")
                .setMessage("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The request code 887 makes onActivityResult restart location when the
                        // user comes back from the settings screen.
                        startActivityForResult(intent, 887);
                        dialog.dismiss();
                    }
                }).show();
    }

    private void changeCity(final String name) {
        new AlertDialog.Builder(this)
                .setTitle("请注意")
                .setMessage("小觅发现你的所在城市发生了变化，是否要切换到当前城市的数据？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCityId(name, 1);
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled without checking resultCode, because the location settings screen does not
        // return RESULT_OK.
        if (requestCode == 887) {
            if (mlocationClient != null) {
                mlocationClient.startLocation();
            }
        }
        // 7666 is the image-picker request; the chosen URIs are passed on as strings to
        // PostDynamicActivity.
        if (resultCode == RESULT_OK && requestCode == 7666) {
            //选择图片回调
            List<Uri> list = Matisse.obtainResult(data);
            ArrayList<String> mSelectedStrs = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                mSelectedStrs.add(list.get(i).toString());
            }

            Intent intent = new Intent(this, PostDynamicActivity.class);
            intent.putStringArrayListExtra("list", mSelectedStrs);
            startActivity(intent);
        }

    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Type 0 comes from a fresh location fix: when the city differs from the stored one, the user
     * is asked first. Type 1 stores the city without asking. Both paths then send event 17895700
     * and reload the area table.
     */
    private void getCityId(final String name, final int type) {
        ApiManager.getCityId(name, new OnRequestSubscribe<BaseBean<CityBean>>() {
            @Override
            public void onSuccess(BaseBean<CityBean> data) {
                if (data != null && data.getData() != null) {

                    if (type == 0) {
                        int cityId = (int) SPUtil.get("cityid", SPUtil.Type.INT);
                        if (cityId != data.getData().getId()) { //切换城市
                            changeCity(name);
                        } else {
                            SPUtil.put("cityid", data.getData().getId());
                            SPUtil.put("city", data.getData().getName());
                            EventBusUtil.sendEvent(new Event(17895700));
                            getArea();
                        }

                    } else {
                        SPUtil.put("cityid", data.getData().getId());
                        SPUtil.put("city", data.getData().getName());
                        EventBusUtil.sendEvent(new Event(17895700));
                        getArea();
                    }


                } else {
                    // reLocation is never reset, so location is retried only once in the
                    // activity's lifetime; after that only the message is shown.
                    reLocation++;
                    showMessage("小觅没有找到您的确切位置，无法展示相关数据，正在尝试重新定位。", null, null);
                    if (reLocation < 2) {
                        if (mlocationClient != null) {
                            mlocationClient.startLocation();
                        }
                    } else {
                        showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);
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
                    showMessage("多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。", null, null);
                }
                if (ExceptionUtil.isNetException(e)) {
                    ExceptionUtil.parsingException(e, MainActivity.this);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Mirrors the server area list into the local table; an empty or missing list clears the
     * table, so stale areas never remain.
     */
    private void getArea() {
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getArea(cityid, new OnRequestSubscribe<BaseBean<AreaBean>>() {
            @Override
            public void onSuccess(BaseBean<AreaBean> data) {
                InfoBeanDao infoBeanDao = DbManager.getDaoSession(MainActivity.this).getInfoBeanDao();
                if (data.getData() != null && data.getData().getInfo().size() > 0) {
                    infoBeanDao.deleteAll();
                    areaBean = data.getData();
                    for (int i = 0; i < areaBean.getInfo().size(); i++) {
                        infoBeanDao.insert(areaBean.getInfo().get(i));
                    }
                } else {
                    infoBeanDao.deleteAll();
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, MainActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Downloads the city JSON when the stored address_version is 0 (first run) or lower than the
     * server edition. The version is saved straight away, before the background download has
     * finished.
     */
    private void getCityData() {
        ApiManager.isNewCityData(new OnRequestSubscribe<BaseBean<CheckCityData>>() {
            @Override
            public void onSuccess(final BaseBean<CheckCityData> data) {
                NToast.log("address_version----------------------" + (int) SPUtil.get("address_version", SPUtil.Type.INT));

                if ((int) SPUtil.get("address_version", SPUtil.Type.INT) == 0) {
                    //第一次进入的时候为0 同时也要走更新接口拉取数据
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String json = loadJson(data.getData().getInfo().getUrls());
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("value", json);
                            msg.setData(bundle);
                            handler.sendMessage(msg);

                        }
                    }).start();
                    SPUtil.put("address_version", data.getData().getInfo().getEdition());
                } else if ((int) SPUtil.get("address_version", SPUtil.Type.INT) < data.getData().getInfo().getEdition()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String json = loadJson(data.getData().getInfo().getUrls());
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("value", json);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }).start();
                    SPUtil.put("address_version", data.getData().getInfo().getEdition());
                }
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Shows the update dialog whenever the server returns update data; the forced_update flag is
     * passed on to the dialog.
     */
    private void checkVersion() {
        int version = APPUtils.getVersionCode(this);
        ApiManager.checkVersion(version, new OnRequestSubscribe<BaseBean<UpdateBean>>() {
            @Override
            public void onSuccess(BaseBean<UpdateBean> data) {
                if (data.getData() != null) {
                    int forced_update = data.getData().getForced_update();
                    UpDateDialog upDateDialog = new UpDateDialog(MainActivity.this, MainActivity.this, forced_update);
                    upDateDialog.setTitle(data.getData().getVersion());
                    upDateDialog.setMessage(data.getData().getUpdate_content() + "");
                    upDateDialog.setURL(data.getData().getDownload_url());
                    upDateDialog.show();
                }

            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Keeps at most one cached welcome ad. A new ad id replaces the stored row and its image file,
     * and no ad on the server clears both. An unchanged id is left as it is.
     */
    private void checkAd() {
        ApiManager.checkAdVersion(new OnRequestSubscribe<BaseBean<WelComeAdBean>>() {
            @Override
            public void onSuccess(final BaseBean<WelComeAdBean> data) {
                if (data.getData() != null) {
                    if (((TuMiApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll() != null &&
                            ((TuMiApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().size() > 0) {
                        if (((TuMiApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll()
                                .get(0).getAdid() != data.getData().getAdid()) {
                            deleteSingleFile(((TuMiApplication) getApplication()).getDaoSession()
                                    .getWelComeAdBeanDao().loadAll()
                                    .get(0).getAd_img());
                            ((TuMiApplication) getApplication()).getDaoSession()
                                    .getWelComeAdBeanDao().deleteAll();
                            downLoadImage(data.getData().getAd_img(), data.getData());
                        }
                    } else {
                        downLoadImage(data.getData().getAd_img(), data.getData());
                    }

                } else {
                    if (((TuMiApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll() != null &&
                            ((TuMiApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().size() > 0) {
                        deleteSingleFile(((TuMiApplication) getApplication()).getDaoSession()
                                .getWelComeAdBeanDao().loadAll()
                                .get(0).getAd_img());
                    }
                    ((TuMiApplication) getApplication()).getDaoSession()
                            .getWelComeAdBeanDao().deleteAll();
                }
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Glide downloads the file to its own cache, which is then copied to external storage on a
     * background thread.
     */
    public void downLoadImage(final String url, final WelComeAdBean welComeAdBean) {
        //第三方Glide加载网络
        Glide.with(context).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                saveImageToGallery(resource.getPath(), welComeAdBean);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }
        });
    }

    /**
     * 保存图片到指定目录
     */
    public void saveImageToGallery(final String imgPath, final WelComeAdBean welComeAdBean) {

        new Thread() {
            public void run() {
                //Environment.getExternalStorageDirectory()表示SD卡根目录
                File appDir = new File(Environment.getExternalStorageDirectory(), "凸觅");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // A timestamp file name keeps each ad image distinct, so deleting the old image
                // cannot remove the new one.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                copyFile(imgPath, file.getPath(), welComeAdBean);
                // 最后通知图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            }
        }.start();


    }


    //文件拷贝，并保存广告信息到数据库
    private void copyFile(String oldPath, String newPath, WelComeAdBean welComeAdBean) {
        try {
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int byteread;
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.close();
                inStream.close();
            }
            // The ad row is inserted even when the source file was missing, so it can point at an
            // image that does not exist.
            WelComeAdBean bean = new WelComeAdBean();
            bean.setAd_img(newPath);
            bean.setAdid(welComeAdBean.getAdid());
            bean.setAdtype(welComeAdBean.getAdtype());
            bean.setTitle(welComeAdBean.getTitle());
            bean.setObject(welComeAdBean.getObject());
            ((TuMiApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().insert(bean);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private boolean deleteSingleFile(String filePath$Name) {
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * 刷新未读消息数
     */

    private void setMsgNum() {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((NewMsgFragment) mFragmentList.get(2)).getNum();
                int mNum = ((NewMsgFragment) mFragmentList.get(2)).getRedNum();
                tvMsgNum.setVisibility(mNum > 0 ? View.VISIBLE : View.GONE);
                tvMsgNum.setText(mNum + "");
            }
        });
    }

    /**
     * Blocking HTTP read meant for a worker thread. Lines are joined without separators, and any
     * I/O failure returns whatever was read so far, possibly an empty string.
     */
    public static String loadJson(final String url) {
        StringBuilder json = new StringBuilder();
        try {
            URL urlObject = new URL(url);
            URLConnection uc = urlObject.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(uc.getInputStream()));
            String inputline = null;
            while ((inputline = reader.readLine()) != null) {
                json.append(inputline);
            }
            reader.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Both timers are cancelled here; a later scheduling would fail, so the nulled fields must
        // not be used again.
        if (null != timer) {
            timer.cancel();
            msgTimer.cancel();

            timer = null;
            task = null;

            msgTimer = null;
            msgTask = null;
        }

        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }


    }

    /**
     * 收到事件
     *
     * @param mEvent Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event mEvent) {
        // Exceptions are swallowed.
        if (mEvent == null) return;
        try {
            switch (mEvent.getCode()) {
                // After login, both two-minute polls start with a 10-second delay, on new timers:
                // a logout or a successful IM login has cancelled the earlier ones.
                case 17895714:
                    timer.cancel();
                    msgTimer.cancel();
                    timer = new Timer();
                    msgTimer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            task.run();
                        }
                    }, 10000, 120000);
                    msgTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            msgTask.run();
                        }
                    }, 10000, 120000);
                    break;
                // On logout the badge is hidden and both timers are cancelled until the next login.
                case 17895717:
                    tvMsgNum.setVisibility(View.GONE);
                    timer.cancel();
                    task.cancel();
                    msgTimer.cancel();
                    msgTask.cancel();
                    break;
                case 17895705:
                    getCityId((String) SPUtil.get("city", SPUtil.Type.STR), 1);
                    break;
                case 18944313:
                    if (mFragmentList != null && mFragmentList.size() > 0)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pager.setCurrentItem(0);
                                ((MiJianFragment) mFragmentList.get(0)).setIndex(0);
                            }
                        }, 100);
                    break;

            }
        } catch (Exception e) {
        }

    }


    /**
     * Logs in to IM with the stored credentials. On success the retry timer is stopped, but the
     * unread-count timer keeps running.
     */
    private void loginIm() {
        EMClient.getInstance().login((String) SPUtil.get("userim", SPUtil.Type.STR),
                (String) SPUtil.get("userimpwd", SPUtil.Type.STR),

                new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SPUtil.put("imSuccess", true);
                                // ** 第一次登录或者之前logout后再登录，加载所有本地 群和会话
                                // ** manually load all local groups and conversation
                                EMClient.getInstance().chatManager().loadAllConversations();
                                //取消定时任务
                                task.cancel();//取消任务的执行
                                timer.cancel();//终止计时器的执行
                            }
                        });
                    }

                    @Override
                    public void onError(int code, final String message) {
                        SPUtil.put("imSuccess", false);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
    }

    /**
     * iM 状态监听回调
     *
     * @param msgs 消息体
     */
    @Override
    public void onMessageReceived(List<EMMessage> msgs) {
        // Sound and vibration play only while the app is in the foreground; the notifier's notify
        // call runs for every batch.
        if (EasyUtils.isAppRunningForeground(this)) {//状态栏提示
            for (EMMessage message : msgs) {
                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
            }

        }


        EaseUI.getInstance().getNotifier().notify(msgs);

        //消息总提醒
        EventBusUtil.sendEvent(new Event(17895703));
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        StatusBarUtil.setNavigationBarColor(this, R.color.white);
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            StatusBarUtil.setNavigationBarColor(this, R.color.white);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 接收 JPush 自定义消息的广播
     */
    public class MessageReceiver extends BroadcastReceiver {

        /**
         * The message text and extras are read into a string that is never shown or stored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!JPushUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority has no effect on a local broadcast manager; it only matters for ordered
        // system broadcasts.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

}
