/*
 * Drives MainActivity's bottom bar under Robolectric against a StubServer started for each test.
 * The chosen city (510100, 成都) is written to preferences before the activity is built, so the
 * activity starts with it. Each button click goes through click, which also runs the looper;
 * assertTab then checks the pager page, the class of the adapter's item for that page, and waits
 * until that fragment's view shows a given text.
 */
package com.sc.qianlian.tumi;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.MarketFragment;
import com.sc.qianlian.tumi.fragments.MiJianFragment;
import com.sc.qianlian.tumi.fragments.MineFragment;
import com.sc.qianlian.tumi.fragments.XunShiFragment;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Each bottom-bar tab shows its fragment with the server's data. */
    @Test
    public void eachTabShowsItsFragment() throws Exception {
        assertTab(0, MiJianFragment.class, "书法爱好者");
        click(R.id.rb_find);
        assertTab(1, XunShiFragment.class, "书法");
        click(R.id.rb_market);
        // The market button selects page 3; page 2 is not visited in this test.
        assertTab(3, MarketFragment.class, "文具");
        assertEquals(View.GONE, main.tvPoint.getVisibility());
        click(R.id.rb_mine);
        // No login happens in this test, so the mine tab is expected to show its logged-out text.
        assertTab(4, MineFragment.class, "请登录");
        click(R.id.rb_index);
        assertTab(0, MiJianFragment.class, "书法爱好者");
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // performClick alone does not run work that the click posts with a delay; advancing the
        // main looper by 600 ms runs it before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void assertTab(int index, Class<? extends Fragment> type, final String text) throws Exception {
        assertEquals(index, main.pager.getCurrentItem());
        final Fragment fragment = ((FragmentPagerAdapter) main.pager.getAdapter()).getItem(index);
        assertEquals(type, fragment.getClass());
        // The text comes from the server's answer, so the check is handed to TestServer.waitFor
        // instead of being asserted once.
        TestServer.waitFor(() -> shows(fragment.getView(), text));
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals the given one. It returns
     * false for a null view and for any subtree that is not shown, so a fragment whose view is not
     * created yet simply fails the check.
     */
    private static boolean shows(View view, String text) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
