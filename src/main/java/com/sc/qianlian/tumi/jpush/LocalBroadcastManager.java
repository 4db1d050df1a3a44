/*
 * Wraps the support library's LocalBroadcastManager under the same simple name, so callers in this
 * package get in-process broadcasts. The field needs the fully qualified name because this class
 * shadows it. Register and unregister just forward to the wrapped manager.
 */
package com.sc.qianlian.tumi.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * 应用内广播（推送自定义消息转给 MainActivity），交给 support 库的 LocalBroadcastManager
 */
public class LocalBroadcastManager {

    private final android.support.v4.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        manager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
    }

    /**
     * 每次返回新的包装，注册表在 support 库的单例里，所以注册和注销对得上
     */
    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
