package com.sdk.poibase.model.poi;

/** Station shown on the confirm page. */
public class StationInfo implements java.io.Serializable {
}
