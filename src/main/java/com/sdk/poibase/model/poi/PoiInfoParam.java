package com.sdk.poibase.model.poi;

/** Request of the reverse stations calls. */
public class PoiInfoParam {
}
