package com.sdk.poibase.model;

/** Base answer of the POI server. */
public class HttpResultBase {
}
