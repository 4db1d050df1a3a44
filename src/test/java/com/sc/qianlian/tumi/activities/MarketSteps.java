package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.MarketFragment;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways the market tests reach their screens: the 商城 tab of MainActivity in a city, logged in
 * through the 我的 tab when a phone is given, and the lists, pops and dialogs the screens show.
 */
public final class MarketSteps {

    private MarketSteps() {
    }

    /** MainActivity in the city on its 商城 tab, the phone logged in before when it is not null. */
    public static MainActivity openMarket(StubServer server, int cityid, String mobile) throws Exception {
        if (mobile != null) {
            AccountSteps.login(server, mobile);
        }
        SPUtil.put("cityid", cityid);
        SPUtil.put("city", "成都");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_market).performClick();
        TestServer.waitFor(() -> find(marketTab(main), "全部") != null);
        return main;
    }

    /** T3 → cart icon → these lines chosen → 去结算: the confirmation screen with the address shown. */
    public static SubmitOrderActivity checkoutCart(StubServer server, String mobile, String... names) throws Exception {
        MainActivity main = openMarket(server, 510100, mobile);
        tap(marketTab(main).findViewById(R.id.iv_right_sec));
        FragmentBoxActivity cart = next(main, FragmentBoxActivity.class);
        await(root(cart), names[0]);
        for (String name : names) {
            View line = scrollTo(cart.findViewById(R.id.recycle), name);
            while (line.findViewById(R.id.tv_collect) == null) {
                line = (View) line.getParent();
            }
            tap(line.findViewById(R.id.rl_button));
        }
        tap(cart.findViewById(R.id.tv_sumbit));
        SubmitOrderActivity confirm = next(cart, SubmitOrderActivity.class);
        await(root(confirm), "确认订单");
        TestServer.waitFor(() -> confirm.findViewById(R.id.ll_address) != null);
        return confirm;
    }

    /** The 商城 tab's goods row of this name (scrolled to) → its goods page, loaded. */
    public static GoodsDetailsActivity openGoods(MainActivity main, String name) throws Exception {
        scrollTo(marketTab(main).findViewById(R.id.recycle), name);
        tapRow(marketTab(main), name);
        GoodsDetailsActivity goods = next(main, GoodsDetailsActivity.class);
        await(root(goods), "选择规格");
        return goods;
    }

    /** The view of the 商城 tab's fragment. */
    public static View marketTab(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MarketFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 商城 tab");
    }

    /** Taps a view a user can tap (AccountSteps.assertTappable), after OnMyClickListener's 500 ms guard. */
    public static void tap(View view) {
        assertNotNull("nothing to tap", view);
        shadowOf(Looper.getMainLooper()).idle();
        AccountSteps.click(view);
    }

    /** Taps the text the way a touch reaches it: the text, or the nearest group around it that takes taps. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the list row (the item of the nearest RecyclerView) that shows this text. */
    public static void tapRow(View root, String text) {
        View view = find(root, text);
        assertNotNull("no row " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Opens the screen the activity started last, as the app started it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return AccountSteps.next(from, type);
    }

    /** The shown TextView whose text is exactly this one, or null. */
    public static TextView find(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return (TextView) MinePaths.find(root, text);
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the screen shows the text. */
    public static TextView await(View root, String text) throws Exception {
        TestServer.waitFor(() -> find(root, text) != null);
        return find(root, text);
    }

    /** Scrolls the list until its row showing the text is laid out. */
    public static TextView scrollTo(RecyclerView list, String text) throws Exception {
        for (int i = 0; find(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return await(list, text);
    }

    /** The window of the pop shown last (the newest window whose decor is a pop's). */
    public static View pop() throws Exception {
        View[] pop = new View[1];
        TestServer.waitFor(() -> {
            List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                    WindowManagerGlobal.class, "getInstance"), "mViews");
            for (int i = windows.size() - 1; i >= 0 && pop[0] == null; i--) {
                if (windows.get(i).getClass().getName().contains("PopupDecorView")) {
                    pop[0] = windows.get(i);
                }
            }
            return pop[0] != null;
        });
        return pop[0];
    }

    /** The dialog shown last (a cashier, an alert …), laid out. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Waits until a dialog of this type shows, and answers it. */
    public static <T extends Dialog> T awaitDialog(Class<T> type) throws Exception {
        TestServer.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(dialog());
    }

    /** Waits until the screen's newest Snackbar says this. */
    public static void awaitSnackbar(Activity activity, String text) throws Exception {
        TestServer.waitFor(() -> text.equals(AccountSteps.snackbar(activity)));
    }

    /** The first ListView in the view's tree, or null. */
    public static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for this toast. */
    public static void awaitToast(String text) throws Exception {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The goods row of this title is marked sold out: the see-through cover over its whole picture, 已售罄 on it. */
    public static void assertSoldOut(View root, String title) {
        View row = find(root, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View picture = row.findViewById(R.id.iv_img);
        ImageView cover = row.findViewById(R.id.iv_tag2);
        ImageView word = row.findViewById(R.id.iv_tag);
        assertTrue(cover.isShown() && cover.getDrawable() != null && word.isShown() && word.getDrawable() != null);
        assertEquals(R.drawable.img_sold_out, shadowOf(word.getDrawable()).getCreatedFromResId());
        ViewGroup frame = (ViewGroup) picture.getParent();
        assertTrue(frame == cover.getParent() && frame == word.getParent() && frame.indexOfChild(picture) < frame.indexOfChild(cover));
        Rect area = bounds(picture);
        assertTrue(area.width() > 0 && area.equals(bounds(cover)) && area.contains(bounds(word)));
    }

    private static Rect bounds(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
