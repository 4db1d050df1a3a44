package com.sc.qianlian.tumi.activities;

import android.app.Activity;

import com.sc.qianlian.tumi.server.StubServer;

/** The account steps the start and home tests of other packages use (AccountSteps is this package's own). */
public final class HomeSteps {

    private HomeSteps() {
    }

    /** Logs in through LoginActivity with the code the stand-in sent to this phone. */
    public static void logIn(StubServer server, String mobile) throws Exception {
        AccountSteps.login(server, mobile);
    }

    /** The text of the newest Snackbar on the screen, or null. */
    public static String snackbar(Activity activity) {
        return AccountSteps.snackbar(activity);
    }
}
