package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

/** A raw GPS fix handed to the anti-drift check. */
public class LocationData {
    private final Location location;

    public LocationData(Location location) { this.location = location; }

    public Location getLocation() { return location; }
}
