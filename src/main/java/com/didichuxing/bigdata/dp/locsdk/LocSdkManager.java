/*
 * Holds the process-wide last accepted fix in a volatile field and asks the network locator for a
 * Wi-Fi refresh.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.NlpLocator;

/** Keeps the last fix the pipeline accepted (the anti-drift baseline) and triggers DiDi Wi-Fi fixes. */
public class LocSdkManager {
    private static final LocSdkManager INSTANCE = new LocSdkManager();
    private volatile DIDILocation lastLocation;

    public static LocSdkManager getInstance() { return INSTANCE; }

    public DIDILocation getLastLocation() { return lastLocation; }

    public void setLastLocation(DIDILocation loc) { lastLocation = loc; }

    /**
     * Does nothing without an application context; the listener passed in ignores both results and
     * errors, so nothing comes back to the caller here.
     */
    public void refreshWifi() {
        Context ctx = DIDILocationManager.getAppContext();
        if (ctx != null) NlpLocator.getInstance(ctx).refreshLocation(new NlpLocator.NlpListener() {
            @Override
            public void onLocation(DIDILocation location) {
            }

            @Override
            public void onError(LocationError error) {
            }
        });
    }
}
