package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer, not served here): a labelled place on the map. The
 * plain map draws none, so none is ever tapped.
 */
public class MapPoi {
}
