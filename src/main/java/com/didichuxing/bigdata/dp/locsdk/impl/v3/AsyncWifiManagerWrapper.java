/*
 * Runs one Wi-Fi scan per call. It registers a one-shot receiver for the scan-results broadcast,
 * then starts the scan. When the broadcast arrives, it unregisters the receiver and passes the
 * wrapper's current Wi-Fi list to the callback.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import java.util.List;

/** Starts a Wi-Fi scan and answers with the results when the system announces them. */
public class AsyncWifiManagerWrapper {
    public interface WifiListCallback {
        void onComplete(List<LocDataDef.LocWifiInfo> list);
    }

    private static final AsyncWifiManagerWrapper INSTANCE = new AsyncWifiManagerWrapper();

    public static AsyncWifiManagerWrapper getInstance() { return INSTANCE; }

    public void scan(WifiListCallback cb) {
        Context ctx = DIDILocationManager.getAppContext();
        // Without an app context the call returns silently and the callback never runs.
        if (ctx != null) scan(ctx, cb);
    }

    public void scan(Context ctx, final WifiListCallback cb) {
        final Context app = ctx.getApplicationContext();
        // The wrapper is initialised with the application context before the receiver can fire,
        // since onReceive reads its list.
        WifiManagerWrapper.getInstance().init(app);
        // Registered before startScan, so the results broadcast cannot arrive unheard. Each call
        // adds its own receiver, so overlapping calls each get a callback on the next broadcast.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                app.unregisterReceiver(this);
                cb.onComplete(WifiManagerWrapper.getInstance().getWifiList(true));
            }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).startScan();
    }
}
