/*
 * Holds one Location together with the name of the provider that produced it. Both are fixed when
 * the object is constructed.
 */
package com.didi.flp.data_structure;

import android.location.Location;

/** A fused fix; provider "inertial" marks dead reckoning. */
public class FLPLocation {
    private final Location location;
    private final String provider;

    public FLPLocation(Location location, String provider) {
        this.location = location;
        this.provider = provider;
    }

    public Location getLocation() { return location; }
    public String getProvider() { return provider; }
}
