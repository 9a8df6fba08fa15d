/*
 * Shifts a WGS-84 point to GCJ-02 when it lies inside a fixed longitude/latitude box. tLat and
 * tLon compute raw offsets from the point's distance to longitude 105 and latitude 35. convert
 * scales those offsets into degrees and adds them to the input.
 */
package com.didichuxing.geo.coordinate;

/** WGS-84 to GCJ-02 (the published offset formula); points outside China are returned unchanged. */
public class CoordinateConverter {
    private static final double A = 6378245.0, EE = 0.00669342162296594323;

    /** @return {lon, lat} in GCJ-02. */
    public static double[] convert(double lon, double lat, double alt) {
        // Outside the box the input comes back as is: lon 2.35, lat 48.85 fails lon < 72.004 and
        // returns {2.35, 48.85}.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) return new double[]{lon, lat};
        double dLat = tLat(lon - 105.0, lat - 35.0), dLon = tLon(lon - 105.0, lat - 35.0);
        double rad = lat / 180.0 * Math.PI, magic = 1 - EE * Math.sin(rad) * Math.sin(rad), sq = Math.sqrt(magic);
        // Both offsets are divided by latitude-dependent terms built from A, EE and the sine or
        // cosine of the latitude, which turns them into degree shifts.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sq) * Math.PI);
        dLon = (dLon * 180.0) / (A / sq * Math.cos(rad) * Math.PI);
        return new double[]{lon + dLon, lat + dLat};
    }

    private static double tLat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double tLon(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }
}
