package com.sdk.poibase;

/** Host callback for changes of the common addresses (home, company). */
public interface CommonAddressCallback {
}
