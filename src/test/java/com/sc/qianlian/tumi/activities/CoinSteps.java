package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the coupon, 觅币 and daily-task tests share: reaching 我的 logged in, taps a user can make. */
final class CoinSteps {

    private CoinSteps() {
    }

    /** MainActivity's 我的 tab, logged in as 13800000001 the way a guest there does. */
    static FragmentActivity mine(StubServer server) throws Exception {
        FragmentActivity mine = MinePaths.openMine();
        MinePaths.logIn(server, mine, "13800000001");
        TestServer.waitFor(() -> MinePaths.find(mine.getWindow().getDecorView(), "小觅同学") != null);
        return mine;
    }

    /** Taps the 我的 menu entry with this name and opens the screen it starts. */
    static <T extends Activity> T menu(FragmentActivity mine, String name, Class<T> type) {
        View item = shown(MinePaths.mineTab(mine).findViewById(R.id.recycle), name);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        tap(item);
        return AccountSteps.next(mine, type);
    }

    /** Scrolls the list until a view with this text shows, and answers it. */
    static TextView shown(RecyclerView list, String text) {
        for (int i = 0; MinePaths.find(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (TextView) MinePaths.find(list, text);
    }

    /**
     * A tap a user can make (AccountSteps.assertTappable); the tap goes to the view or, as a touch
     * does, to the nearest clickable group around it.
     */
    static void tap(View view) {
        assertNotNull(view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        shadowOf(Looper.getMainLooper()).idle();
        AccountSteps.click(view);
    }

    /**
     * Lets the screen draw frames for half a second, as a device does, so that scrolls that advance
     * while drawing (a pager's move to the chosen tab) reach their end.
     */
    static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Swipes the view from its right edge to its left, as a finger does. */
    static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float right = view.getWidth() - 5;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, right - i * right / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The view with this id in the list row that holds inRow. */
    static View row(View inRow, int id) {
        assertNotNull(inRow);
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Taps the positive button of the newest AlertDialog, which must say text. */
    static void confirm(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(text, ((TextView) button).getText().toString());
        tap(button);
    }

    /** The user's newest order in the stand-in's store. */
    static JsonObject lastOrder(StubServer server, int userid) {
        JsonArray orders = server.state().orders(userid);
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    static int mib(StubServer server, int userid) {
        return server.state().user(userid).get("foraging_money").getAsInt();
    }
}
