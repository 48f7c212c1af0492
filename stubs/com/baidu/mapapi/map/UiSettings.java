package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: whether the map answers to gestures.
 */
public class UiSettings {
    boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
