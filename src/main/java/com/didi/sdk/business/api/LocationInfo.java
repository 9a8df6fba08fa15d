package com.didi.sdk.business.api;

/** The driver's last known city and position, as the location SDK's fixes set them. */
public final class LocationInfo {
    private static final LocationInfo INSTANCE = new LocationInfo();
    private volatile String cityId = "";
    private volatile double lat;
    private volatile double lng;

    public static LocationInfo getInstance() {
        return INSTANCE;
    }

    /** Called with each location fix. */
    public void update(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId == null ? "" : cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
