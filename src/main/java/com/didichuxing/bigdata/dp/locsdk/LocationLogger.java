/*
 * Logs location updates, reports jammer records as an analytics event and decides percentage
 * sampling.
 */
package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.JammerDetector;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Location analytics: update log, jammer record events and percent sampling. */
public class LocationLogger {
    private static final Random random = new Random();

    public static boolean shouldSample(int percent) {
        // nextInt(100) gives 0 to 99, so percent 30 passes 30 values in 100, 0 or less never
        // passes, and 100 or more always does.
        return percent > 0 && random.nextInt(100) < percent;
    }

    public static void logUpdate(DIDILocation old, DIDILocation cur, String caller) {
        LocSdkLogger.log("location update by " + caller + ": " + old + " -> " + cur);
    }

    public static void report(JammerDetector.JammerRecord record) {
        Map<String, Object> attrs = new HashMap<>();
        // String.valueOf turns a null record into "null".
        attrs.put("record", String.valueOf(record));
        OmegaSDK.trackEvent("loc_jammer_record", attrs);
    }
}
