/*
 * Logs in on the 我的 tab, scrolls its menu until 邀请好友 is bound, and clicks it. It then builds
 * InviteFriendActivity from the started intent and checks the code text, the QR image, the invite
 * page link and the share pop. It ends by making 保存图片 fail: a plain file is created where the 凸觅
 * folder would go, so the picture cannot be saved and the screen toasts 保存失败.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {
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
     * 我的 → 邀请好友: the code and its page's QR from inviteFirend; 查看邀请页 opens the page;
     * 分享 fetches the invite's share content and shows the share pop.
     */
    @Test
    public void inviteOpensFromMineMenu() throws Exception {
        FragmentActivity mine = MinePaths.openMine();
        MinePaths.logIn(server, mine, "13800000001");
        TestServer.waitFor(() -> MinePaths.find(mine.getWindow().getDecorView(), "小觅同学") != null);
        RecyclerView menu = MinePaths.mineTab(mine).findViewById(R.id.recycle);
        // RecyclerView binds only the rows near the visible range, so the loop scrolls to one
        // position at a time and idles the main looper so layout runs. It stops when the entry
        // appears or the adapter runs out.
        for (int i = 0; MinePaths.find(menu, "邀请好友") == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View item = MinePaths.find(menu, "邀请好友");
        // The text view has no listener of its own; the loop climbs to the first ancestor that has
        // one, so the row is clicked as a tap would click it.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), started.getComponent().getClassName());

        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, started).setup().get();
        TextView code = invite.findViewById(R.id.tv_code);
        // The code arrives with the response, so its text stays empty until the response is bound.
        TestServer.waitFor(() -> code.getText().length() > 0);
        assertEquals("我的邀请码：TM10001", code.getText().toString());
        // The QR image must have been drawn into the view by the time the code shows.
        assertNotNull(((ImageView) invite.findViewById(R.id.iv_img)).getDrawable());

        invite.findViewById(R.id.tv_btn).performClick();
        Intent page = shadowOf(invite).getNextStartedActivity();
        assertTrue(page.toUri(0), page.toUri(0).contains("new_user.html"));

        invite.findViewById(R.id.tv_share).performClick();
        // The share pop is a separate window; once the newest window holds ll_close, the pop has
        // opened.
        TestServer.waitFor(() -> {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            return windows.get(windows.size() - 1).findViewById(R.id.ll_close) != null;
        });

        // 保存图片 where the 凸觅 folder can't be made (a file holds its name): the copy fails and says so.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File blocker = new File(Environment.getExternalStorageDirectory(), "凸觅");
        // Any leftover folder and its files are removed first, because a file cannot be created
        // where a directory of that name exists.
        for (File saved : blocker.isDirectory() ? blocker.listFiles() : new File[0]) {
            saved.delete();
        }
        blocker.delete();
        // createNewFile returns false when something already holds the name, so this asserts that
        // the blocking file is really in place.
        assertTrue(blocker.createNewFile());
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View save = MinePaths.find(windows.get(windows.size() - 1), "保存图片");
        assertTrue(save.isShown());
        // Counting toasts before the click lets the wait below detect a new toast rather than an
        // older one.
        int toasts = ShadowToast.shownToastCount();
        ((View) save.getParent()).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
