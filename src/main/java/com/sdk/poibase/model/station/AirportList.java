package com.sdk.poibase.model.station;

/** Answer of the airport list call. */
public class AirportList {
}
