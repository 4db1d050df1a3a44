package com.sc.qianlian.tumi.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtil {

    /**
     * True when the user lets this app show notifications.
     */
    public static boolean isNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
