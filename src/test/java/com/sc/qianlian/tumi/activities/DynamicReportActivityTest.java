/*
 * Drives the report screen under Robolectric against a StubServer that TestServer starts before
 * each test and stops after it, so every test begins from the server's starting data. One test
 * reaches the screen from a post's menu in the followed feed. The others build the screen directly
 * from an Intent that carries an id and a numeric type. Each test fills in the reason, picks
 * photos with the helper from the post tests and taps submit. It then checks the toast or snackbar
 * and the parameters the server last recorded on the report path.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.newsecfind.CareFragment;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.PostDynamicActivityTest.pickPhotos;
import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DynamicReportActivityTest {
    /**
     * The path whose last received parameters the assertions read; lastParam looks them up by this
     * exact string.
     */
    private static final String REPORT = "/report/qaq_1551.go";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps one test's reports out of another test's lastParam
        // checks.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 关注 → a post's menu → 举报: text and two photos, uploaded, then the report is sent. */
    @Test
    public void reportPostFromFeed() throws Exception {
        // Logs in and opens the main screen on its T0 tab, so that the 关注 sub-tab can be chosen
        // from it.
        MainActivity main = openT0(server, "13800000001");
        View feed = subTab(main, "关注", CareFragment.class).getView();
        // Finds the feed row by its post text and taps that row's more icon; the report option
        // then sits in a separate pop-up window, which windowWith searches for.
        tap(inRow(feed, "今天的课堂作品，大家点评一下。", R.id.iv_more));
        tap(windowWith(R.id.tv_jubao).findViewById(R.id.tv_jubao));
        // next returns the activity that the tap started from main.
        DynamicReportActivity report = next(main, DynamicReportActivity.class);
        pickPhotos(report, 2);
        ((EditText) report.findViewById(R.id.ed_replay)).setText("图片与内容无关");
        tap(report.findViewById(R.id.tv_sumbit));
        // The upload and the report request do not finish at once; the screen finishing is the
        // sign that both came back.
        TestServer.waitFor(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The tapped post is sent as id 7001 with type 1, and img is a comma-joined list, so two
        // picked photos give two parts.
        assertEquals("7001", server.lastParam(REPORT, "id"));
        assertEquals("1", server.lastParam(REPORT, "type"));
        assertEquals(2, server.lastParam(REPORT, "img").split(",").length);
    }

    /** Without a photo the report is incomplete; without text the stand-in refuses it. */
    @Test
    public void incompleteReports() throws Exception {
        login(server, "13800000001");
        // Built straight from an Intent with id 7004 and type 6, which skips the feed, since only
        // the submit checks matter here.
        DynamicReportActivity report = Robolectric.buildActivity(DynamicReportActivity.class,
                new Intent().putExtra("id", 7004).putExtra("type", 6)).setup().get();
        ((EditText) report.findViewById(R.id.ed_replay)).setText("搬运");
        tap(report.findViewById(R.id.tv_sumbit));
        // Text without a photo is stopped inside the app: the snackbar shows and no report reaches
        // the server, so the recorded type is still null.
        assertEquals("请完善你的举报信息哦~！", AccountSteps.snackbar(report));
        assertNull(server.lastParam(REPORT, "type"));

        ((EditText) report.findViewById(R.id.ed_replay)).setText("");
        // The text is cleared so that only one field differs from the first case; this refusal
        // comes back as a toast rather than a snackbar, and the screen must stay open.
        pickPhotos(report, 1);
        tap(report.findViewById(R.id.tv_sumbit));
        TestServer.waitFor(() -> "请完善你的举报信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
    }

    /** Events (2), courses (3), class videos (4), goods (5) and short videos (6) are reported the same way. */
    @Test
    public void everyKindCanBeReported() throws Exception {
        login(server, "13800000001");
        // Each pair is {id, type}; the loop keeps one login and builds a fresh screen for each
        // pair, so {2001, 3} must send type 3.
        int[][] targets = {{801, 2}, {2001, 3}, {4001, 4}, {3001, 5}, {7004, 6}};
        for (int[] target : targets) {
            DynamicReportActivity report = Robolectric.buildActivity(DynamicReportActivity.class,
                    new Intent().putExtra("id", target[0]).putExtra("type", target[1])).setup().get();
            pickPhotos(report, 1);
            ((EditText) report.findViewById(R.id.ed_replay)).setText("举报 " + target[1]);
            tap(report.findViewById(R.id.tv_sumbit));
            TestServer.waitFor(report::isFinishing);
            assertEquals(String.valueOf(target[1]), server.lastParam(REPORT, "type"));
        }
        // Id 7001 is the post from the first test, sent here with type 6; the server answers that
        // the content does not exist, and the screen stays open.
        DynamicReportActivity wrong = Robolectric.buildActivity(DynamicReportActivity.class,
                new Intent().putExtra("id", 7001).putExtra("type", 6)).setup().get();
        pickPhotos(wrong, 1);
        ((EditText) wrong.findViewById(R.id.ed_replay)).setText("不是视频");
        tap(wrong.findViewById(R.id.tv_sumbit));
        TestServer.waitFor(() -> "举报的内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!wrong.isFinishing());
    }
}
