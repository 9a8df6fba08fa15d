/*
 * Pairs a fused-locator fix with a time; both are fixed at construction in final fields.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** The fused locator's latest answer. */
public class LocateResponse {
    private final DIDILocation location;
    private final long time;

    public LocateResponse(DIDILocation location, long time) {
        this.location = location;
        this.time = time;
    }

    public DIDILocation getLocation() { return location; }
    public long getTime() { return time; }
}
