package com.didichuxing.bigdata.dp.locsdk;

/** Process-wide SDK switches. */
public class Config {
    public enum LocateMode { HIGH_ACCURACY, SAVE_GPS_POWER }

    public enum LocatePermissonStrategy { NORMAL, ONLY_PERMITTED }

    public static volatile LocationListener navListener;
    public static volatile LocatePermissonStrategy locatePermissionStrategy = LocatePermissonStrategy.NORMAL;
    /** Key of the navigation SDK, set by the host; JammerDetector reports whether it is set. */
    public static volatile String sdkKey;
    private static volatile boolean useFlp;
    private static volatile LocateMode locateMode = LocateMode.HIGH_ACCURACY;
    private static volatile boolean disabled;

    public static boolean isUseFlp() { return useFlp; }
    public static void setUseFlp(boolean flp) { useFlp = flp; }
    public static LocateMode getLocateMode() { return locateMode; }
    public static void setLocateMode(LocateMode mode) { locateMode = mode; }
    public static boolean isDisabled() { return disabled; }
    public static void setDisabled(boolean d) { disabled = d; }

    /** 1 = fused (GPS + network), 0 = GPS only in SAVE_GPS_POWER. */
    public static int getLocatorType() {
        return locateMode == LocateMode.SAVE_GPS_POWER ? 0 : 1;
    }
}
