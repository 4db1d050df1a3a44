package com.sc.qianlian.tumi.apis;

import android.os.Looper;

import com.qiniu.android.common.AutoZone;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.QiNiUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in this process on a free port and points the app at it, the way
 * the tumi.host setting does for a run.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(new File("stubs/server/data"));
        System.setProperty("tumi.host", server.baseUrl());
        Constans.HOST = server.baseUrl();
        Constans.SERVER_HOST2 = Constans.HOST + "/apphome";
        // Qiniu's zone keeps the query server QiNiUtils gave it on first use, and the hosts it
        // answered: point both at this test's server
        QiNiUtils.getKey();
        Field uc = AutoZone.class.getDeclaredField("ucServer");
        uc.setAccessible(true);
        uc.set(AutoZone.autoZone, server.baseUrl());
        Field zones = AutoZone.class.getDeclaredField("zones");
        zones.setAccessible(true);
        ((Map<?, ?>) zones.get(AutoZone.autoZone)).clear();
        return server;
    }

    /**
     * Runs the main looper until the condition holds: xUtils answers on its own threads and posts
     * the result to the main thread.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
