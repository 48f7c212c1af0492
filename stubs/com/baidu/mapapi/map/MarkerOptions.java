package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a marker, its point and its picture.
 */
public class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType {none, drop, grow, jump}

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * The type is ignored and markers appear without animation, unlike the Baidu SDK.
     */
    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
