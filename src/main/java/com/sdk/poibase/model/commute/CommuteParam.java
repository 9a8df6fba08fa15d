package com.sdk.poibase.model.commute;

/** Request of the commute calls. */
public class CommuteParam {
}
