/*
 * Answers permission and location-switch queries for one application context, reading the platform
 * on each call rather than caching.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

/** Permission and location-switch state, read afresh on each call. */
public class LocSwitchState {
    private static LocSwitchState instance;
    private final Context context;

    private LocSwitchState(Context context) { this.context = context; }

    public static synchronized LocSwitchState getInstance(Context context) {
        // The singleton is replaced when it is called with a different application context,
        // compared by identity.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new LocSwitchState(context.getApplicationContext());
        return instance;
    }

    public boolean isPermissionGranted() { return LocationSettings.isLocationPermissionGranted(context); }

    public boolean isLocationSwitchOn() { return LocationSettings.isLocationSwitchOn(context); }
}
