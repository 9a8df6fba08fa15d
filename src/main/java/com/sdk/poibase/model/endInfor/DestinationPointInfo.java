package com.sdk.poibase.model.endInfor;

/** Answer of the destination point call. */
public class DestinationPointInfo {
}
