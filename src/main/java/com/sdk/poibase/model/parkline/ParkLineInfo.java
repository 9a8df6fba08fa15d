package com.sdk.poibase.model.parkline;

/** Answer of the park line call. */
public class ParkLineInfo {
}
