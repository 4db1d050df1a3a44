package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the account tests share: logging in through LoginActivity, the way the app's login route
 * ends, following the screens the app opens, and reading what they show.
 */
final class AccountSteps {

    private AccountSteps() {
    }

    /** Logs in through LoginActivity with the code the stand-in sent to this phone. */
    static void login(StubServer server, String mobile) throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(mobile);
        activity.findViewById(R.id.tv_send).performClick();
        ((EditText) activity.findViewById(R.id.ed_code)).setText(sentCode(server, mobile, activity.findViewById(R.id.tv_send)));
        click(activity.findViewById(R.id.tv_login));
        TestServer.waitFor(activity::isFinishing);
        controller.destroy();
    }

    /**
     * The code the stand-in sent to this phone once the app has its answer (the send button counts
     * down): the app then holds the answer's code_token, and a code sent before is replaced.
     */
    static String sentCode(StubServer server, String mobile, View send) throws Exception {
        TestServer.waitFor(() -> server.state().sentCode(mobile) != null && !send.isEnabled());
        return server.state().sentCode(mobile);
    }

    /**
     * T4 → gear: MainActivity's "我的" tab, logged in the way a guest there does, then the gear of
     * its header opens the settings screen.
     */
    static SettingActivity openSettings(StubServer server, FragmentActivity mine) throws Exception {
        MinePaths.logIn(server, mine, "13800000001");
        TestServer.waitFor(() -> MinePaths.find(mine.getWindow().getDecorView(), "小觅同学") != null);
        click(mine.findViewById(R.id.iv_setting));
        return next(mine, SettingActivity.class);
    }

    /** Scrolls the settings list until the row shows, then clicks it. */
    static void settingsRow(SettingActivity setting, String text) {
        RecyclerView list = setting.findViewById(R.id.recycle);
        for (int i = 0; find(setting, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
        }
        clickRow(setting, text);
    }

    /**
     * What every tap helper checks, once the screen has settled and the view is scrolled into view
     * as a user's swipe brings it: the view is shown, has a size and lies on the screen (a
     * non-empty visible rect), and a text button shows its label whole: on one line where the
     * label fits the screen's width.
     */
    static void assertTappable(View view) {
        assertNotNull("nothing to tap", view);
        Canvas frame = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // frames, as a device draws them, let a pager's move to the chosen tab reach its end
        for (int i = 0; i < 20 && view.isShown() && !view.getGlobalVisibleRect(new Rect()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            view.getRootView().draw(frame);
        }
        scrollIntoView(view);
        assertTrue("not shown with a size: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        Rect visible = new Rect();
        assertTrue("not on screen: " + view, view.getGlobalVisibleRect(visible) && !visible.isEmpty());
        if (view instanceof TextView && !(view instanceof EditText)) {
            TextView label = (TextView) view;
            float width = Layout.getDesiredWidth(label.getText(), label.getPaint())
                    + label.getTotalPaddingLeft() + label.getTotalPaddingRight();
            if (label.getText().toString().indexOf('\n') < 0
                    && width <= view.getResources().getDisplayMetrics().widthPixels) {
                assertEquals("label not whole: " + label.getText(), 1, label.getLineCount());
            }
        }
    }

    /** Scrolls the lists and scroll views around a view not wholly on screen, as a user's swipe does. */
    static void scrollIntoView(View view) {
        Rect visible = new Rect();
        if (view.getGlobalVisibleRect(visible) && visible.width() == view.getWidth() && visible.height() == view.getHeight()) {
            return;
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks after OnMyClickListener's 500 ms guard has passed. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTappable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the activity started last, as the app started it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the list row (a RecyclerView item) that shows this text. */
    static void clickRow(Activity activity, String text) {
        View view = find(activity, text);
        assertNotNull("no row " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The TextView on the screen that shows exactly this text, or null. */
    static TextView find(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
        return (TextView) MinePaths.find(view, text);
    }

    /** The text of the newest Snackbar on the screen, or null. */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return lastSnackbar(activity.getWindow().getDecorView());
    }

    private static String lastSnackbar(View view) {
        String text = view.getId() == R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = lastSnackbar(((ViewGroup) view).getChildAt(i));
                text = child != null ? child : text;
            }
        }
        return text;
    }
}
