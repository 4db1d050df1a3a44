package com.sc.qianlian.tumi.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on amounts given as text, e.g. "12.50" x "2" = "25.00". Empty or unreadable
 * text counts as 0.
 */
public class NumberUtil {

    public static String add(String a, String b) {
        return toDecimal(a).add(toDecimal(b)).toPlainString();
    }

    public static String AmultiplyB(String a, String b) {
        return toDecimal(a).multiply(toDecimal(b)).toPlainString();
    }

    /**
     * Negative, 0 or positive as a is less than, equal to or greater than b.
     */
    public static int A_compare_B(String a, String b) {
        return toDecimal(a).compareTo(toDecimal(b));
    }

    private static BigDecimal toDecimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
