/*
 * Stand-in for the JVerification entry point (JiGuang one-tap login through the mobile operator).
 * The SIM's number is a fact of the host: the system property tumi.carrier.phone gives it.
 * Unset, the service is not available: checkVerifyEnable is false, and loginAuth reports failure
 * code 6001 (no login token) on the main thread without opening the authorization page. Set,
 * checkVerifyEnable is true and loginAuth opens AuthPageActivity, styled by the config given to
 * setCustomUIWithConfig; its login button answers 6000 with a login token that names the number
 * ("carrier:" + number), which the backend stand-in reads as the operator's answer.
 */
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** Result code of a failed token fetch. */
    private static final int CODE_GET_TOKEN_FAILED = 6001;

    static JVerifyUIConfig config;
    static VerifyListener listener;
    static AuthPageEventListener eventListener;
    static boolean autoFinish;

    /** The SIM's number, or null when tumi.carrier.phone is unset or empty. */
    static String phone() {
        String phone = System.getProperty("tumi.carrier.phone");
        return phone == null || phone.trim().isEmpty() ? null : phone.trim();
    }

    /** Whether the current network/operator supports one-tap login: when the SIM's number is known. */
    public static boolean checkVerifyEnable(Context context) {
        return phone() != null;
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        if (phone() != null) {
            JVerificationInterface.listener = listener;
            JVerificationInterface.eventListener = eventListener;
            JVerificationInterface.autoFinish = autoFinish;
            Intent intent = new Intent(context, AuthPageActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_GET_TOKEN_FAILED, "fetch loginToken failed: one-tap login is not available", "");
            }
        });
    }

    /** Styles the authorization page; the page shows the portrait config. */
    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
        config = portraitConfig;
    }

    /** Closes the authorization page if it is open. */
    public static void dismissLoginAuthActivity() {
        if (AuthPageActivity.shown != null) {
            AuthPageActivity.shown.finish();
        }
    }
}
