/*
 * Runs the one-step login screen, which falls back to the ordinary login screen when the network
 * cannot do carrier verification. Otherwise it opens the verification auth page with a custom
 * layout. A carrier result, or a WeChat or QQ profile from ShareSDK, fills shared static fields,
 * and login() sends them all to ApiManager.login. On success the user data goes to SPUtil, the
 * chat client is logged in, and the auth page and this activity are closed. Every static method
 * reads the static activity field, so initView must set it before loginAuth runs, and the last
 * writer of a field wins.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LoginBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键登录页
 */
public class OneStepLoginActivity extends BaseActivity {

    /**
     * Keys for the bundle in savedLoginState; it holds the verification callback's code, content
     * and operator.
     */
    private final static String LOGIN_CODE = "login_code";
    private final static String LOGIN_CONTENT = "login_content";
    private final static String LOGIN_OPERATOR = "login_operator";

    /**
     * True when a third-party button started the flow. login() then checks the server's ismobile
     * flag before finishing; the bind-phone event sets it back to false.
     */
    private static boolean isThrLogin;
    /**
     * Login kind sent to the server: 1 at start, 2 for WeChat, 3 for QQ, and 4 after a one-step
     * verification result.
     */
    private static int login_type = 1;
    /**
     * Set to the verification content only when the result code is 6000, and cleared by both
     * third-party branches; any other result leaves the earlier value in place.
     */
    private static String login_token = "";
    /**
     * Request fields for ApiManager.login. Only thrLogoin's onComplete sets them, so a one-step
     * login sends whatever they last held, null if never set.
     */
    private static String thirdSystemId, code, head, mobile, nickname, token;
    private static int sex = -1;
    /**
     * Static so the static callbacks (auth result, page events, custom view clicks, event bus) can
     * reach the screen. It is overwritten each time onCreate runs.
     */
    private static Activity activity;

    //待保存登录结果
    private static Bundle savedLoginState = new Bundle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_step_login);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        // Register with the event bus before initView, because initView starts the auth flow, and
        // the binding screen it can lead to reports back through receiveEvent.
        initView();
    }

    private void initView(){
        // Must be assigned before loginAuth, because getPortraitConfig builds the back view from
        // this static field, not from its parameter.
        activity = this;
        isShowBar(false);
        loginAuth(activity);
    }

    /**
     * 登录授权
     */
    public static void loginAuth(Activity activity){
        //判断网络环境是否支持
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(activity);
        // When checkVerifyEnable is false there is no auth page; the user is sent to LoginActivity
        // and this screen finishes at once.
        if(!verifyEnable){
            NToast.show("当前网络环境不支持认证");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        // Shown before the auth page opens; login()'s onFinished or a third-party error or cancel
        // closes it.
        LoadDialog.showDialog(activity);
        //配置UI
        setUIConfig(activity);
        //请求登录认证，该接口调起授权页
        JVerificationInterface.loginAuth(activity, true, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                NToast.log("[" + code + "]" + "message=" + content + ", operator=" + operator);
                // Only code 6000 makes the content the login token; for other codes it is logged
                // and bundled but not sent.
                if (code == 6000) {
                    login_token = content;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(LOGIN_CODE, code);
                bundle.putString(LOGIN_CONTENT, content);
                bundle.putString(LOGIN_OPERATOR, operator);
                // Replaces the previous bundle outright, so only the latest result is kept.
                savedLoginState = bundle;
                if (code != 6000) {
                    LoadDialog.cancelDialog();
                    return;
                }
                //延迟进入登录
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only reached for code 6000; this forces login_type to 4 and calls login(),
                        // even if a third-party button set 2 or 3 earlier.
                        login_type = 4;
                        login(OneStepLoginActivity.activity);
                    }
                }, 100);
            }
        }, new AuthPageEventListener() {

            @Override
            public void onEvent(int cmd, String msg) {
                NToast.log("[onEvent]. [" + cmd + "]message=" + msg);
                // Exact string match on the SDK's message; any other page event is only logged. On
                // a match the auth page is dismissed and the host activity finished, so closing
                // the page also leaves this screen.
                if (msg.equals("login activity closed."))  {
                    JVerificationInterface.dismissLoginAuthActivity();
                    OneStepLoginActivity.activity.finish();
                }
            }
        });
    }

    /**
     * UI config
     */
    public static void setUIConfig(Activity activity){
        //设置授权界面样式
        JVerificationInterface.setCustomUIWithConfig(getPortraitConfig(activity), getPortraitConfig(activity));
    }

    /**
     * 授权页UI config
     */
    public static JVerifyUIConfig  getPortraitConfig(Activity activity) {
        //由于UI配置较为复杂，调用Builder方式必须指定最基本的授权界面UI元素，其他元素需根据实际需求进行设置
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();

        /**
         * 自定义关闭按钮
         */
        ImageView dismissBtn = new ImageView(activity);
        dismissBtn.setImageResource(R.mipmap.icon_del_black);
        RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        dismissBtn.setPadding(
                ScreenUtil.dp2px(activity, 12),
                ScreenUtil.dp2px(activity, 12),
                ScreenUtil.dp2px(activity, 20),
                ScreenUtil.dp2px(activity, 12)
        );
        dismissBtn.setLayoutParams(btnParam);

        /**
         * 自定义标题
         */
        TextView title = new TextView(activity);
        title.setTextColor(activity.getResources().getColor(R.color.black));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTextSize(22);
        title.setText("欢迎使用凸觅");
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleParam.setMargins(0,ScreenUtil.dp2px(activity, 77),0,0);
        title.setLayoutParams(titleParam);

        TextView tv = new TextView(activity);
        tv.setTextColor(activity.getResources().getColor(R.color.gray_text));
        tv.setBackground(activity.getResources().getDrawable(R.drawable.bg_gray2_radius20));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setText("其他手机号登录");
        RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 311 by 50 dp, the same size the builder gives the one-step login button, so the
        // two buttons line up.
        tvParam.width = ScreenUtil.dp2px(activity, 311);
        tvParam.height = ScreenUtil.dp2px(activity, 50);
        tvParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // A 346 dp top margin places this button under the login button, which is set at a 281 dp
        // offset and is 50 dp tall.
        tvParam.setMargins(0,ScreenUtil.dp2px(activity, 346),0,0);
        tv.setLayoutParams(tvParam);

        TextView thr = new TextView(activity);
        thr.setTextColor(activity.getResources().getColor(R.color.gray));
        thr.setTextSize(13);
        thr.setText("三方登录");
        RelativeLayout.LayoutParams thrParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        thrParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        thrParam.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        thrParam.setMargins(0,0,0,ScreenUtil.dp2px(activity, 115));
        thr.setLayoutParams(thrParam);


        final ImageView weixin = new ImageView(activity);
        weixin.setImageResource(R.mipmap.icon_login_weixin);
        RelativeLayout.LayoutParams weLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(activity, 40), ScreenUtil.dp2px(activity, 60));
        weLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

        final ImageView qq = new ImageView(activity);
        qq.setImageResource(R.mipmap.icon_login_qq);
        RelativeLayout.LayoutParams qqLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(activity, 40), ScreenUtil.dp2px(activity, 60));
        qqLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        qqLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);


        // The WeChat icon is 40 dp wide with a left margin of half the screen minus 60 dp. For
        // example, with a 1080 px screen and dp2px giving 180 for 60 and 120 for 40, it spans 360
        // to 480 px, ending 20 dp left of centre.
        weLayoutParams.setMargins(ScreenUtil.getScreenWidth(activity)/2-ScreenUtil.dp2px(activity, 60),0,0,ScreenUtil.dp2px(activity, 40));
        weixin.setLayoutParams(weLayoutParams);

        // QQ mirrors WeChat from the right edge: with the same numbers its right margin is 360 px,
        // so it spans 600 to 720 px. That leaves a 40 dp gap centred on the screen.
        qqLayoutParams.setMargins(0,0,ScreenUtil.getScreenWidth(activity)/2-ScreenUtil.dp2px(activity, 60),ScreenUtil.dp2px(activity, 40));
        qq.setLayoutParams(qqLayoutParams);

        // Used as the return button of the privacy page's navigation bar, not added as a custom
        // view.
        ImageView back = new ImageView(OneStepLoginActivity.activity);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        back.setPadding(
                ScreenUtil.dp2px(activity, 16),
                ScreenUtil.dp2px(activity, 16),
                ScreenUtil.dp2px(activity, 16),
                ScreenUtil.dp2px(activity, 16)
        );
        back.setLayoutParams(backLayoutParams);
        back.setImageResource(R.mipmap.icon_black_back);

        //设置导航栏样式
        builder.setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(true)
                .setStatusBarTransparent(true)
                .setNavTransparent(true)
                .setNavHidden(true)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(Color.parseColor("#ffffff"))
                .setNavReturnImgPath("")
                .setLogoWidth(0)
                .setLogoHeight(0)
                .setLogoHidden(true)
                .setNumberColor(Color.parseColor("#000000"))
                .setNumberTextBold(true)
                .setNumberSize(26)
                .setNumFieldOffsetY(177)
                .setSloganTextColor(Color.parseColor("#868686"))
                .setSloganTextSize(13)
                .setSloganOffsetY(224)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setLogBtnHeight(50)
                .setLogBtnWidth(311)
                .setLogBtnOffsetY(281)
                .setLogBtnTextSize(16)
                .setAppPrivacyOne("凸觅用户隐私协议", "https://m.appsite.example/protocol/privacy.html")
                .setAppPrivacyTwo("", "https://www.jiguang.cn/about")
                .setAppPrivacyColor(Color.parseColor("#868686"), Color.parseColor("#0FA35E"))
                .setPrivacyState(false)
                .setUncheckedImgPath(null)
                .setCheckedImgPath(null)
                .setPrivacyText("我已阅读同意", "和", "、", "并授权凸觅获得本机号码")
                .setPrivacyTextSize(13)
                .setPrivacyTopOffsetY(412)
                .setPrivacyCheckboxHidden(false)
                .setPrivacyCheckboxSize(15)
                .setPrivacyTextWidth(296)
                .setPrivacyStatusBarColorWithNav(true)
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyNavColor(Color.parseColor("#ffffff"))
                .setPrivacyNavTitleTextColor(Color.parseColor("#000000"))
                .setPrivacyNavReturnBtn(back)
        .addCustomView(weixin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // Sets the shared flags before thrLogoin starts, so login() later knows this is a
                // third-party login that needs the mobile-binding check.
                isThrLogin = true;
                login_type = 2;
                thrLogoin(ShareSDK.getPlatform(Wechat.NAME), OneStepLoginActivity.activity);
            }
        })
                .addCustomView(qq, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                isThrLogin = true;
                login_type = 3;
                thrLogoin(ShareSDK.getPlatform(QQ.NAME), OneStepLoginActivity.activity);
            }
        })
                .addCustomView(title, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        })
                .addCustomView(dismissBtn, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                    }
                })
                .addCustomView(tv, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(final Context context, View view) {
                        // Opens the regular phone login screen over the auth page, using the
                        // context the SDK gives to the click callback.
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .addCustomView(thr, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });
        // One config object, passed by setUIConfig for both arguments of setCustomUIWithConfig.
        return builder.build();
    }

    /**
     * 登录接口
     */
    private static void login(final Activity activity){
        String JPushID = JPushInterface.getRegistrationID(activity);
        // The argument order must match ApiManager.login's signature. All values come from the
        // static fields, so this must run only after the one-step or third-party callback has
        // written them.
        ApiManager.login(
                code,
                head,
                mobile,
                nickname,
                JPushID,
                sex,
                thirdSystemId,
                login_token,
                token,
                login_type,
                new OnRequestSubscribe<BaseBean<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseBean<LoginBean> bean) {
                        // userid and token are stored right away, even when a third-party user
                        // still has to bind a phone, so the binding screen can make authenticated
                        // requests.
                        SPUtil.put("userid", bean.getData().getUserinfo().getUserid());
                        SPUtil.put("token", bean.getData().getToken().getToken());
                        if(!isThrLogin){
                            loginSuccess(bean.getData(), mobile,activity);
                        } else {
                            // A third-party account with ismobile equal to 1 already has a phone
                            // bound; any other value opens the binding screen with request code
                            // 987 instead of finishing.
                            if(bean.getData().getUserinfo().getIsmobile() == 1){
                                loginSuccess(bean.getData(), mobile, activity);
                            } else { //去绑定
                                SPUtil.put("isthrlogin", true);
                                Intent intent = new Intent(activity, UpBindingPhoneNextActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("isLogin", true);
                                activity.startActivityForResult(intent, 987);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a failed request a message is shown and the auth page and this
                        // screen close; onFinished still closes the loading dialog.
                        NToast.show("登录失败");
                        JVerificationInterface.dismissLoginAuthActivity();
                        activity.finish();
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.cancelDialog();
                    }
                }
        );
    }

    private static void loginSuccess(LoginBean userData, String phone, Activity activity){
        // Resets the third-party flag that the binding branch may have stored, then saves the
        // profile fields that other screens read from SPUtil.
        SPUtil.put("isthrlogin", false);
        SPUtil.put("userid", userData.getUserinfo().getUserid());
        SPUtil.put("token", userData.getToken().getToken());
        SPUtil.put("username", userData.getUserinfo().getNickname());
        SPUtil.put("is_payword", userData.getUserinfo().getIs_payword());
        SPUtil.put("userhead", userData.getUserinfo().getHead());
        SPUtil.put("mobile", phone);
        SPUtil.put("userim", userData.getUserinfo().getIm_username());
        SPUtil.put("userimpwd", userData.getUserinfo().getIm_password());
        // The posted code is a fixed app event number, sent before the chat login result is known.
        EventBusUtil.sendEvent(new Event<>(17895714));
        //把相关数据处理以后跳转页面
        Map<String, String> map = new HashMap<>();
        map.put("login", "android user login");
        // Chat login runs with the IM username and password the server returned. The auth page is
        // dismissed and the activity finished right after this call, without waiting for the
        // callback.
        EMClient.getInstance().login(userData.getUserinfo().getIm_username(),
                userData.getUserinfo().getIm_password(), new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // The chat callback may arrive off the main thread, so loading
                        // conversations and posting the event are moved to the UI thread. This
                        // uses the activity passed in, which by then has been finished.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EMClient.getInstance().chatManager().loadAllConversations();
                                EventBusUtil.sendEvent(new Event<>(17895753));
                            }
                        });

                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Every error code, listed or not, breaks out without any action, so a
                        // failed chat login leaves the app login in place.
                        switch (code){
                            case 101:
                            case 102:
                                break;
                            case 2:
                            case 202:
                            case 204:
                            default:
                                break;

                        }
                    }
                });
        JVerificationInterface.dismissLoginAuthActivity();
        activity.finish();
    }

    private static void thrLogoin(final Platform plat, final Activity activity){
        LoadDialog.showDialog(activity);
        // A null platform returns right away, so the listener is never set and showUser is never
        // called.
        if (plat == null) {
            return;
        }
        //删除已经授权的信息
        plat.removeAccount(true);
        // removeAccount(true) first clears any stored authorization, so showUser always asks the
        // user to authorize again.
        plat.SSOSetting(false);
        //设置授权之后的回调
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The platform name chooses how the profile map is read. WeChat gives unionid,
                // headimgurl and a numeric sex; QQ gives the user id from the platform database,
                // figureurl_qq_2 and a text gender.
                if (platform.getName().equals(Wechat.NAME)) {
                    login_token="";
                    thirdSystemId= (String) hashMap.get("unionid");
                    code="";
                    head=(String)hashMap.get("headimgurl");
                    mobile="";
                    nickname=(String)hashMap.get("nickname");
                    // Cast straight from the map; a missing sex key leaves null, and unboxing it
                    // into the int field throws.
                    sex=(Integer)hashMap.get("sex");
                    token="";
                    login(activity);
                } else if (platform.getName().equals(QQ.NAME)) {
                    login_token="";
                    thirdSystemId=platform.getDb().getUserId();
                    code="";
                    head=(String)hashMap.get("figureurl_qq_2");
                    mobile="";
                    nickname=(String)hashMap.get("nickname");
                    // Only the exact value 男 gives sex 1; any other gender string gives 0.
                    if (((String) hashMap.get("gender")).equals("男")) {
                        sex = 1;
                    } else {
                        sex = 0;
                    }
                    token="";
                    login(activity);
                }
            }

            @Override
            public void onError(final Platform platform, int i, final Throwable throwable) {
                // An error or cancel only closes the dialog and shows a toast; the static login
                // fields keep their earlier values. ShareSDK may call these off the UI thread, so
                // the toast is posted to it.
                LoadDialog.checkDialog();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NToast.show(platform.getName() + ":" + throwable.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(final Platform platform, int i) {
                LoadDialog.checkDialog();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NToast.show("取消" + platform.getName() + "登录授权");
                    }
                });
            }
        });
        //不使用SSO授权
        plat.SSOSetting(true);
        //获取用户数据
        plat.showUser(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Any exception thrown while handling an event is caught and ignored.
        if (null == event) return;
        try {
            switch (event.getCode()) {
                // This event code closes the auth page and the screen, the same way the SDK's
                // close event does.
                case 17920281:
                    JVerificationInterface.dismissLoginAuthActivity();
                    activity.finish();
                    break;
                case 17895747:
                    // After this event login() runs again with the same static fields. Clearing
                    // the flag first makes that success go straight to loginSuccess, skipping the
                    // ismobile check.
                    isThrLogin = false;
                    login(activity);
                    break;
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is checked again here, in case this activity is destroyed before a callback
        // has closed it.
        LoadDialog.checkDialog();
        EventBusUtil.unregister(this);
        // Removing pending messages stops handleMessage from calling login() after the activity is
        // gone.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private int MSG_USERID_FOUND = 3666;
    /**
     * A message whose what equals MSG_USERID_FOUND calls login() with the current static fields.
     * Returning false lets normal Handler processing go on.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_USERID_FOUND) {
                login(activity);
            }
            return false;
        }
    });
}
