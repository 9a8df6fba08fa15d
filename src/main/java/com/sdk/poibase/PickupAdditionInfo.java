package com.sdk.poibase;

/** Answer of the pickup price-increase popup. */
public class PickupAdditionInfo {
}
