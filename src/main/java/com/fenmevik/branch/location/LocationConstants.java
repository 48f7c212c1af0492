/*
 * Holds the coordinate type names passed to the location SDK and a fixed array of five weights.
 */
package com.fenmevik.branch.location;

public class LocationConstants {
    public static final String COORD_TYPE_GCJ02 = "gcj02";
    public static final String COORD_TYPE_BD09LL = "bd09ll";
    public static final String COORD_TYPE_BD09 = "bd09";
    public static float[] FILTER_WEIGHTS = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
