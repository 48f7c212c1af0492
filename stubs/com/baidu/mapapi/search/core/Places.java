/*
 * Reads the place list once, under the class lock, and picks the nearest place by squared degree
 * distance.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Baidu location and search stand-ins: the place list they answer from
 * (stubs/baidu-places.json), read once.
 */
public class Places {
    private static List<PoiInfo> all;

    public static synchronized List<PoiInfo> all() {
        if (all == null) {
            all = new ArrayList<>();
            JsonArray array = new JsonParser().parse(new InputStreamReader(
                    Places.class.getResourceAsStream("/baidu-places.json"))).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonObject o = array.get(i).getAsJsonObject();
                PoiInfo poi = new PoiInfo();
                poi.name = o.get("name").getAsString();
                poi.address = o.get("address").getAsString();
                poi.city = o.get("city").getAsString();
                poi.location = new LatLng(o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble());
                all.add(poi);
            }
        }
        return all;
    }

    public static PoiInfo nearest(double latitude, double longitude) {
        PoiInfo best = null;
        double bestDistance = Double.MAX_VALUE;
        for (PoiInfo poi : all()) {
            double dLat = poi.location.latitude - latitude;
            // Scales the longitude gap by cos(latitude) to match latitude degrees.
            double dLng = (poi.location.longitude - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = poi;
            }
        }
        return best;
    }
}
