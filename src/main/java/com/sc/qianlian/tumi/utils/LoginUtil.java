package com.sc.qianlian.tumi.utils;

/**
 * Login state: a user is logged in while a login token is stored (saved at login together with
 * the user's data).
 */
public class LoginUtil {
    /**
     * The user data saved at login; loginOut removes all of it.
     */
    private static final String[] USER_KEYS = {"token", "userid", "username", "userhead", "mobile",
            "is_payword", "userim", "userimpwd"};

    public static boolean isLogin() {
        String token = (String) SPUtil.get("token", SPUtil.Type.STR);
        return SafeUtil.isStrSafe(token);
    }

    public static void loginOut() {
        for (String key : USER_KEYS) {
            SPUtil.remove(key);
        }
    }
}
