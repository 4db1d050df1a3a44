package com.sc.qianlian.tumi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * Typed values kept in the app's SharedPreferences. A value read as a Type that was never stored
 * comes back as false, 0 or "".
 */
public class SPUtil {
    private static final String FILE_NAME = "tumi_sp";

    public enum Type {
        BOOL, INT, STR
    }

    private static SharedPreferences sp() {
        return x.app().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value by its own type: Boolean, Integer, Long, Float or, for anything else, its text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Boolean for BOOL, Integer for INT and String for STR, converting a value stored as another
     * type where it can.
     */
    public static Object get(String key, Type type) {
        Object value = sp().getAll().get(key);
        switch (type) {
            case BOOL:
                if (value instanceof Boolean) {
                    return value;
                }
                return value != null && Boolean.parseBoolean(value.toString());
            case INT:
                if (value instanceof Number) {
                    return ((Number) value).intValue();
                }
                if (value != null) {
                    try {
                        return Integer.parseInt(value.toString().trim());
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
                return 0;
            default:
                return value == null ? "" : value.toString();
        }
    }

    public static boolean get(String key, boolean defValue) {
        Object value = sp().getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static long get(String key, long defValue) {
        Object value = sp().getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
