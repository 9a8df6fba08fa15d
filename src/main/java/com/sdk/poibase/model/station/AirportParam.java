package com.sdk.poibase.model.station;

/** Request of the airport list call. */
public class AirportParam {
}
