package com.sdk.poibase.model.parkline;

/** Request of the park line call. */
public class ParkLineParam {
}
