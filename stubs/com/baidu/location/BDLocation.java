package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device, not served here): one fix, named after the
 * nearest place of the shipped list.
 */
public class BDLocation {
    double latitude;
    double longitude;
    String city;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
