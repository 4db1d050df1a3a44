/*
 * Reads and writes long values in the private preference file TuMiUpdate. putLong is
 * package-private, so only the update code writes.
 */
package com.sc.qianlian.tumi.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 更新下载用的偏好存储（下载任务id）
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "TuMiUpdate";

    /**
     * 读取long，不存在时返回 -1
     */
    public static long getLong(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getLong(key, -1);
    }

    static boolean putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether it succeeded.
        return settings.edit().putLong(key, value).commit();
    }
}
