package com.sdk.poibase.model.commute;

/** Answer of the commute calls. */
public class CommuteResult {
}
