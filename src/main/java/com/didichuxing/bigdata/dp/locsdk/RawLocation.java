package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

/** A raw system fix with the wall-clock time it was received. Base of NlpLocation, SdkLocation, LocationSnapshot. */
public class RawLocation {
    private final Location location;
    private final long time;

    public RawLocation(Location location, long time) {
        this.location = location;
        this.time = time;
    }

    public Location getLocation() { return location; }
    public long getTime() { return time; }
}
