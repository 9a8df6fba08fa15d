// Stand-in for the common map SDK's point type com.didi.common.map.model.LatLng (the maker's map SDK is not available).
package com.didi.common.map.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
