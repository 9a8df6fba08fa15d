package com.sdk.poibase.model.poi;

/** Recommended fence of a POI page. */
public class FenceInfo implements java.io.Serializable {
}
