/*
 * Gives the current Unix time as text, in whole seconds.
 */
package com.sc.qianlian.tumi.utils;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 当前时间戳（秒）
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
