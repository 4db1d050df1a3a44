/*
 * Robolectric tests that start MainActivity against a stub server serving a version record, then
 * check the update dialog it opens. setUp starts the server and stores a city before each test,
 * start builds the activity and waits for the UpDateDialog, and each test then acts on the
 * dialog's views. The optional case follows the download button to the DownloadManager request and
 * compares the served file byte for byte. The forced case checks that the dialog cannot be left.
 */
package com.sc.qianlian.tumi;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.UpDateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity.checkVersion at start: the update dialog for an optional and a forced version. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; tearDown stops it, so no state carries over.
        server = TestServer.start();
        // Stored before the activity is built, so MainActivity starts with a city already set.
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Dialog start() throws Exception {
        // setup() runs the activity through create, start and resume; waitFor then polls until the
        // update dialog is shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> updateDialog() != null);
        return updateDialog();
    }

    /** The update dialog among the shown ones (the start shows others too), or null. */
    public static Dialog updateDialog() {
        // Scans every dialog shown so far, since the start shows other dialogs too.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpDateDialog) {
                return dialog;
            }
        }
        return null;
    }

    /** An optional version: 立即更新 queues the download and says so; the dialog can be closed. */
    @Test
    public void optionalUpdateDownloads() throws Exception {
        // The two tests differ only in the last argument: 0 here and 1 in the forced test.
        server.state().serveVersion(2, "1.1", 0);
        Dialog dialog = start();
        assertEquals("1.1更新内容", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("首个版本", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        ImageView picture = dialog.findViewById(R.id.iv_img);
        assertTrue("the dialog's picture", picture.isShown() && picture.getDrawable() != null);

        View download = dialog.findViewById(R.id.tv_btn);
        download.performClick();
        assertEquals("新版本正在下载中...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, download.getVisibility());
        DownloadManager dm = (DownloadManager) dialog.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id is read from the preference key TuMiDownloadId, and the shadow
        // DownloadManager returns the request queued under it.
        DownloadManager.Request request = shadowOf(dm).getRequest(
                com.sc.qianlian.tumi.update.PreferencesUtils.getLong(dialog.getContext(), "TuMiDownloadId"));
        // the address the download manager fetches is the stand-in's apk
        URL apk = new URL(shadowOf(request).getUri().toString());
        // Fetches the request's address and compares every byte with the apk file on disk.
        try (InputStream in = apk.openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/data/home-update.apk").toPath()),
                    readAll(in)));
        }

        // Runs 600 ms of queued main-thread work before the close tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until read stops returning data.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A forced version: no close button, and back does not dismiss it. */
    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        server.state().serveVersion(2, "1.1", 1);
        Dialog dialog = start();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        // onBackPressed is called directly; a forced dialog must still be showing afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
