/*
 * Wraps a single Baidu LocationClient. The constructor builds it with a lazily created default
 * option, listeners are attached and detached directly on it, and start and stop act only when the
 * client's started state differs. setOption swaps in a new option after stopping a running client,
 * so a caller must call start again to resume updates.
 */
package com.fenmevik.branch.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private LocationClient client = null;
    private LocationClientOption option;
    private LocationClientOption defaultOption;
    /**
     * Guards creation, start and stop; registration, setOption and getHotSpotState run without it.
     */
    private Object lock = new Object();

    public LocationHelper(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    public boolean registerListener(BDLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Returns false and leaves the client untouched for a null option.
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            this.option = option;
            client.setLocOption(this.option);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Null until setOption succeeds, because the default option is never stored in this field.
     */
    public LocationClientOption getOption() {
        return option;
    }

    /**
     * Built once and cached: high accuracy, BD09LL coordinates, a 3000 ms scan span, with address,
     * location description and POI list requested.
     */
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType(LocationConstants.COORD_TYPE_BD09LL);
            defaultOption.setScanSpan(3000);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setNeedDeviceDirect(false);
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setIsNeedLocationPoiList(true);
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

    public void start() {
        synchronized (lock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    public boolean getHotSpotState() {
        return client.requestHotSpotState();
    }
}
