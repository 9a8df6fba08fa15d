package com.didichuxing.bigdata.dp.locsdk;

/** Service-area bounding box (lon/lat of mainland China). */
public class GeoBoundary {
    public static boolean isInside(double lon, double lat) {
        return lon >= 73.5 && lon <= 135.1 && lat >= 18.1 && lat <= 53.6;
    }
}
