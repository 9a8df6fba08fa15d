package com.sdk.poibase.model;

import java.io.Serializable;

/** Base information of one POI: names, coordinates and city. */
public class RpcPoiBaseInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public String poi_id;
    public String displayname;
    public String address;
    public String addressAll;
    public double lat;
    public double lng;
    public int city_id;
    public String city_name;
    public int countryId;
    public String countryCode;
    public String srctag;

    /** Shallow copy (all fields are values or immutable strings); null only if cloning fails. */
    public RpcPoiBaseInfo copy() {
        try {
            return (RpcPoiBaseInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "RpcPoiBaseInfo{poi_id=" + poi_id + ", displayname=" + displayname + ", address=" + address
                + ", lat=" + lat + ", lng=" + lng + ", city_id=" + city_id + ", city_name=" + city_name + '}';
    }
}
