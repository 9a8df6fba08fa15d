package com.didi.sdk.map.common.base.model;

/** A POI shown on the home map: id, name, address and position. */
public class PoiData {
    public String poiId;
    public String name;
    public String address;
    public double lat;
    public double lng;

    public PoiData(String poiId, String name, String address, double lat, double lng) {
        this.poiId = poiId;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }
}
