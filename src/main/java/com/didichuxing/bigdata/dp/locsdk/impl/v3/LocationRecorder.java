/*
 * Writes each FLP, D- or system location to the SDK log and keeps a running count of all three.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

/** Records FLP output in the SDK log and counts it. */
public class LocationRecorder {
    /**
     * Shared by all three record methods, so getCount is their total.
     */
    private static volatile int count;

    public static void record(FLPLocation l) {
        count++;
        LocSdkLogger.log("flp " + l.getProvider() + " " + l.getLocation());
    }

    public static void record(DLocation l) {
        count++;
        LocSdkLogger.log("dloc " + l.getSource() + " " + l.getLatitude() + "," + l.getLongitude());
    }

    public static void recordSystemLocation(Location l) {
        count++;
        LocSdkLogger.log("sys " + l);
    }

    public static int getCount() { return count; }
}
