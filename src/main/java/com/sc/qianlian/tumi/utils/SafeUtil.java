/*
 * Checks that a string is non-empty and not the text "null".
 */
package com.sc.qianlian.tumi.utils;

import android.text.TextUtils;

public class SafeUtil {
    public static boolean isStrSafe(String Str){
        return !TextUtils.isEmpty(Str) && !"null".equalsIgnoreCase(Str);
    }
}
