package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (a renderer, not served here): keeps what the app gives the map
 * (status, location dot, overlays, layers and listeners) so that its TextureMapView can draw it
 * plainly and a screen's state can be read back.
 */
public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(22.5431, 114.0579)).build();
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private boolean buildingsEnabled;
    private boolean indoorEnabled;
    OnMapClickListener clickListener;
    OnMapLongClickListener longClickListener;

    BaiduMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Traffic, buildings and indoor settings are only stored and never drawn, unlike the Baidu
     * SDK, which shows those layers.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Jumps straight to the new status, so getMapStatus gives the target at once, where the Baidu
     * SDK animates there over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    boolean gesturesEnabled() {
        return uiSettings.gesturesEnabled;
    }
}
