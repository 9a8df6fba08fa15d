package com.sdk.poibase.model.reversegeo;

import java.io.Serializable;

/** Reverse-geocoding result: the city of a position. */
public class ReverseGeoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public int city_id;
    public String city_name;
}
