package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK: the place nearest to a point.
 */
public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        /**
         * Holds only city; the SDK's AddressComponent also has province, district and street.
         */
        public String city;
    }

    LatLng location;
    String address;
    final AddressComponent addressDetail = new AddressComponent();

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
