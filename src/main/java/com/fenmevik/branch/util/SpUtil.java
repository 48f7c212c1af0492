/*
 * Static helpers that read and write single values in a named, app-private SharedPreferences file,
 * opening it by name on every call. Writes use apply, which updates the in-memory copy at once and
 * saves to disk in the background, so a read right after a save sees the new value.
 */
package com.fenmevik.branch.util;

import android.content.Context;

public class SpUtil {

    public static void saveString(Context context, String fileName, String key, String value) {
        // A null value is not written and the previous value stays, so saving null never removes
        // the key.
        if (value != null)
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                    .putString(key, value).apply();
    }

    /**
     * A missing key reads as null here and as false, 0L and 0 in the other getters, so a stored
     * zero or false looks the same as an absent key.
     */
    public static String getString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveBoolean(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void saveLong(Context context, String fileName, String key, long value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putLong(key, value).apply();
    }

    public static long getLong(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void saveInt(Context context, String fileName, String key, int value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putInt(key, value).apply();
    }

    public static int getInt(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Removes every key in the named file, not only the ones written through these helpers.
     */
    public static void clear(Context context, String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
