/*
 * Thin wrappers over android.util.Log at five levels. The one-argument methods always use the
 * shared tag; the two-argument methods use the given tag unless it is null or empty, and then fall
 * back to the shared tag.
 */
package com.fenmevik.branch.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    /**
     * Default tag shared by every method here.
     */
    private static final String TAG = "BranchLog";
    private static final boolean DEBUG = true;

    public static void debug(String s) {
        Log.d(TAG, s);
    }

    public static void verbose(String s) {
        Log.v(TAG, s);
    }

    public static void warn(String s) {
        Log.w(TAG, s);
    }

    public static void error(String s) {
        Log.e(TAG, s);
    }

    public static void info(String s) {
        Log.i(TAG, s);
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either one falls back to TAG.
     */
    public static void debug(String tag, String s) {
        if(TextUtils.isEmpty(tag)) {
            Log.d(TAG, s);
            return;
        }
        Log.d(tag, s);
    }

    public static void verbose(String tag, String s) {
        if(TextUtils.isEmpty(tag)) {
            Log.v(TAG, s);
            return;
        }
        Log.v(tag, s);
    }

    public static void warn(String tag, String s) {
        if(TextUtils.isEmpty(tag)) {
            Log.w(TAG, s);
            return;
        }
        Log.w(tag, s);
    }

    public static void error(String tag, String s) {
        if(TextUtils.isEmpty(tag)) {
            Log.e(TAG, s);
            return;
        }
        Log.e(tag, s);
    }

    public static void info(String tag, String s) {
        if(TextUtils.isEmpty(tag)) {
            Log.i(TAG, s);
            return;
        }
        Log.i(tag, s);
    }
}
