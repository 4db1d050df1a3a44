package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the 我的 tests share: the tab logged in as a user, its menu entries, taps a user can
 * make, the pay password pop.
 */
public final class MineSteps {

    private MineSteps() {
    }

    /** MainActivity on its 我的 tab, logged in there with this phone, the header showing the nickname. */
    public static FragmentActivity mineAs(StubServer server, String mobile, String nickname) throws Exception {
        FragmentActivity main = MinePaths.openMine();
        MinePaths.logIn(server, main, mobile);
        TestServer.waitFor(() -> MinePaths.find(main.getWindow().getDecorView(), nickname) != null);
        return main;
    }

    /** The 我的 tab's menu entry showing this text, scrolled into view: the view that takes the tap. */
    public static View entry(FragmentActivity main, String text) {
        RecyclerView menu = MinePaths.mineTab(main).findViewById(R.id.recycle);
        for (int i = 0; MinePaths.find(menu, text) == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View item = MinePaths.find(menu, text);
        assertNotNull("no entry " + text, item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** Taps a view as a user can (AccountSteps.assertTappable); after OnMyClickListener's 500 ms guard. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AccountSteps.assertTappable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView on the screen with exactly this text, or null. */
    public static TextView find(Activity activity, String text) {
        return AccountSteps.find(activity, text);
    }

    /** The list row (RecyclerView item) that shows this text. */
    public static View row(Activity activity, String text) {
        View view = find(activity, text);
        assertNotNull("no row " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row's place in its list. */
    public static int position(View row) {
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }

    /** What takes a tap on this text: the text's nearest clickable view (a tab, a title bar button …). */
    public static View clickable(Activity activity, String text) {
        View view = find(activity, text);
        assertNotNull("no " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The screen the activity started last, built from the app's intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return AccountSteps.next(from, type);
    }

    /** The text of the newest Snackbar on the screen, or null. */
    public static String snackbar(Activity activity) {
        return AccountSteps.snackbar(activity);
    }

    /** Types the six digits into the pay password pop on screen (InputPwdPop). */
    public static void payPassword(String password) {
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        ((EditText) ((ViewGroup) pop.findViewById(R.id.pswView)).getChildAt(0)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
