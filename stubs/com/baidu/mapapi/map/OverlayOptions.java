package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: something laid over the map.
 */
public abstract class OverlayOptions {
}
