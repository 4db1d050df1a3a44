package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.MiJianFragment;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways the social tests reach their screens: the 觅见 tab (T0) of MainActivity with its
 * sub-tabs, logged in beforehand where the test needs it, and the screens and pop-ups they open.
 */
public final class SocialPaths {

    private SocialPaths() {
    }

    /** MainActivity (city 成都) on its 觅见 tab; with a phone, that user logged in first. */
    public static MainActivity openT0(StubServer server, String mobile) throws Exception {
        if (mobile != null) {
            AccountSteps.login(server, mobile);
        }
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a 觅见 sub-tab (关注, 圈子, 活动, 小视频) and answers its page's fragment once it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T subTab(MainActivity main, String title, Class<T> type) throws Exception {
        Fragment mijian = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mijian = f instanceof MiJianFragment ? f : mijian;
        }
        View label = find(mijian.getView(), title);
        assertNotNull("no tab " + title, label);
        View tab = label;
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tap(tab);
        for (Fragment f : mijian.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * Waits until the view shows this text, scrolling its lists through their rows as a user
     * would, and answers the text view.
     */
    public static TextView waitText(View root, String text) throws Exception {
        TestServer.waitFor(() -> find(root, text) != null || scrollFor(root, text));
        return (TextView) find(root, text);
    }

    /** Scrolls each shown list under root row by row until the text shows; answers whether it does. */
    private static boolean scrollFor(View root, String text) {
        if (root instanceof RecyclerView && root.isShown() && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                if (find(root, text) != null) {
                    return true;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (scrollFor(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks a view a user can tap (AccountSteps.assertTappable), after OnMyClickListener's 500 ms guard. */
    public static void tap(View view) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AccountSteps.assertTappable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers already on their way from the stand-in reach the screen. */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Taps where the view shows: the innermost view there that takes taps (the view or a group around it). */
    public static void press(View view) {
        View at = view;
        while (!at.isClickable() && at.getParent() instanceof View) {
            at = (View) at.getParent();
        }
        tap(at);
    }

    /** Taps the list row (RecyclerView item) that shows this text. */
    public static void tapRow(View root, String text) throws Exception {
        View view = waitText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The row (RecyclerView item) that shows this text. */
    public static View row(View root, String text) throws Exception {
        View view = waitText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the screen the activity started last, as the app started it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The newest window on screen that holds a view of this id (a dialog over others), as its root view. */
    public static View windowWith(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) {
                return windows.get(i);
            }
        }
        throw new AssertionError("no window with " + id);
    }

    /** Waits for this text in the windows on screen (pop-ups and dialogs over the screen), newest first. */
    public static TextView inWindows(String text) throws Exception {
        TestServer.waitFor(() -> {
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (find(window, text) != null) {
                    return true;
                }
            }
            return false;
        });
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (find(windows.get(i), text) != null) {
                return (TextView) find(windows.get(i), text);
            }
        }
        throw new AssertionError(text);
    }

    /** The first shown view under root with this text, or null. */
    public static View find(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return MinePaths.find(root, text);
    }

    /** The first shown view of this id under root whose row also shows text, or null. */
    public static View inRow(View root, String text, int id) throws Exception {
        return row(root, text).findViewById(id);
    }

    /** Logs the phone in through LoginActivity, for screens a test opens as their starter does. */
    public static void login(StubServer server, String mobile) throws Exception {
        AccountSteps.login(server, mobile);
    }

    /**
     * Waits until the like count's badge (QBadgeView) nearest the like button counts this many (0:
     * none drawn), then checks that a count shows on screen, in the button's top end corner.
     */
    public static void waitBadge(View button, int count) throws Exception {
        TestServer.waitFor(() -> count == (int) ReflectionHelpers.getField(badge(button), "badgeNumber"));
        View badge = badge(button);
        Rect shown = new Rect();
        Rect at = new Rect();
        assertTrue("the badge not on screen: " + badge, count == 0 || badge.isShown() && badge.getGlobalVisibleRect(shown) && button.getGlobalVisibleRect(at));
        // the count is drawn in the badge's top end corner (the gravity the app sets)
        assertTrue("the badge " + shown + " not at the like button " + at, count == 0 || at.contains(shown.right - 1, shown.top));
    }

    /** The badge in the smallest group around the view that holds one. */
    private static View badge(View view) {
        for (View around = view; around != null; around = around.getParent() instanceof View ? (View) around.getParent() : null) {
            View badge = badgeUnder(around);
            if (badge != null) {
                return badge;
            }
        }
        throw new AssertionError("no badge around " + view);
    }

    private static View badgeUnder(View root) {
        if (root instanceof QBadgeView) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View badge = badgeUnder(((ViewGroup) root).getChildAt(i));
            if (badge != null) {
                return badge;
            }
        }
        return null;
    }
}
