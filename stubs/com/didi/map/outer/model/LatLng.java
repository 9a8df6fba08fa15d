// Stand-in for the map SDK's point type com.didi.map.outer.model.LatLng (the maker's map SDK is not available).
package com.didi.map.outer.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
