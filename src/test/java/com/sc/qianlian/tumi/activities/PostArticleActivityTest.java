/*
 * Tests of posting a link article against a stub server. The first goes from the main screen's add
 * button through the 发文章 entry, fills in a link on the stub server and the article text, and
 * submits. It then checks the toast and the newest stored post's type and link, and that the 关注
 * sub-tab lists the article and opens its detail with the stored id. The second leaves the text
 * empty and checks for the snackbar, that the screen stays open, and that the publish endpoint
 * never received an artUrl.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.fragments.newsecfind.CareFragment;
import com.sc.qianlian.tumi.server.SocialStore;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.SocialPaths.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostArticleActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 觅见 "+" → 发文章: a link and its text; the article then shows in 关注 and opens its page. */
    @Test
    public void publishArticle() throws Exception {
        MainActivity main = openT0(server, "13800000001");
        tap(main.findViewById(R.id.iv_add));
        tap(inWindows("发文章"));
        PostArticleActivity post = next(main, PostArticleActivity.class);
        // The link is built from the stub's base address so it can be compared exactly with the
        // stored post's link.url.
        String url = server.baseUrl() + "/h5/activity.html";
        ((EditText) post.findViewById(R.id.ed_url)).setText(url);
        ((EditText) post.findViewById(R.id.ed_replay)).setText("练字的三个阶段");
        tap(post.tvRight);
        // The publish reply arrives on another thread, so the test waits for the screen to finish
        // before it reads the toast.
        TestServer.waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject article = SocialStore.newestPost(server);
        // The stored post must carry is_type 3 and exactly the typed url.
        assertEquals(3, article.get("is_type").getAsInt());
        assertEquals(url, article.getAsJsonObject("link").get("url").getAsString());

        CareFragment care = subTab(main, "关注", CareFragment.class);
        tapRow(care.getView(), "练字的三个阶段");
        // Tapping the row starts the detail screen. The default of -1 makes a missing id extra
        // fail the comparison with the stored post's id.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(article.get("id").getAsInt(), open.getIntExtra("id", -1));
    }

    /** An article without its text is refused before anything is sent. */
    @Test
    public void emptyBodyIsRefused() throws Exception {
        login(server, "13800000001");
        PostArticleActivity post = Robolectric.buildActivity(PostArticleActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.ed_url)).setText("http://127.0.0.1/a.html");
        tap(post.tvRight);
        assertEquals("不能发布空信息的动态哦~！", AccountSteps.snackbar(post));
        assertFalse(post.isFinishing());
        // A null here means no request to the publish endpoint carried artUrl, so the refusal
        // happened before sending.
        assertEquals(null, server.lastParam("/api/v1/publishDynamicArticle", "artUrl"));
    }
}
