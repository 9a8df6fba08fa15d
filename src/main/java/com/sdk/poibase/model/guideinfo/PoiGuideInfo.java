package com.sdk.poibase.model.guideinfo;

/** Answer of the POI guide call. */
public class PoiGuideInfo {
}
