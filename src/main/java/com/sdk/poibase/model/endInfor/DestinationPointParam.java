package com.sdk.poibase.model.endInfor;

/** Request of the destination point call. */
public class DestinationPointParam {
}
