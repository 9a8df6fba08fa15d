/*
 * Holds the SDK's tunable settings as one process-wide set: five nested groups of public mutable
 * fields, each reached through a static getter, plus static volatile switches and per-instance
 * volatile flags. No value is validated or copied on the way in or out, so a caller that assigns a
 * field changes it for every reader at once. The static switches are read without an instance,
 * while flpAllowed, percent, locationSources and extra need getInstance() first.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** SDK settings with defaults (server-driven in the product; tests and the host set the public fields). */
public class SdkConfig {
    /**
     * Plain fields with no bounds checks: a zero or negative count or cacheSize reaches its
     * readers exactly as written.
     */
    public static class LocCacheConfig {
        public int preDidiNlpCount = 3, preDidiNlpCountWithLocSdk = 5, preGpsCount = 3, preGpsCountWithLocSdk = 5;
        public int sysNlpCount = 3, sysNlpCountWithLocSdk = 5, cellCount = 3, cellCountWithLocSdk = 5, cacheSize = 10;
        public boolean localCacheEnabled = true, wifiLocEnabled = true, isOpen = true;
        public long cacheDuration = 60000L, requestInterval = 30000L;
        /** Shared NLP locator for all strategies (DegradeStrategy reads it as flpEnabled, NetworkLocator as useCache). */
        public boolean flpEnabled = true, useCache = true;
    }

    public static class JammerConfig {
        /**
         * The fields ending in Ms are milliseconds, so the defaults are 30 s, 2 min, 10 s and 5
         * min.
         */
        public long wifiRecentMs = 30000L, driftWindowMs = 120000L, lastValidWindowMs = 10000L, driftMaxDurationMs = 300000L;
        public double exitDistance = 200, driftDistance = 100, interceptDistance = 500;
        public float speedRatio = 60f, driftSpeedRatio = 60f, maxAccuracy = 100f;
        public int minJumpDistance = 500, driftMinDistance = 500, recordLimit = 5;
        public boolean driftDetectEnabled = true;
    }

    public static class WifiConfig {
        public boolean enabled = true;
        public long requestWindowMs = 10000L;
    }

    public static class OrderPoiConfig {
        public boolean orderPoiEnabled = true, collectEnabled = true;
        public double driftStepDistance = 1000, minDriftDistance = 1000, driftDistanceMargin = 500, nearbyDistance = 300, lastValidDistance = 300;
        public long wifiRecentMs = 30000L;
    }

    public static class JumpConfig {
        public double jumpDistanceThreshold = 500, jumpSpeedThreshold = 60;
    }

    /**
     * Each group is created once during class initialisation and never replaced. A reference
     * returned by a getter therefore stays current and sees later field writes.
     */
    private static final SdkConfig INSTANCE = new SdkConfig();
    private static final LocCacheConfig CACHE = new LocCacheConfig();
    private static final JammerConfig JAMMER = new JammerConfig();
    private static final WifiConfig WIFI = new WifiConfig();
    private static final OrderPoiConfig ORDER_POI = new OrderPoiConfig();
    private static final JumpConfig JUMP = new JumpConfig();

    /**
     * Volatile makes each single write visible to other threads without locking, but two related
     * writes are not applied as one step.
     */
    public static volatile boolean enabled = true, trackingEnabled = true, lowConfidenceEnabled = true;
    public static volatile long driftCheckIntervalMs = 1000L, maxLocationAgeSeconds = 30L;
    /** GPS-interruption analytics: a gap longer than this many seconds is reported; snapshots kept. */
    public static volatile double gpsInterruptionThresholdSeconds = 5;
    public static volatile int gpsSnapshotCacheSize = 20;
    public volatile boolean flpAllowed = true, locateModeAllowed = true, wifiApEnabled = false;
    public volatile int percent = 0;
    /**
     * Null by default. getLocationSources returns this array itself, so changing its elements
     * changes the shared setting.
     */
    public volatile int[] locationSources = null;
    /**
     * Starts empty. setExtra stores whatever it is given, null included.
     */
    private volatile String extra = "";

    public static SdkConfig getInstance() { return INSTANCE; }
    /**
     * getConfig, config and getSettings all return the same CACHE object, so a change made through
     * one is seen through the others.
     */
    public static LocCacheConfig getConfig() { return CACHE; }
    public static LocCacheConfig config() { return CACHE; }
    public static LocCacheConfig getSettings() { return CACHE; }
    public static JammerConfig getJammerConfig() { return JAMMER; }
    public static WifiConfig getWifiConfig() { return WIFI; }
    public static OrderPoiConfig getOrderPoiConfig() { return ORDER_POI; }
    public static JumpConfig getJumpConfig() { return JUMP; }
    public static boolean isEnabled() { return enabled; }
    public static boolean isTrackingEnabled() { return trackingEnabled; }
    public static boolean isLowConfidenceEnabled() { return lowConfidenceEnabled; }
    public static long getDriftCheckIntervalMs() { return driftCheckIntervalMs; }
    public static long getMaxLocationAgeSeconds() { return maxLocationAgeSeconds; }

    public void setExtra(String extra) { this.extra = extra; }
    public String getExtra() { return extra; }
    public boolean isFlpAllowed() { return flpAllowed; }
    public boolean isLocateModeAllowed() { return locateModeAllowed; }
    /**
     * This getter and isWifiApSupported both read the single wifiApEnabled flag, so they can never
     * disagree.
     */
    public boolean isWifiApTraceEnabled() { return wifiApEnabled; }
    public boolean isWifiApSupported() { return wifiApEnabled; }
    public int getPercent() { return percent; }
    public int[] getLocationSources() { return locationSources; }
}
