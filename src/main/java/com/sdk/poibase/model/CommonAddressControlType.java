package com.sdk.poibase.model;

/** How the common addresses are shown on a POI page. */
public class CommonAddressControlType implements java.io.Serializable {
}
