package com.didi.sdk.walknavigationline.model

/** A point with double latitude/longitude. */
data class DoubleGeo(val lat: Double, val lng: Double)
