package com.sdk.poibase.model.guideinfo;

/** Request of the POI guide call. */
public class PoiGuideParam {
}
