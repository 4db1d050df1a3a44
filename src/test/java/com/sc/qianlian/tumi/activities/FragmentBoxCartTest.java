/*
 * Opens the cart from the market tab's cart icon and tests its lines against a fresh StubServer,
 * comparing the screen with the cart array the server keeps for user 10001. openCart waits for a
 * known line to show, line() turns a goods name into its cart row, and cartLine() reads the
 * server's copy of a line by goods id, so each change is checked on both sides. A quantity tap
 * sends a request while a loading dialog shows. awaitQuantity therefore waits for that dialog to
 * close and the new number to show before the test taps again.
 */
package com.sc.qianlian.tumi.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.sc.qianlian.tumi.activities.MarketSteps.await;
import static com.sc.qianlian.tumi.activities.MarketSteps.awaitSnackbar;
import static com.sc.qianlian.tumi.activities.MarketSteps.awaitToast;
import static com.sc.qianlian.tumi.activities.MarketSteps.dialog;
import static com.sc.qianlian.tumi.activities.MarketSteps.find;
import static com.sc.qianlian.tumi.activities.MarketSteps.marketTab;
import static com.sc.qianlian.tumi.activities.MarketSteps.next;
import static com.sc.qianlian.tumi.activities.MarketSteps.openMarket;
import static com.sc.qianlian.tumi.activities.MarketSteps.root;
import static com.sc.qianlian.tumi.activities.MarketSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, from the 商城 tab's cart icon. */
// a tall screen, so every cart line is laid out
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class FragmentBoxCartTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in, opens the market and taps the cart icon; it returns only once the first line's name
     * shows, so later lookups never run on an empty list.
     */
    private FragmentBoxActivity openCart() throws Exception {
        MainActivity main = openMarket(server, 510100, "13800000001");
        tap(marketTab(main).findViewById(R.id.iv_right_sec));
        FragmentBoxActivity cart = next(main, FragmentBoxActivity.class);
        await(root(cart), "硬笔书法字帖");
        return cart;
    }

    /** The line of the cart that shows this goods name, or null (猜你喜欢 below may show the goods). */
    private static View line(FragmentBoxActivity cart, String name) {
        // Climbs to the RecyclerView's direct child; the tv_collect check keeps only cart lines,
        // because suggestion rows lack that view and give null.
        View view = find(root(cart), name);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view != null && view.findViewById(R.id.tv_collect) != null ? view : null;
    }

    /**
     * Waits until the app has its answer to a change of the line's quantity (its 加载中 gone), an
     * answer that rebinds the lines, and the line shows the quantity.
     */
    private static void awaitQuantity(FragmentBoxActivity cart, String name, String quantity) throws Exception {
        // Both conditions are needed: the dialog must be gone so the answer has rebound the lines,
        // and the number must match so the right answer arrived.
        TestServer.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadDialog && ShadowDialog.getLatestDialog().isShowing())
                && quantity.equals(((TextView) line(cart, name).findViewById(R.id.tv_goods_num)).getText().toString()));
    }

    /** Quantity, favourites, delete, then the chosen lines go to checkout (intentType 2). */
    @Test
    public void cartChangesReachTheServerAndCheckoutTakesTheChosenLines() throws Exception {
        FragmentBoxActivity cart = openCart();
        // A line that is not being edited shows no 完成 text.
        assertEquals(null, find(line(cart, "硬笔书法字帖"), "完成"));
        tap(line(cart, "硬笔书法字帖").findViewById(R.id.iv_add));
        // The server is checked first: goods 3001 goes from quantity 1 to 2, and only then is the
        // screen checked.
        TestServer.waitFor(() -> cartLine(3001).get("num").getAsInt() == 2);
        awaitQuantity(cart, "硬笔书法字帖", "2");

        tap(line(cart, "宣纸 100 张").findViewById(R.id.tv_collect));
        awaitToast("收藏成功");
        // Adding to favourites puts goods 3003 into the user's goods collections on the server.
        assertTrue(server.state().user(10001).getAsJsonObject("collections").getAsJsonArray("goods").contains(new com.google.gson.JsonPrimitive(3003)));
        tap(line(cart, "宣纸 100 张").findViewById(R.id.tv_del));
        // Deleting removes the line from both the screen and the server; cartLine returns null
        // once no line has goods_id 3003.
        TestServer.waitFor(() -> line(cart, "宣纸 100 张") == null);
        assertEquals(null, cartLine(3003));

        // Checking the line's box selects it, and the total and the checkout button then reflect
        // that one line at quantity 2.
        tap(line(cart, "硬笔书法字帖").findViewById(R.id.rl_button));
        await(root(cart), "￥50.00");
        await(root(cart), "去结算(2)");
        tap(cart.findViewById(R.id.tv_sumbit));
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // Checkout receives intentType 2 and, as cart_id, the server id of the selected line.
        assertEquals(2, checkout.getIntExtra("intentType", -1));
        assertEquals(cartLine(3001).get("id").getAsString(), checkout.getStringExtra("cart_id"));
    }

    /** Nothing chosen, below 1, above the stock or the limit; a delisted line asks before it goes. */
    @Test
    public void cartChecks() throws Exception {
        FragmentBoxActivity cart = openCart();
        // Submitting with nothing selected is refused by a snackbar.
        tap(cart.findViewById(R.id.tv_sumbit));
        awaitSnackbar(cart, "请先选择商品后再结算哦~");
        // Subtracting at quantity 1 does not go lower; the snackbar points to swipe-to-delete
        // instead.
        tap(line(cart, "硬笔书法字帖").findViewById(R.id.iv_sub));
        awaitSnackbar(cart, "右滑可以删除该商品哦~");
        // Goods 3003 reaches 3 on the server, and the next add is refused for stock, so the line
        // stays at 3.
        tap(line(cart, "宣纸 100 张").findViewById(R.id.iv_add));
        TestServer.waitFor(() -> cartLine(3003).get("num").getAsInt() == 3);
        awaitQuantity(cart, "宣纸 100 张", "3");
        tap(line(cart, "宣纸 100 张").findViewById(R.id.iv_add));
        awaitSnackbar(cart, "库存不足");
        // The drum line lies further down, so the list is scrolled until it is laid out; its add
        // hits the purchase limit, and the server keeps num 2.
        MarketSteps.scrollTo(cart.findViewById(R.id.recycle), "非洲鼓 8 寸");
        tap(line(cart, "非洲鼓 8 寸").findViewById(R.id.iv_add));
        awaitSnackbar(cart, "超出该商品限购数量");
        assertEquals(2, cartLine(3008).get("num").getAsInt());

        MarketSteps.scrollTo(cart.findViewById(R.id.recycle), "古风团扇");
        // Selecting a delisted line opens an AlertDialog, and its positive button removes the line
        // from both the server and the screen.
        tap(line(cart, "古风团扇").findViewById(R.id.rl_button));
        AlertDialog ask = (AlertDialog) dialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("已失效或下架"));
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.waitFor(() -> cartLine(3014) == null);
        TestServer.waitFor(() -> find(root(cart), "古风团扇") == null);
    }

    /** A shop's check chooses that shop's lines, though another shop holds a delisted line. */
    @Test
    public void shopCheckChoosesItsOwnLines() throws Exception {
        FragmentBoxActivity cart = openCart();
        // Climbs from the shop name to its header row in the list, which holds the shop-wide
        // check.
        View shop = MarketSteps.scrollTo(cart.findViewById(R.id.recycle), "琴韵乐器行");
        while (!(shop.getParent() instanceof RecyclerView)) {
            shop = (View) shop.getParent();
        }
        tap(shop.findViewById(R.id.rl_button));
        // The button counts only that shop's lines; the delisted line in another shop does not
        // stop the selection.
        await(root(cart), "去结算(2)");
    }

    /**
     * Scans the server's cart array by goods_id and returns the first matching line, or null when
     * none matches, which the delete checks rely on.
     */
    private JsonObject cartLine(int goodsId) {
        JsonArray lines = server.state().user(10001).getAsJsonArray("cart");
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                return lines.get(i).getAsJsonObject();
            }
        }
        return null;
    }
}
