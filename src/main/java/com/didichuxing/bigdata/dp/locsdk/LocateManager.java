/*
 * Per-application-context singleton whose availability depends on an init flag and the location
 * permission.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

/** Availability of network locating (needs a connection and the location permission). */
public class LocateManager {
    private static LocateManager instance;
    private final Context context;
    private volatile boolean inited;

    private LocateManager(Context context) { this.context = context; }

    public static synchronized LocateManager getInstance(Context ctx) {
        // Rebuilt when a different application context is passed, which also resets inited to
        // false.
        if (instance == null || instance.context != ctx.getApplicationContext()) instance = new LocateManager(ctx.getApplicationContext());
        return instance;
    }

    public void init() { inited = true; }
    public void stop() { inited = false; }

    public boolean isAvailable() {
        // False before init and after stop, whatever the permission state.
        return inited && LocationSettings.isLocationPermissionGranted(context);
    }
}
