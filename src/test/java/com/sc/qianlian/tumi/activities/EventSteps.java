package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The steps the event and search tests share: the 活动 feed, taps on what a user sees, scrolling lists. */
public final class EventSteps {

    private EventSteps() {
    }

    /** MainActivity in the city, its T0 tab 觅见 on the 活动 page, once the feed's rows show. */
    public static MainActivity openFeed(int cityId, String city) throws Exception {
        SPUtil.put("cityid", cityId);
        SPUtil.put("city", city);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_navigation);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        TestServer.waitFor(() -> scrollTo(main.getWindow().getDecorView(), "最新活动") != null);
        return main;
    }

    /** Taps a view a user can tap (AccountSteps.assertTappable). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AccountSteps.assertTappable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (RecyclerView item) that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Scrolls the shown lists until a TextView with the text shows; null when none holds it. */
    public static TextView scrollTo(View view, String text) {
        TextView found = shown(view, text);
        if (found != null || !view.isShown()) {
            return found;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                found = shown(list, text);
            }
            return found;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; found == null && i < ((ViewGroup) view).getChildCount(); i++) {
                found = scrollTo(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    /** The first shown TextView with a size whose text is the given one, or null. */
    public static TextView shown(View view, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && view.getWidth() > 0 && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the rows of the list show in the view with this id, in their order. */
    public static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(id);
            if (text != null && text.isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The page the pager shows now, or null before it has one. */
    public static View currentPage(ViewPager pager) {
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        return pages == null ? null : pages.getItem(pager.getCurrentItem()).getView();
    }

    /** The root view of the window opened last (a pop-up or dialog). */
    public static View lastWindow() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /** An event's page as the lists open it (activity_id), once it shows the text. */
    public static ActivityDetailsActivity details(int id, String text) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("activity_id", id);
        ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        TestServer.waitFor(() -> shown(details.getWindow().getDecorView(), text) != null);
        return details;
    }
}
