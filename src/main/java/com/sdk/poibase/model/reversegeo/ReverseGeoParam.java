package com.sdk.poibase.model.reversegeo;

/** Request of the reverse-geocoding call. */
public class ReverseGeoParam {
}
