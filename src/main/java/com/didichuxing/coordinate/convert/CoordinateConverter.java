package com.didichuxing.coordinate.convert;

/** The same WGS-84 to GCJ-02 conversion under this package's name. */
public class CoordinateConverter {
    public static double[] convert(double lon, double lat, double alt) {
        return com.didichuxing.geo.coordinate.CoordinateConverter.convert(lon, lat, alt);
    }
}
