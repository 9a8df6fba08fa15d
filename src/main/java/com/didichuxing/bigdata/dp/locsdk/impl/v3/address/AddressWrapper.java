/*
 * Holds the outcome of one reverse-geocoding lookup together with the provider, time and
 * coordinates it was made for. The constructor stores all five values as given, and nothing
 * changes them afterwards. The city getters read from the stored result and fall back to fixed
 * values when it is null.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.address;

import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

public class AddressWrapper {

    /**
     * getCityId returns this when no result is held.
     */
    public static final int    UNKNOWN_CITY_ID = -1;
    /**
     * getCityName returns this when no result is held.
     */
    public static final String DEFAULT_CITY_NAME = "default";

    public static final String SEPARATOR = ",";

    private String           provider;
    private long             reverseTime;
    private double           latitude;
    private double           longitude;
    /**
     * Can be null because the constructor does not check it.
     */
    private ReverseGeoResult reverseAddress;

    public AddressWrapper(String provider, long reverseTime, double latitude, double longitude, ReverseGeoResult reverseGeoResult) {
        this.provider = provider;
        this.reverseTime = reverseTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.reverseAddress = reverseGeoResult;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getReverseTime() {
        return reverseTime;
    }

    public String getProvider() {
        return provider;
    }

    public ReverseGeoResult getReverseAddress() {
        return reverseAddress;
    }

    public int getCityId() {
        if (reverseAddress != null) {
            return reverseAddress.city_id;
        }
        return UNKNOWN_CITY_ID;
    }

    public String getCityName() {
        if (reverseAddress != null) {
            return reverseAddress.city_name;
        }
        return DEFAULT_CITY_NAME;
    }

    /**
     * Joins the lookup inputs but not the result, so wrappers for the same inputs share a key. For
     * example, provider "gps", time 1000, latitude 30.5 and longitude 104.1 give
     * "gps,1000,30.5,104.1".
     */
    public String toKeyString() {
        return provider + SEPARATOR + reverseTime + SEPARATOR + latitude + SEPARATOR + longitude;
    }

    @Override
    public String toString() {
        // Includes the result's own toString, or "null" when none is held.
        return "AddressWrapper{" +
                "mProvider='" + provider + '\'' +
                ", mReverseTime=" + reverseTime +
                ", mLatitude=" + latitude +
                ", mLongitude=" + longitude +
                ", mReverseAddress=" + reverseAddress +
                '}';
    }
}
