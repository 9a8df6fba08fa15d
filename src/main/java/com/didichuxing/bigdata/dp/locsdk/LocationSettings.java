/*
 * Reads device permissions, the location switch and provider state through the platform, and holds
 * process-wide flags for debug logging, service mode, the GPS switch and Wi-Fi AP tracing. The
 * settings queries build on checkPermission and the LocationManager lookup, both of which treat a
 * null context as denied or off. It also supplies the provider-based tests that decide whether a
 * fix is valid or subject to the drift check.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.util.Log;

/** Device location settings and permissions, plus the validity predicates of fixes. */
public class LocationSettings {
    private static volatile boolean debug;
    /**
     * With service mode 1 and the GPS switch on by default, getDataSource reports 1 until
     * setGpsSwitch(false).
     */
    private static volatile int serviceMode = 1;
    private static volatile boolean gpsSwitch = true;
    private static volatile boolean wifiApTrace;
    private static volatile long refreshedAt;

    public static void refreshStatus() { refreshedAt = System.currentTimeMillis(); }
    public static long getRefreshedAt() { return refreshedAt; }

    public static int checkPermission(Context ctx, String permission) {
        if (ctx == null) return PackageManager.PERMISSION_DENIED;
        // Checks against this process's pid and uid.
        return ctx.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static boolean isLocationPermissionGranted(Context ctx) {
        // Either fine or coarse location counts as granted.
        return checkPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionDenied(Context ctx) { return !isLocationPermissionGranted(ctx); }

    private static LocationManager lm(Context ctx) {
        return ctx == null ? null : (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isLocationSwitchOn(Context ctx) {
        LocationManager lm = lm(ctx);
        return lm != null && lm.isLocationEnabled();
    }

    /**
     * Needs both the permission and the system switch; isLocationDisabled is its negation.
     */
    public static boolean isLocationPermitted(Context ctx) { return isLocationPermissionGranted(ctx) && isLocationSwitchOn(ctx); }

    public static boolean isLocationDisabled(Context ctx) { return !isLocationPermitted(ctx); }

    public static boolean isLocationServiceSupported(Context ctx) {
        LocationManager lm = lm(ctx);
        return lm != null && lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    /** 3 = GPS and network (high accuracy), 1 = network only (power save), 2 = GPS only (sensor), 0 = off. */
    public static int getLocatePowerMode(Context ctx) {
        LocationManager lm = lm(ctx);
        if (lm == null) return 0;
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean net = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // For example, GPS on with network off gives 2, network on with GPS off gives 1, and
        // neither gives 0.
        return gps && net ? 3 : net ? 1 : gps ? 2 : 0;
    }

    /**
     * -1 marks the switch off, keeping it apart from mode 0, where the switch is on but both
     * providers are disabled.
     */
    public static int getLocSwitchLevel(Context ctx) { return isLocationSwitchOn(ctx) ? getLocatePowerMode(ctx) : -1; }

    public static boolean isSuperHighFreqSupported(Context ctx) {
        return ctx != null && ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * Needs both the host flag from Config and SdkConfig's isFlpAllowed.
     */
    public static boolean isFlpEnabled(Context ctx) { return Config.isUseFlp() && SdkConfig.getInstance().isFlpAllowed(); }

    public static void setWifiApTrace(boolean on) { wifiApTrace = on; }

    public static boolean isWifiApTraceAllowed(Context ctx) {
        // Both the tracing flag and the Wi-Fi state permission must hold; isWifiApTraceEnabled
        // adds nothing to this.
        return wifiApTrace && checkPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isWifiApTraceEnabled(Context ctx) { return isWifiApTraceAllowed(ctx); }

    public static void setServiceModeValue(int mode) { serviceMode = mode; }
    public static int getServiceMode() { return serviceMode; }
    public static void setGpsSwitch(boolean on) { gpsSwitch = on; }
    public static boolean isGpsSwitchOn() { return gpsSwitch; }

    /**
     * Fixed at 10000 whatever the context.
     */
    public static long getScanInterval(Context ctx) { return 10000L; }

    /** 1 = system GPS, 2 = network as source of the stat report. */
    public static int getDataSource() { return gpsSwitch ? 1 : 2; }

    public static boolean isValid(DIDILocation loc) { return loc != null && loc.isValid(); }

    /** A raw GPS fix: the kind that can drift and that the anti-drift check looks at. */
    public static boolean isCheckable(Location loc) {
        // Matches the platform's "gps" provider on a platform Location, while isDriftLocation
        // matches the same string on a DIDILocation.
        return loc != null && LocationManager.GPS_PROVIDER.equals(loc.getProvider());
    }

    public static boolean isDriftLocation(DIDILocation loc) {
        return loc != null && DIDILocation.PROVIDER_GPS.equals(loc.getProvider());
    }

    public static void setDebug(boolean flag) { debug = flag; }

    /**
     * Goes to logcat only, and only after setDebug(true); log and writeLog go to LocSdkLogger
     * regardless, and writeLog ignores its context.
     */
    public static void debug(String msg) { if (debug) Log.d("LocSdk", msg); }

    public static void log(String msg) { LocSdkLogger.log(msg); }

    public static void writeLog(Context ctx, String msg) { LocSdkLogger.log(msg); }
}
