package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

/** A system GPS fix handed to FLP. */
public class SdkLocation extends RawLocation {
    public SdkLocation(Location location, long time) {
        super(location, time);
    }
}
