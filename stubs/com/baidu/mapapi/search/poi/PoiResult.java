package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK: one page of places.
 */
public class PoiResult extends SearchResult {
    int totalPageNum;
    int currentPageNum;
    List<PoiInfo> pois;

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
