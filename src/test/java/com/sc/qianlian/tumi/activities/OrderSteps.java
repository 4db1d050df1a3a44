package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.PopupWindow;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.jpush.MyReceiver;
import com.sc.qianlian.tumi.server.StubServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the order tests share: the 我的 tab's 凸觅订单 menu, the tabbed order lists, the ask
 * dialogs, the cashier's balance payment and the pay password pop.
 */
final class OrderSteps {

    private OrderSteps() {
    }

    /** T4 我的 → log in as 13800000001 → the menu row (课程订单 …) → the screen it opens. */
    static <T extends Activity> T fromMine(StubServer server, String menu, Class<T> type) throws Exception {
        FragmentActivity main = MinePaths.openMine();
        MinePaths.logIn(server, main, "13800000001");
        TestServer.waitFor(() -> MinePaths.find(main.getWindow().getDecorView(), "小觅同学") != null);
        View row = scrolledTo(MinePaths.mineTab(main), menu);
        assertNotNull("no menu row " + menu, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        return AccountSteps.next(main, type);
    }

    /** The view of the pager page on screen (the fragment the pager shows). */
    static View page(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.isResumed() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Taps the tab with this title. */
    static void tab(Activity activity, String title) {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            if (title.contentEquals(text.getText())) {
                tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds: xUtils answers on its
     * own threads, and the refresh layouts reload through an animation (autoRefresh).
     */
    static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the screen's image view (looked up afresh, as its list may rebind it) shows a
     * picture whose QR code reads, and answers that text.
     */
    static String qrText(Activity activity, int id) throws Exception {
        String[] text = new String[1];
        await(() -> {
            ImageView view = activity.findViewById(id);
            if (!(view.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            try {
                text[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
                return true;
            } catch (ReaderException e) {
                return false;
            }
        });
        return text[0];
    }

    /** Waits until the view shows this text (scrolling its lists to it), and answers the TextView. */
    static TextView shows(View root, String text) throws Exception {
        await(() -> scrolledTo(root, text) != null);
        return (TextView) MinePaths.find(root, text);
    }

    /**
     * Lays the window out again, as the next frame on a device does: under the test host a layout
     * asked for while the lists bind their rows (during a layout pass) can stay pending.
     */
    static void relayout(View view) {
        forceLayout(view.getRootView());
        view.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The view with this text, after scrolling the lists under root row by row until it shows. */
    static View scrolledTo(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View found = MinePaths.find(root, text);
        for (RecyclerView list : lists(root, new java.util.ArrayList<RecyclerView>())) {
            for (int i = 0; found == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                relayout(list);
                found = MinePaths.find(root, text);
            }
        }
        return found;
    }

    private static java.util.List<RecyclerView> lists(View view, java.util.List<RecyclerView> found) {
        if (view instanceof RecyclerView && view.isShown()) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    static TextView shows(Activity activity, String text) throws Exception {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Waits until the label shows, and answers the text shown beside it: in the label's row (its
     * parent), on the label's line and right of it; null when there is none.
     */
    static String beside(Activity activity, String label) throws Exception {
        TextView name = shows(activity, label);
        ViewGroup row = (ViewGroup) name.getParent();
        relayout(row);
        for (int i = 0; i < row.getChildCount(); i++) {
            View value = row.getChildAt(i);
            if (value != name && value instanceof TextView && value.isShown() && value.getLeft() >= name.getRight()
                    && value.getTop() < name.getBottom() && name.getTop() < value.getBottom()) {
                return ((TextView) value).getText().toString();
            }
        }
        return null;
    }

    /** The list row (RecyclerView item) that holds the view. */
    static View item(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Taps a view a user can tap (AccountSteps.assertTappable) once the window is laid out; as a
     * touch does, the tap goes to the view or the nearest group around it that takes clicks.
     */
    static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        relayout(view);
        AccountSteps.assertTappable(view);
        AccountSteps.click(view);
    }

    /** The view of the newest dialog (AskDialog, CashierPop, InputPwdPop). */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getWindow().getDecorView();
    }

    /** Taps 确认 in the ask dialog on screen. */
    static void confirm() throws Exception {
        tap(shows(dialog(), "确认"));
    }

    /** Types the pay password into the grid of the pay password pop or the cashier. */
    static void payPassword(String password) {
        View grid = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.getWindow().getDecorView().findViewById(R.id.pswView) != null) {
                grid = shown.getWindow().getDecorView().findViewById(R.id.pswView);
            }
        }
        assertNotNull("no pay password grid", grid);
        ((EditText) ((ViewGroup) grid).getChildAt(0)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the cashier on screen: 余额, 确认支付, the pay password. */
    static void payByBalance(String password) throws Exception {
        View cashier = dialog();
        tap(cashier.findViewById(R.id.rv_blance));
        tap(cashier.findViewById(R.id.tv_pay_btn));
        payPassword(password);
    }

    /** The screen a push of this type naming this id opens, through the notification MyReceiver posts. */
    static <T extends Activity> T fromPush(int type, int id, Class<T> screen) {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":" + type + ",\"is_login\":1,\"title\":\"订单提醒\",\"src\":\"" + id + "\",\"content\":\"您的订单有新进展\"}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /** The stand-in's copy of the user's order, or null once deleted. */
    static JsonObject order(StubServer server, int id) {
        for (JsonElement e : server.state().orders(10001)) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("id").getAsInt() == id) {
                return order.has("deleted") && order.get("deleted").getAsBoolean() ? null : order;
            }
        }
        return null;
    }

    /**
     * The screens of a test stay on the app-wide EventBus; a fresh default bus keeps them from
     * reloading (and toasting) on the next test's events.
     */
    static void freshBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Picks photos the way the system picker hands them back. */
    static void pick(Activity screen, int count) throws Exception {
        tap(item(screen.findViewById(R.id.recycle).findViewById(R.id.iv_img)));
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ClipData.Item one = new ClipData.Item(Uri.fromFile(photo));
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/jpeg"}, one);
            } else {
                clip.addItem(one);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row with this text in the pop-up list on screen. */
    static void choose(String text) throws Exception {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        tap(item(shows(pop.getContentView(), text)));
    }
}
