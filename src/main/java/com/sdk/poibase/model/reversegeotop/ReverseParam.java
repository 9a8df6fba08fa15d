package com.sdk.poibase.model.reversegeotop;

/** Request of the top reverse-geocoding call. */
public class ReverseParam {
}
