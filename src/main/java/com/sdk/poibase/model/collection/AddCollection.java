package com.sdk.poibase.model.collection;

/** Answer of the add-to-collection call. */
public class AddCollection {
}
