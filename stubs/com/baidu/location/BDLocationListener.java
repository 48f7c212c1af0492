package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: receives fixes on the main thread.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int state);
}
