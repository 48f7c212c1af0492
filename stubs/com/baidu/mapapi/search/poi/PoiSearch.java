package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK (a server, not served here): searches the shipped place list
 * for the places of a city whose name or address holds the keyword, and answers the asked page on
 * the main thread.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Filters a local place list, where the Baidu SDK sends the query to its online service; the
     * page still arrives later through the listener.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : Places.all()) {
            if (poi.city.equals(option.city)
                    && (poi.name.contains(option.keyword) || poi.address.contains(option.keyword))) {
                found.add(poi);
            }
        }
        final PoiResult result = new PoiResult();
        result.totalPageNum = (found.size() + option.pageCapacity - 1) / option.pageCapacity;
        result.currentPageNum = option.pageNum;
        int from = Math.min(option.pageNum * option.pageCapacity, found.size());
        result.pois = new ArrayList<>(found.subList(from, Math.min(from + option.pageCapacity, found.size())));
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
