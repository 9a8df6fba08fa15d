package com.didichuxing.bigdata.dp.locsdk;

/** Result holder of one network location request: status code, latency and the located fix. */
public class LocationCallback {
    public int status;
    public long costMs;
    public DIDILocation location;
    public LocationError error;
}
