package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK (a server, not served here): geocodes over the shipped place
 * list. An address is found at the place of that city whose address or name holds it; a point is
 * named after the nearest place. Results come back on the main thread, as the SDK's do.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PoiInfo poi : Places.all()) {
            boolean inCity = option.city == null || option.city.equals(poi.city);
            if (inCity && option.address != null
                    && (poi.address.contains(option.address) || poi.name.contains(option.address))) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.location = poi.location;
                result.address = poi.address;
                break;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        // Always answers with the nearest listed place, however far, so a reverse geocode never
        // comes back not found, as the Baidu service can.
        PoiInfo poi = Places.nearest(option.location.latitude, option.location.longitude);
        result.location = option.location;
        result.address = poi.address;
        result.addressDetail.city = poi.city;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
