package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

/** A snapshot of the latest system fix. */
public class LocationSnapshot extends SdkLocation {
    public LocationSnapshot(Location location, long time) {
        super(location, time);
    }
}
