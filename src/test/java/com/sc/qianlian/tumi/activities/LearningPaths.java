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
import java.util.concurrent.Callable;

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

    /** T1 → a course of the strip. */
    public static NewCourseDetailsActivity openCourse(String title) throws Exception {
        MainActivity main = openXunShi();
        RecyclerView home = xunShi(main).findViewById(R.id.recycle);
        scrollTo(home, title);
        tapText(home, title);
        NewCourseDetailsActivity course = next(main, NewCourseDetailsActivity.class);
        waitShown(course, title);
        return course;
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

    /**
     * The view of a fragment of this type on the screen (a pager's page, also inside another
     * fragment) whose argument key is value (or any with a null key), once it has its view.
     */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type, String key, int value) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = page(activity.getSupportFragmentManager().getFragments(), type, key, value)) != null);
        return found[0];
    }

    /** The newest matching fragment's view that is shown (a reloaded screen replaces its fragments). */
    private static View page(List<Fragment> fragments, Class<? extends Fragment> type, String key, int value) {
        View found = null;
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()
                    && (key == null || fragment.getArguments().getInt(key, -1) == value)) {
                found = fragment.getView();
            }
            View inside = fragment.isAdded() ? page(fragment.getChildFragmentManager().getFragments(), type, key, value) : null;
            found = inside != null ? inside : found;
        }
        return found;
    }

    /**
     * Screens of a finished test stay registered on the app-wide EventBus and would get the events
     * of the next test in this JVM: each test class starts its tests with a fresh default bus.
     */
    public static void resetEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Waits until a view showing exactly this text is on the screen, and answers it. */
    public static View waitShown(Activity activity, String text) throws Exception {
        return waitShown(activity.getWindow().getDecorView(), text);
    }

    public static View waitShown(View root, String text) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = shown(root, text)) != null);
        return found[0];
    }

    /** Like TestServer.waitFor, but lets the screen's clock run too (scrolling pagers, animations). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The first view showing exactly this text, with a size on screen, or null. */
    public static View shown(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = MinePaths.find(root, text);
        return view != null && view.isShown() ? view : null;
    }

    /** The texts of the TextViews shown under root, in order (for asserting a list's rows). */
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

    /** Taps the view the way a user can (AccountSteps.assertTappable); the click guard's 500 ms pass first. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tapNow(view);
    }

    private static void tapNow(View view) {
        AccountSteps.assertTappable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row, group or tab (the nearest parent that takes clicks) around the view showing this text. */
    public static void tapText(View root, String text) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = waitShown(root, text);
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        tapNow(view);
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

    /**
     * Taps the trigger until a pop over the screen shows this text (a pop whose data comes with the
     * first tap shows on a later one), and answers the pop's window.
     */
    public static View openPop(View trigger, String text) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (shown(topWindow(), text) == null) {
            assertTrue("no pop with " + text, System.currentTimeMillis() < end);
            tap(trigger);
            Thread.sleep(100);
        }
        return topWindow();
    }

    /** Opens the screen the activity started last, as the app started it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another screen, and answers its Intent. */
    public static Intent waitStarted(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The root view of the newest window that shows this text (a dialog or pop over the screen). */
    public static View window(String text) throws Exception {
        View[] found = new View[1];
        TestServer.waitFor(() -> {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            for (int i = windows.size() - 1; i >= 0 && found[0] == null; i--) {
                found[0] = shown(windows.get(i), text) != null ? windows.get(i) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The root view of the newest window (a dialog or pop over the screen). */
    public static View topWindow() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }
}
