package com.sdk.poibase.model.poi;

/** Answer of the station calls. */
public class ReverseStationsInfo {
}
