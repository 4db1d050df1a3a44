package com.sc.qianlian.tumi.utils;

import com.qiniu.android.common.AutoZone;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Keys for Qiniu uploads. The screens upload with a plain new UploadManager(), whose zone asks a
 * query server for the upload hosts; that query server is taken from the setting tumi.qiniu.host
 * (system property; default: the backend address tumi.host), so no upload goes to a fixed outside
 * address. The setting applies once this class is loaded, i.e. with the first getKey.
 */
public class QiNiUtils {
    private static final String UP_QUERY_HOST = System.getProperty("tumi.qiniu.host",
            System.getProperty("tumi.host", "https://api.edu-app.example"));

    static {
        try {
            Field ucServer = AutoZone.class.getDeclaredField("ucServer");
            ucServer.setAccessible(true);
            ucServer.set(AutoZone.autoZone, UP_QUERY_HOST);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot point Qiniu uploads at " + UP_QUERY_HOST, e);
        }
    }

    /**
     * A new unique file key; callers add the extension, e.g. getKey() + ".jpg".
     */
    public static String getKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
