package com.sc.qianlian.tumi.apis;

import android.os.Looper;

import com.sc.qianlian.tumi.server.StubServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in this process on a free port and points the app at it, the way
 * the tumi.host setting does for a run.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(new File("stubs/server/data"));
        System.setProperty("tumi.host", server.baseUrl());
        Constans.HOST = server.baseUrl();
        Constans.SERVER_HOST2 = Constans.HOST + "/apphome";
        return server;
    }

    /**
     * Runs the main looper until the condition holds: xUtils answers on its own threads and posts
     * the result to the main thread.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
