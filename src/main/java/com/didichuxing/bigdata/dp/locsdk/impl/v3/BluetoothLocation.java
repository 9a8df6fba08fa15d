/*
 * Immutable holder pairing an external-receiver fix with an elapsed-realtime clock value and a
 * source byte. The Location is kept by reference, so later changes to that object show through
 * getLocation.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

/** A fix of an external Bluetooth GNSS receiver; source per Const.GPS_SOURCE_*. */
public class BluetoothLocation {
    private final Location location;
    private final long elapsedRealtime;
    private final byte source;

    public BluetoothLocation(Location location, long elapsedRealtime, byte source) {
        this.location = location;
        this.elapsedRealtime = elapsedRealtime;
        this.source = source;
    }

    public Location getLocation() { return location; }
    public long getElapsedRealtime() { return elapsedRealtime; }
    public byte getSource() { return source; }
}
