package com.sdk.poibase.model;

/** Answer of one POI API call, delivered on success or failure. */
public interface ResultCallback<T> {
}
