/*
 * Pairs a dispatched fix with its error in final fields set once by the constructor, which accepts
 * null for either.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** One located result as dispatched to status listeners. */
public class LocationResult {
    private final DIDILocation location;
    private final LocationError error;

    public LocationResult(DIDILocation location, LocationError error) {
        this.location = location;
        this.error = error;
    }

    public DIDILocation getLocation() { return location; }
    public LocationError getError() { return error; }
}
