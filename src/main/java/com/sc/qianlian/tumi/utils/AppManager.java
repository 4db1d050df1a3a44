package com.sc.qianlian.tumi.utils;

import android.support.v7.app.AppCompatActivity;

import com.sc.qianlian.tumi.MainActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities that registered themselves, so a flow can close every screen
 * above the main screen.
 */
public class AppManager {
    private static final Stack<AppCompatActivity> activityStack = new Stack<>();

    public static void addActivity(AppCompatActivity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Finishes the activity if it is still running and drops it from the stack.
     */
    public static void finishActivity(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finishExceptMainActivity() {
        for (AppCompatActivity activity : new ArrayList<>(activityStack)) {
            if (!(activity instanceof MainActivity)) {
                finishActivity(activity);
            }
        }
    }
}
