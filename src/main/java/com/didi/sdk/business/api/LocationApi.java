/*
 * Reads LocationInfo on every call, so each value is whatever the last update set, 0.0 before any
 * fix.
 */
package com.didi.sdk.business.api;

/** {@link LocationInfo}'s position under the names latitude / longitude. */
public final class LocationApi {
    private static final LocationApi INSTANCE = new LocationApi();

    public static LocationApi getInstance() {
        return INSTANCE;
    }

    public double getLatitude() {
        return LocationInfo.getInstance().getLat();
    }

    public double getLongitude() {
        return LocationInfo.getInstance().getLng();
    }
}
