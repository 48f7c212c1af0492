package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: how the location dot is shown.
 */
public class MyLocationConfiguration {
    public enum LocationMode {NORMAL, FOLLOWING, COMPASS}

    public final LocationMode locationMode;

    /**
     * The direction flag and custom marker are ignored, so the dot is always a plain circle.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
    }
}
