/*
 * One Robolectric test, run against a new stub server, removes a user from the logged-in user's
 * blacklist. The screen is reached through the 黑名单 row of SettingActivity, on a tall screen so
 * that the row is shown. After the removal, the test checks the empty text on the same screen and
 * again on a newly opened list.
 */
package com.sc.qianlian.tumi.activities;

import android.view.View;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.clickRow;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// a tall screen, so the settings list shows its 黑名单 row
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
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
     * Builds SettingActivity directly, taps its 黑名单 row, and returns the BlackListActivity that
     * this starts.
     */
    private static BlackListActivity open() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(setting, "黑名单");
        return next(setting, BlackListActivity.class);
    }

    @Test
    public void unblocksAUser() throws Exception {
        AccountSteps.login(server, "13800000001");
        BlackListActivity list = open();
        TestServer.waitFor(() -> find(list, "跑跑") != null);

        View row = find(list, "跑跑");
        // Climbs parents until a view contains ll_btn, the row's remove button.
        while (row.findViewById(R.id.ll_btn) == null) {
            row = (View) row.getParent();
        }
        View remove = row.findViewById(R.id.ll_btn);
        assertNotNull(find(remove, "移除"));
        // The button must be shown with a non-zero size before it is clicked.
        assertTrue(remove.isShown() && remove.getWidth() > 0 && remove.getHeight() > 0);
        click(remove);
        TestServer.waitFor(() -> find(list, "跑跑") == null);
        // the same screen shows the list empty
        TestServer.waitFor(() -> find(list, "暂无关注的人") != null);

        // a later read shows the list empty
        BlackListActivity again = open();
        TestServer.waitFor(() -> find(again, "暂无关注的人") != null);
    }
}
