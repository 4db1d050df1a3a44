package com.sc.qianlian.tumi.utils;

/**
 * Logs the user out on this device: the stored login is removed as LoginUtil.loginOut does.
 */
public class LogoutHelper {
    public static void logout() {
        LoginUtil.loginOut();
    }
}
