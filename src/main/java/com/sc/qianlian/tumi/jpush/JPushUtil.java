/*
 * A stateless static helper; isEmpty never calls trim() on null because the null test
 * short-circuits first.
 */
package com.sc.qianlian.tumi.jpush;

/**
 * 推送消息处理用的小工具
 */
public class JPushUtil {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
