/*
 * Robolectric tests of one-to-one chat opened from a user's home page, each against its own stub
 * server. The logged-in test sends a message through send(). It checks that the shop button opens
 * the tutor's home and finishes the chat. It then brings MainActivity back and locates the
 * conversation row through the sent text's view, tapping that row to reopen the chat. The guest
 * test checks that the chat finishes and starts login. The private find helper walks the view tree
 * depth-first and returns the first view of a given type.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chat (NewChatActivity with TuMiChatFragment) from a home page's 私信. */
@RunWith(RobolectricTestRunner.class)
public class NewChatActivityTest {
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
     * 陈老师's home → 私信: a sent message shows in the chat and, back in the app's tabs, in the
     * 消息 tab's conversations under his name, whose row reopens the chat with him; the shop
     * button opens his home.
     */
    @Test
    public void sentMessageShowsInTheChatAndTheConversations() throws Exception {
        // Stored before MainActivity is built, so the value is there when setup() runs its
        // creation.
        SPUtil.put("cityid", 510100);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // The 我的 tab is selected before MinePaths logs in.
        AccountSteps.click(main.findViewById(R.id.rb_mine));
        MinePaths.logIn(server, main, "13800000001");
        // The home page is built directly for user 10002, whose name the chat shows as 陈老师.
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("user_id", 10002)).setup().get();
        // The 私信 button exists only once the home page has loaded, so it is awaited before the
        // tap.
        TestServer.waitFor(() -> home.findViewById(R.id.rl_msg) != null);
        AccountSteps.click(home.findViewById(R.id.rl_msg));
        NewChatActivity chat = AccountSteps.next(home, NewChatActivity.class);
        assertNotNull(AccountSteps.find(chat, "陈老师"));

        send(chat, "老师好，周末有课吗？");

        AccountSteps.click(chat.findViewById(R.id.tv_in_shop));
        assertEquals(10002, AccountSteps.next(chat, UserHomeActivity.class).getIntent().getIntExtra("user_id", -1));
        // Opening the home page from the chat also finishes the chat.
        assertTrue(chat.isFinishing());

        // Replays the lifecycle of returning to MainActivity after the other activities covered
        // it.
        app.pause().stop().restart().start().resume();
        AccountSteps.click(main.findViewById(R.id.rb_cart));
        // the conversation's row names the person once getChatUserInfo answers
        TestServer.waitFor(() -> {
            View message = MinePaths.find(main.getWindow().getDecorView(), "老师好，周末有课吗？");
            // The message's grandparent is the conversation row, and the name appears in it only
            // after the user info arrives.
            return message != null && MinePaths.find((View) message.getParent().getParent(), "陈老师") != null;
        });
        View last = MinePaths.find(main.getWindow().getDecorView(), "老师好，周末有课吗？");
        // A positive height shows the row was laid out, not merely added.
        assertTrue(last.getHeight() > 0);
        View row = (View) last.getParent().getParent();
        ListView conversations = (ListView) row.getParent();
        assertTrue(row.isShown() && row.getGlobalVisibleRect(new android.graphics.Rect()));
        // A ListView dispatches item clicks itself, so the row is clicked through the list with
        // its own position.
        conversations.performItemClick(row, conversations.getPositionForView(row), 0);
        NewChatActivity again = AccountSteps.next(main, NewChatActivity.class);
        assertEquals("陈老师", ((android.widget.TextView) again.findViewById(R.id.tv_title)).getText().toString());
        // The reopened chat reads the user from the "userid" extra, not the home page's "user_id".
        assertEquals(10002, again.getIntent().getIntExtra("userid", -1));
    }

    /** A guest's 私信 goes to login and the chat closes. */
    @Test
    public void guestIsSentToLogin() throws Exception {
        // No login happens here, so the home page is opened as a guest.
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("user_id", 10002)).setup().get();
        TestServer.waitFor(() -> home.findViewById(R.id.rl_msg) != null);
        AccountSteps.click(home.findViewById(R.id.rl_msg));
        NewChatActivity chat = AccountSteps.next(home, NewChatActivity.class);
        assertTrue(chat.isFinishing());
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the text into the chat's input and taps 发送: the message shows in the chat. */
    static void send(NewChatActivity chat, String text) {
        EditText input = (EditText) find(chat.getWindow().getDecorView(), EditText.class);
        input.setText(text);
        View send = AccountSteps.find(chat, "发送");
        assertTrue(send.isShown() && send.getWidth() > 0);
        AccountSteps.click(send);
        // Lets the main looper run 100 ms of posted work so the sent message can be laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View sent = AccountSteps.find(chat, text);
        assertTrue(sent.isShown() && sent.getHeight() > 0);
    }

    /**
     * Depth-first search that returns the first view of the type in child order, or null if there
     * is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // ListView subtrees are not searched, so rows inside lists are skipped.
        if (view instanceof android.view.ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
