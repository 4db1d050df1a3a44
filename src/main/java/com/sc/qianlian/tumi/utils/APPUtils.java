/*
 * Static checks about the app and its user: the installed version code, whether a package has a
 * running process, and whether an id belongs to the logged-in user.
 */
package com.sc.qianlian.tumi.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class APPUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True when a process of the given package is running.
     */
    public static boolean isAppaLive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the exact process name, so a package's extra processes named with a colon
            // suffix do not count.
            if (process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when userId is the logged-in user.
     */
    public static boolean isUser(int userId) {
        // The login check comes first, so the stored id is read only for a logged-in user.
        return LoginUtil.isLogin() && userId == (Integer) SPUtil.get("userid", SPUtil.Type.INT);
    }

    public static boolean isUser(String userId) {
        // Compares decimal text, so "12" matches a stored 12 but "012" does not.
        return LoginUtil.isLogin() && String.valueOf(SPUtil.get("userid", SPUtil.Type.INT)).equals(userId);
    }
}
