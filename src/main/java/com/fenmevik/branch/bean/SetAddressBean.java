/*
 * Built from a point picked on the map; the constructor takes latitude before longitude, the
 * reverse of the longitude-first lngLat strings in Order and MyBranchBean, so mixing up the two
 * orders swaps the coordinates.
 */
package com.fenmevik.branch.bean;

/**
 * 地图上选定的网点地址和坐标
 */
public class SetAddressBean {
    private String address;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public SetAddressBean(String address, String latitude, String longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
