/*
 * Stand-in for the EaseUI EaseNotifier: tells the user about new chat messages. notify() posts a
 * status-bar notification while the app is in the background; vibrateAndPlayTone() vibrates and
 * plays the default notification sound (at most once a second, and no sound in silent mode).
 * reset() removes the notification. Without an app context (EaseUI.init) it does nothing.
 */
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EasyUtils;

import java.util.List;

public class EaseNotifier {

    private static final int NOTIFY_ID = 555;
    private static final String CHANNEL_ID = "hyphenate_chat_notification";
    private static final long[] VIBRATION = {0, 180, 80, 120};

    private Context appContext;
    private int notifyCount;
    private long lastNotifyTime;

    /** Sets the app context once; later calls keep the first one. */
    public synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context;
        }
    }

    public synchronized void notify(List<EMMessage> messages) {
        if (appContext == null || messages == null || messages.isEmpty()
                || EasyUtils.isAppRunningForeground(appContext)) {
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        notifyCount += messages.size();
        CharSequence title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());
        int icon = appContext.getApplicationInfo().icon != 0
                ? appContext.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText("收到" + notifyCount + "条新消息")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch, flags));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    public synchronized void vibrateAndPlayTone(EMMessage message) {
        if (appContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastNotifyTime < 1000) {
            return;
        }
        lastNotifyTime = now;
        AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATION, -1);
        }
        if (audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    /** Clears the new-message notification and its count. */
    public synchronized void reset() {
        notifyCount = 0;
        if (appContext != null) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFY_ID);
            }
        }
    }
}
