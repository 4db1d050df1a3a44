/*
 * Returns the DaoSession held by the TuMiApplication instance; any context works, since its
 * application context is used.
 */
package com.sc.qianlian.tumi.db;

import android.content.Context;

import com.sc.qianlian.tumi.TuMiApplication;

/**
 * 本地数据库入口，返回应用启动时打开的会话
 */
public class DbManager {

    public static DaoSession getDaoSession(Context context) {
        return ((TuMiApplication) context.getApplicationContext()).getDaoSession();
    }
}
