package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK (a server, not served here): one place of the list shipped
 * in stubs/baidu-places.json.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
