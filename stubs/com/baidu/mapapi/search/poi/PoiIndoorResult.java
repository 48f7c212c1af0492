package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK: indoor places (never searched for by the app).
 */
public class PoiIndoorResult extends SearchResult {
}
