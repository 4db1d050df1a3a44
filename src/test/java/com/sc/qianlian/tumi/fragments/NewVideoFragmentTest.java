/*
 * Robolectric tests of the grid under the 觅见 tab's 小视频 sub-tab, reached through SocialPaths. The
 * guest test waits for the tiles to load, checks which videos are listed and the page and id
 * parameters the server last received, then opens a tile's detail pager. The logged-in test checks
 * that a blocked author's video is left out.
 */
package com.sc.qianlian.tumi.fragments;

import android.view.View;
import android.widget.ImageView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.SocialPaths;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewVideoFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 觅见 → 小视频: the grid of short videos (smallVideoList), newest first; a tile opens its pager. */
    @Test
    public void gridShowsVideosAndOpensOne() throws Exception {
        // A null number opens the tab as a guest.
        MainActivity main = SocialPaths.openT0(server, null);
        NewVideoFragment grid = SocialPaths.subTab(main, "小视频", NewVideoFragment.class);
        View view = grid.getView();
        SocialPaths.waitText(view, "周末带孩子去学了尤克里里。");
        SocialPaths.waitText(view, "三分钟看懂楷书起笔");
        SocialPaths.waitText(view, "亲子手工灯笼");
        // This text belongs to a post that the 关注 and 圈子 feeds show, so it must not be listed
        // among the short videos.
        assertNull(SocialPaths.find(view, "今天的课堂作品，大家点评一下。"));
        // The first load must request page 1.
        assertEquals("1", server.lastParam("/api/v1/smallVideoList", "p"));
        ImageView play = SocialPaths.row(view, "三分钟看懂楷书起笔").findViewById(R.id.iv_btn);
        // The play icon counts as shown only if it and its ancestors are visible and an image is
        // set.
        assertTrue("the tile's play icon", play.isShown() && play.getDrawable() != null);

        SocialPaths.tapRow(view, "三分钟看懂楷书起笔");
        NewVideoDetailsActivity pager = SocialPaths.next(main, NewVideoDetailsActivity.class);
        SocialPaths.waitText(pager.getWindow().getDecorView(), "三分钟看懂楷书起笔");
        // Opening the tile must request details for id 7004, the same id that post:7004 has in the
        // 关注 feed test.
        assertEquals("7004", server.lastParam("/api/v1/smallVideoListDetails", "id"));
    }

    /** A logged-in user's grid leaves out the videos of the people they blocked. */
    @Test
    public void blockedAuthorsVideosAreLeftOut() throws Exception {
        MainActivity main = SocialPaths.openT0(server, "13800000001");
        View view = SocialPaths.subTab(main, "小视频", NewVideoFragment.class).getView();
        // Waiting for two other videos first makes sure the grid has loaded, so the absence
        // checked below is not just a list that is still empty.
        SocialPaths.waitText(view, "亲子手工灯笼");
        SocialPaths.waitText(view, "三分钟看懂楷书起笔");
        assertNull(SocialPaths.find(view, "周末带孩子去学了尤克里里。"));
    }
}
