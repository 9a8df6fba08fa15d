package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * Empty public class; it declares no fields or methods.
 */
public class LocationStub {
}
