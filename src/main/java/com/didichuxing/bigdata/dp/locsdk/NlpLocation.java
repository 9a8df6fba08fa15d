package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

/** A fix of the system network provider. */
public class NlpLocation extends RawLocation {
    public NlpLocation(Location location, long time) {
        super(location, time);
    }
}
