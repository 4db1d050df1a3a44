/*
 * Robolectric tests of an event's detail page, each against a fresh test server.
 * EventSteps.details opens an event by id, and scrollTo, tap and row reach parts of the page that
 * may lie below the screen. The logged-in test toggles 想去 twice, visiting the people list, the
 * credentials popup, the organiser's home and chat in between. The guest test shows that 想去 and 关注
 * only start the login screen. collected reads user 10001's saved activity ids from the server
 * state, so each result is checked on the server and not only on screen.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sc.qianlian.tumi.activities.EventSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event's page: the event and its organiser, 想去 and who wants to go, the organiser's home, chat. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsActivityTest {
    /**
     * The running server; collected reads its state directly.
     */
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
     * 想去 puts the event in the user's collections and the user among those who want to go; a
     * second tap takes it back. The organiser's 认证 lists his credentials.
     */
    @Test
    public void wantToGoAndTheOrganiser() throws Exception {
        AccountSteps.login(server, "13800000001");
        ActivityDetailsActivity details = details(806, "书法名家讲座");
        View decor = details.getWindow().getDecorView();
        // Each text must be reachable by scrolling the decor view, so the check covers the whole
        // page, not just what fits on screen.
        for (String shown : new String[]{"书法名家讲座", "成都市青羊区图书馆", "陈老师", "活动  4", "商品  6", "已关注", "讲座后可请老师点评作品"}) {
            assertNotNull(shown, scrollTo(decor, shown));
        }
        tap(details.findViewById(R.id.ll_collection));
        TestServer.waitFor(() -> scrollTo(decor, "1人想去") != null);
        // The count text alone could change on screen only, so the server's collection list is
        // checked too.
        assertEquals(true, collected(806));

        tap(scrollTo(decor, "更多"));
        ActivityAllWantPeopleActivity people = AccountSteps.next(details, ActivityAllWantPeopleActivity.class);
        TestServer.waitFor(() -> shown(people.getWindow().getDecorView(), "小觅同学") != null);
        assertNotNull(shown(people.getWindow().getDecorView(), "学而时习之"));

        // openPop taps 认证 and returns the popup once 实名认证 shows. texts joins its labels with |, so
        // the expected string fixes both the pairs and their order.
        View credits = LearningPaths.openPop(scrollTo(decor, "认证"), "实名认证");
        String shown = LearningPaths.texts(credits);
        assertTrue(shown, shown.contains("实名认证|已通过实名认证|教师资格|持有书法教师资格证书|"));

        // row climbs from the name to its clickable row. A missing user_id extra reads as -1 and
        // fails the next check.
        tap(row(scrollTo(decor, "陈老师")));
        Intent home = shadowOf(details).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(10002, home.getIntExtra("user_id", -1));
        tap(details.findViewById(R.id.ll_send_msg));
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im10002", chat.getStringExtra("userId"));

        // The second tap undoes the first: the count returns to 0 and event 806 leaves the
        // collection.
        tap(details.findViewById(R.id.ll_collection));
        TestServer.waitFor(() -> scrollTo(decor, "0人想去") != null);
        assertEquals(false, collected(806));
    }

    /** A guest's 想去 and 关注 lead to login and change nothing. */
    @Test
    public void guestLogsInToWantOrFollow() throws Exception {
        ActivityDetailsActivity details = details(806, "书法名家讲座");
        tap(details.findViewById(R.id.ll_collection));
        // Each tap should start only the login screen; the next assert then checks that nothing
        // reached the server.
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        tap(scrollTo(details.getWindow().getDecorView(), "+ 关注"));
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // No one is logged in here, yet user 10001's collection must still lack 806.
        assertEquals(false, collected(806));
    }

    /** An ended event says so, and its button signs up for nothing. */
    @Test
    public void endedEventTakesNoSignUp() throws Exception {
        AccountSteps.login(server, "13800000001");
        ActivityDetailsActivity details = details(807, "活动已结束");
        // The last window is taken before the tap, so an equal window afterwards means no dialog
        // or popup opened.
        View window = lastWindow();
        tap(details.findViewById(R.id.tv_buy));
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        assertEquals(window, lastWindow());
    }

    /**
     * A linear scan of the ids; an empty array gives false.
     */
    private boolean collected(int id) {
        JsonArray ids = server.state().user(10001).getAsJsonObject("collections").getAsJsonArray("activity");
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsInt() == id) {
                return true;
            }
        }
        return false;
    }
}
