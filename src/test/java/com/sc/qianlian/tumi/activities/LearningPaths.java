package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.XunShiFragment;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways the learning tests reach their screens: the 寻师 tab (T1) of MainActivity in 成都, taps
 * on what a user sees (shown, with a size on screen), the screens the app starts from there.
 */
public final class LearningPaths {

    private LearningPaths() {
    }

    /** MainActivity (city 成都, the location stand-in there too) on its 寻师 tab, with the tab's rows loaded. */
    public static MainActivity openXunShi() throws Exception {
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
        System.setProperty("tumi.location.city", "成都市");
        System.setProperty("tumi.location.lat", "30.645");
        System.setProperty("tumi.location.lng", "104.045");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_find).performClick();
        waitShown(main, "线下课程");
        return main;
    }

    /** The view of the 寻师 tab's fragment. */
    public static View xunShi(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XunShiFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 寻师 tab");
    }

    /** Waits until a view showing exactly this text is on the screen, and answers it. */
    public static View waitShown(Activity activity, String text) throws Exception {
        return waitShown(activity.getWindow().getDecorView(), text);
    }

    public static View waitShown(View root, String text) throws Exception {
        View[] found = new View[1];
        TestServer.waitFor(() -> (found[0] = shown(root, text)) != null);
        return found[0];
    }

    /** The first view showing exactly this text, with a size on screen, or null. */
    public static View shown(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = MinePaths.find(root, text);
        return view != null && view.isShown() ? view : null;
    }

    /** The texts of the TextViews under root, in order (for asserting a list's rows). */
    public static String texts(View root) {
        StringBuilder all = new StringBuilder();
        collect(root, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** Taps the view the way a user can: it must be shown with a size; the click guard's 500 ms pass first. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("0 px: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row or group (the nearest parent that takes clicks) around the view showing this text. */
    public static void tapText(View root, String text) throws Exception {
        View view = waitShown(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    public static void tapText(Activity activity, String text) throws Exception {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Scrolls the list until a row shows this text. */
    public static void scrollTo(RecyclerView list, String text) throws Exception {
        for (int i = 0; shown(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
        }
        waitShown(list, text);
    }

    /** Opens the screen the activity started last, as the app started it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The root view of the newest window (a dialog or pop over the screen). */
    public static View topWindow() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }
}
