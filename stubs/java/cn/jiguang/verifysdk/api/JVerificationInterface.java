/*
 * Stand-in for the JVerification entry point (JiGuang one-tap login through the mobile operator).
 * The operator's sign-in service can't be reached from here, so the service answers "not
 * available": checkVerifyEnable is false, and loginAuth reports failure code 6001 (no login token)
 * on the main thread without opening the authorization page.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** Result code of a failed token fetch. */
    private static final int CODE_GET_TOKEN_FAILED = 6001;

    /** Whether the current network/operator supports one-tap login: never here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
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

    /** Styles the authorization page; the page is never shown, so nothing is kept. */
    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
    }

    /** Closes the authorization page; none is ever open. */
    public static void dismissLoginAuthActivity() {
    }
}
