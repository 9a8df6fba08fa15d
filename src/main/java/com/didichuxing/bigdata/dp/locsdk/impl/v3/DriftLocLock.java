package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** Drift lock: while held, the anti-drift state is frozen; start/stop after navigation resets the drift counters. */
public class DriftLocLock {
    private static volatile boolean locked;

    public static void start() {
        locked = true;
        android.content.Context ctx = DIDILocationManager.getAppContext();
        if (ctx != null) JammerDetector.getInstance(ctx).resetDriftCount();
    }

    public static void stop() { locked = false; }

    public static boolean isLocked() { return locked; }
}
