/*
 * Reports whether the GPS location provider is switched on.
 */
package com.fenmevik.branch.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * GPS是否开启
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
