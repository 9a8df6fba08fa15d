package com.sdk.poibase;

/** Request of the pickup price-increase popup. */
public class PickupAdditionParam {
}
