package com.sdk.poibase;

/** Parameters of the personal-address pages; same shape as the POI selection ones. */
public class AddressParam<A, C> extends PoiSelectParam<A, C> {
    private static final long serialVersionUID = 1L;
}
