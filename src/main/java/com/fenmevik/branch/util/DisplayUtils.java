/*
 * Converts dp to pixels for the current screen and reports whether external storage is mounted.
 */
package com.fenmevik.branch.util;

import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

public class DisplayUtils {

    public static float dpToPx(Resources resources, float dp) {
        // Scales by the display density; at density 2.0, 10 dp gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * 外部存储是否可用
     */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
