/*
 * Computes the haversine distance in metres on a sphere of radius 6,371 km; getDistance is an
 * alias for it.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** Great-circle distance in metres (haversine). */
public class GeoUtils {
    public static double calcDistance(double lon1, double lat1, double lon2, double lat2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // min(1, ...) stops rounding error from pushing asin out of its domain; one degree of
        // latitude gives about 111,195 m.
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        return calcDistance(lon1, lat1, lon2, lat2);
    }
}
