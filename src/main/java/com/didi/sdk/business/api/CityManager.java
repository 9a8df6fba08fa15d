package com.didi.sdk.business.api;

/** Second name of {@link LocationInfo} (getCityId). */
public final class CityManager {
    private CityManager() {
    }

    public static LocationInfo getInstance() {
        return LocationInfo.getInstance();
    }
}
