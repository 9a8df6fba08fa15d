// Stand-in for the native VDR/ESKF engine and drift model (JNI of the maker's FLP library). VDR: while started,
// each GPS fix fed with feedGps is handed back as a fused DLocation ("flp-vdr") through NativeUtils. Drift model:
// while started, a GPS fix is judged against the last DiDi Wi-Fi fix: 1 (drift) when it lies farther than
// DRIFT_METERS from it, 0 otherwise; -1 when the model is not running or has no Wi-Fi fix.
package com.didi.flp.v3.jni;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.GeoUtils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

public class JniUtils {
    public static final double DRIFT_METERS = 1000;
    private static volatile boolean vdrRunning, driftRunning;
    private static volatile DidiWifiLocation wifi;
    private static volatile String ephPath = "";

    public static void initWrapper(int mode, boolean debug, boolean minSystem, boolean useGnss, int fusionVersion, boolean is84) { }

    public static void startVDR() { vdrRunning = true; }
    public static void stopVDR() { vdrRunning = false; }
    public static boolean isVdrRunning() { return vdrRunning; }
    public static void setEphFilePath(String path) { ephPath = path; }
    public static String getEphFilePath() { return ephPath; }

    public static void feedGps(Location l) {
        if (!vdrRunning || l == null) return;
        NativeUtils.onFuseLoc(new DLocation(l.getLongitude(), l.getLatitude(), l.getAltitude(), l.getAccuracy(),
                l.getSpeed(), l.getBearing(), l.getTime(), l.getElapsedRealtimeNanos() / 1000000L, "flp-vdr", 0));
    }

    public static void startDriftModel(String paras, String model) { driftRunning = true; }
    public static void stopDriftModel() { driftRunning = false; }
    public static boolean isDriftModelRunning() { return driftRunning; }

    public static void updateWifiLocationForDrift(DidiWifiLocation w) { wifi = w; }

    public static int updateGpsForDrift(Location l) {
        DidiWifiLocation w = wifi;
        if (!driftRunning || w == null) return -1;
        return GeoUtils.calcDistance(w.getLongitude(), w.getLatitude(), l.getLongitude(), l.getLatitude()) > DRIFT_METERS ? 1 : 0;
    }
}
