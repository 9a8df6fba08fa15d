/*
 * Forwards the satellite count from GpsManager and keeps no state of its own.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** Satellite count seen by GpsManager. */
public class GnssStatusMonitor {
    private static final GnssStatusMonitor INSTANCE = new GnssStatusMonitor();

    public static GnssStatusMonitor getInstance() { return INSTANCE; }

    public int getSatelliteCount() { return GpsManager.getInstance().getTotalSatelliteNum(); }
}
