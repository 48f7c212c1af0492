package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (a device, not served here): takes GPS fixes from the
 * host's LocationManager and hands each to the listeners as a BDLocation with the address and
 * city of the nearest place in stubs/baidu-places.json.
 */
public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
            if (option.scanSpan == 0) {
                locationManager.removeUpdates(this);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        // Only GPS is asked and openGps is ignored, unlike the Baidu SDK, which also locates by
        // network. The span is the minimum time between fixes, and only 0 stops after one fix,
        // whereas the SDK locates once for any span under 1000 ms.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0,
                gpsListener, Looper.getMainLooper());
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(gpsListener);
    }

    public boolean requestHotSpotState() {
        return false;
    }

    private void deliver(Location fix) {
        BDLocation location = new BDLocation();
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        PoiInfo place = Places.nearest(fix.getLatitude(), fix.getLongitude());
        location.city = place.city;
        location.addrStr = place.address;
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
