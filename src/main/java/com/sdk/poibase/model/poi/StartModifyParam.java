package com.sdk.poibase.model.poi;

/** Request of the start modify call. */
public class StartModifyParam {
}
