package com.sdk.poibase.model.reversegeotop;

/** Answer of the top reverse-geocoding call. */
public class ReverseResult {
}
