package com.didichuxing.tracklib;

/** The coordinate system of the positions the host reports. */
public enum GPSCoordinate {
    WGS84, GCJ02;

    public String toSerializedString() {
        return name().toLowerCase(java.util.Locale.US);
    }
}
