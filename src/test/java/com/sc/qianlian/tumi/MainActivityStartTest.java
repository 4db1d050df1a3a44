package com.sc.qianlian.tumi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.tumi.activities.H5Activity;
import com.sc.qianlian.tumi.activities.HomeSteps;
import com.sc.qianlian.tumi.activities.LoginActivity;
import com.sc.qianlian.tumi.activities.MinePaths;
import com.sc.qianlian.tumi.activities.OneStepLoginActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.AskDialog;
import com.sc.qianlian.tumi.widgets.dialog.CouponsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.sc.qianlian.tumi.activities.EventSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's checks at start: the located city against the chosen one and the
 * region data, the notification prompt, the start-up coupon or campaign pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private static final String GETAREA = "/appsys/get_county.go";
    private static final String LOCATION = "/appsys/get_address_id.go";
    private static final long MINUTE = 60 * 1000;

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
    }

    @After
    public void tearDown() {
        System.clearProperty("tumi.location.city");
        System.clearProperty("tumi.location.error");
        server.stop();
    }

    /** Located in 北京 with 成都 chosen, the switch dialog moves the app to 北京 and its districts; the region data is downloaded. */
    @Test
    public void locatedCityReplacesTheChosenOne() throws Exception {
        System.setProperty("tumi.location.city", "北京市");
        MainActivity main = start(true);
        AlertDialog ask = alert("小觅发现你的所在城市发生了变化，是否要切换到当前城市的数据？");
        assertEquals(510100, SPUtil.get("cityid", SPUtil.Type.INT));

        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.waitFor(() -> "110100".equals(server.lastParam(GETAREA, "cityid")));
        assertEquals(110100, SPUtil.get("cityid", SPUtil.Type.INT));
        assertEquals("北京", SPUtil.get("city", SPUtil.Type.STR));

        TestServer.waitFor(() -> new java.io.File(main.getFilesDir(), "address.json").length() > 0);
        assertTrue(FileUtils.readFile(main, "address.json").contains("\"name\":\"青羊区\""));
        assertEquals(1, SPUtil.get("address_version", SPUtil.Type.INT));
    }

    /** Located in the chosen city: no question, its districts are refreshed. */
    @Test
    public void sameCityRefreshesItsDistricts() throws Exception {
        System.setProperty("tumi.location.city", "成都市");
        start(true);
        TestServer.waitFor(() -> "510100".equals(server.lastParam(GETAREA, "cityid")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A failed fix offers the location settings, and the fix is retried on return; a city the server lacks is tried twice. */
    @Test
    public void failedFixOffersSettingsAndRetries() throws Exception {
        System.setProperty("tumi.location.error", "12");
        MainActivity main = start(true);
        AlertDialog gps = alert("您的设备可能未开启定位服务或您未授权给小觅使用您的位置信息，是否前往设置开启定位服务？");
        assertEquals("糟糕，定位失败了", HomeSteps.snackbar(main));
        tap(gps.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        System.clearProperty("tumi.location.error");
        System.setProperty("tumi.location.city", "拉萨市");
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        TestServer.waitFor(() -> "多次尝试寻觅您的位置未果，请您检查设配配置是否设置正确哦。".equals(HomeSteps.snackbar(main)));
        assertEquals("拉萨市", server.lastParam(LOCATION, "cityname"));
        assertEquals(510100, SPUtil.get("cityid", SPUtil.Type.INT));
    }

    /** Without the location permission the start asks the server for no city. */
    @Test
    public void noPermissionNoLocation() throws Exception {
        start(false);
        TestServer.waitFor(() -> couponsDialog() != null);
        assertNull(server.lastParam(LOCATION, "cityname"));
    }

    /** Notifications off: the prompt's 确定 opens the app's settings page. */
    @Test
    public void notificationsOffPromptOpensSettings() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        MainActivity main = start(false);
        Dialog ask = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ask = d instanceof AskDialog ? d : ask;
        }
        View decor = ask.getWindow().getDecorView();
        assertNotNull(MinePaths.find(decor, "小觅未开启通知权限会错过更多精彩内容哦~是否立即开启？"));
        tap(MinePaths.find(decor, "确定"));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
        assertFalse(ask.isShowing());
    }

    /** A guest's first start shows the new-user coupon; its tap asks for login, after which it opens the 活动 page. */
    @Test
    public void guestCouponNeedsLoginThenOpensThePage() throws Exception {
        MainActivity main = start(false);
        TestServer.waitFor(() -> couponsDialog() != null);
        CouponsDialog dialog = couponsDialog();
        View image = dialog.findViewById(R.id.iv_img);
        tap(image);
        Intent oneStep = shadowOf(main).getNextStartedActivity();
        assertEquals(OneStepLoginActivity.class.getName(), oneStep.getComponent().getClassName());
        assertTrue(dialog.isShowing());

        Activity first = Robolectric.buildActivity(OneStepLoginActivity.class, oneStep).setup().get();
        logIn(Robolectric.buildActivity(LoginActivity.class, shadowOf(first).getNextStartedActivity()).setup().get(), "13800000002");
        tap(image);
        assertPage(shadowOf(main).getNextStartedActivity(), "/h5/new_user.html");
        assertFalse(dialog.isShowing());
    }

    /** A guest starting again within the hour sees no pop-up. */
    @Test
    public void guestWithinTheHourSeesNothing() throws Exception {
        SPUtil.put("last_boot", System.currentTimeMillis() - 10 * MINUTE);
        start(false);
        assertNull(popup());
    }

    /** Logged in, holding no coupon: the coupon after an hour away, the campaign within the hour (once an hour). */
    @Test
    public void loggedInTimeRules() throws Exception {
        HomeSteps.logIn(server, "13800000002");
        SPUtil.put("last_boot", System.currentTimeMillis() - 2 * 60 * MINUTE);
        assertPage(popupPage(true), "/h5/new_user.html");

        long before = System.currentTimeMillis();
        assertPage(popupPage(true), "/h5/activity.html");
        assertTrue((Long) SPUtil.get("last_show_activity", 0L) >= before);
        assertNull(popupPage(false));
    }

    /** Logged in, holding coupons: only the campaign, and only after an hour away. */
    @Test
    public void userWithCouponsSeesTheCampaign() throws Exception {
        HomeSteps.logIn(server, "13800000001");
        SPUtil.put("last_boot", System.currentTimeMillis() - 10 * MINUTE);
        assertNull(popupPage(false));
        SPUtil.put("last_boot", System.currentTimeMillis() - 2 * 60 * MINUTE);
        assertPage(popupPage(true), "/h5/activity.html");
    }

    private MainActivity start(boolean locationGranted) {
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Starts the app and taps the pop-up's image: the page it opens, or null when no pop-up shows.
     * An expected pop-up is awaited as long as any answer; an absent one for the start's 4 s.
     */
    private Intent popupPage(boolean expected) throws Exception {
        ShadowDialog.reset();
        MainActivity main = start(false);
        if (expected) {
            TestServer.waitFor(() -> couponsDialog() != null);
        }
        CouponsDialog dialog = popup();
        if (dialog == null) {
            return null;
        }
        tap(dialog.findViewById(R.id.iv_img));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The pop-up once the start's request has had its answer (up to 4 s), or null. */
    private static CouponsDialog popup() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 4000; couponsDialog() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return couponsDialog();
    }

    private static void assertPage(Intent page, String path) {
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith(path));
    }

    private static CouponsDialog couponsDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CouponsDialog && dialog.isShowing()) {
                return (CouponsDialog) dialog;
            }
        }
        return null;
    }

    private static AlertDialog alert(String message) throws Exception {
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Logs the phone in on the SMS-code screen with the code the stand-in sent. */
    private void logIn(LoginActivity login, String mobile) throws Exception {
        ((TextView) login.findViewById(R.id.ed_phone)).setText(mobile);
        tap(login.findViewById(R.id.tv_send));
        TestServer.waitFor(() -> server.state().sentCode(mobile) != null && !login.findViewById(R.id.tv_send).isEnabled());
        ((TextView) login.findViewById(R.id.ed_code)).setText(server.state().sentCode(mobile));
        tap(login.findViewById(R.id.tv_login));
        TestServer.waitFor(LoginUtil::isLogin);
    }
}
