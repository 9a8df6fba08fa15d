/*
 * Turns the system's latest Wi-Fi scan results into LocWifiInfo entries through one shared
 * instance. init stores the application context. Until init runs, getWifiList falls back to
 * DIDILocationManager's app context, and each call builds a new list.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;

import java.util.ArrayList;
import java.util.List;

/** Wi-Fi scan results from WifiManager as LocWifiInfo entries. */
public class WifiManagerWrapper {
    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();
    private volatile Context context;

    public static WifiManagerWrapper getInstance() { return INSTANCE; }

    public void init(Context ctx) { context = ctx.getApplicationContext(); }

    public boolean isInited() { return context != null; }

    /** The current scan results; with sort, strongest first. */
    public List<LocDataDef.LocWifiInfo> getWifiList(boolean sort) {
        List<LocDataDef.LocWifiInfo> out = new ArrayList<>();
        Context ctx = context != null ? context : DIDILocationManager.getAppContext();
        // With no context, no WifiManager, null scan results or a SecurityException, the list
        // comes back empty rather than null.
        if (ctx == null) return out;
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        try {
            List<ScanResult> rs = wm == null ? null : wm.getScanResults();
            if (rs != null) for (ScanResult r : rs) out.add(toInfo(r));
        } catch (SecurityException e) {
            LocSdkLogger.error(e);
        }
        // Sorts by signal level, highest first, so -45 dBm comes before -70; the subtraction
        // cannot overflow at these magnitudes.
        if (sort) out.sort((a, b) -> b.level - a.level);
        return out;
    }

    static LocDataDef.LocWifiInfo toInfo(ScanResult r) {
        LocDataDef.LocWifiInfo i = new LocDataDef.LocWifiInfo();
        i.bssid = r.BSSID;
        i.ssid = r.SSID;
        i.level = r.level;
        i.frequency = r.frequency;
        i.timestamp = r.timestamp;
        return i;
    }
}
