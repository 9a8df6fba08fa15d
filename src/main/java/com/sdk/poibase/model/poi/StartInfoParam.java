package com.sdk.poibase.model.poi;

/** Request of the start stations call. */
public class StartInfoParam {
}
