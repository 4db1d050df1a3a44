/*
 * Routes a notification broadcast into the app. A running app gets MainActivity started with the
 * push EXTRA string; otherwise the app is started through its launch intent without that extra.
 */
package com.sc.qianlian.tumi.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.utils.APPUtils;

public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                String packageName = "com.sc.qianlian.tumi";
                if (APPUtils.isAppaLive(context, packageName)) {
                        Log.i("NotificationReceiver", "the app process is alive");
                        Intent activityIntent = new Intent(context, MainActivity.class);
                        // NEW_TASK is needed because the activity is started from a receiver
                        // context, not from an activity.
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String key = intent.getExtras().getString("cn.jpush.android.EXTRA");
                        activityIntent.putExtra("cn.jpush.android.EXTRA", key);
                        context.startActivity(activityIntent);
                } else {
                        Log.i("NotificationReceiver", "the app process is dead");
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        // If the app's task already exists and is brought forward, it is reset the
                        // way a launcher start would reset it.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(launchIntent);
                }
        }
}
