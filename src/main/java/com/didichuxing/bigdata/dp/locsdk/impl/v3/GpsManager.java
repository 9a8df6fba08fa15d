/*
 * Receives system GPS fixes and GNSS satellite status on the SDK thread's looper and keeps the
 * latest fix, its timing and satellite counts and signal averages in volatile fields for any
 * thread to read. The LocationManager registration happens in startUpdates, which succeeds only
 * after init has bound an application context, the GPS switch is on and permission is granted.
 * Registering any listener, refresh and setScanInterval all retry that start, while stop and
 * refresh undo it. Each fix goes to the analytics reporter and the jump uploader before the
 * listeners.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.LocationSnapshot;
import com.didichuxing.bigdata.dp.locsdk.RawLocation;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.SdkLocation;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.cache.BoundedSizeMapCache;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The GPS hub: system GPS fixes from LocationManager and the GNSS satellite status, fanned out to GpsListeners
 * and StatusListeners. Each fix, provider change and satellite status also goes to GpsStatusReporter's analytics.
 */
public class GpsManager {
    /** Receives GPS fixes; the three shapes bridge to one another. */
    public interface GpsListener {
        /**
         * Each default passes the call one step down, so an implementer overrides whichever shape
         * it wants and receives the snapshot there.
         */
        default void onLocationChanged(LocationSnapshot snapshot) { onLocation(snapshot); }

        default void onLocation(SdkLocation location) { onLocation((RawLocation) location); }

        default void onLocation(RawLocation location) { }
    }

    public interface StatusListener {
        void onGpsStatus(String pvtStr, long satellites);

        void onStop();
    }

    /**
     * Eager singleton; every entry point shares this one registration and these fields.
     */
    private static final GpsManager INSTANCE = new GpsManager();
    /**
     * Age limit, compared with the snapshot's getTime(), past which getLastGpsLocation returns
     * null.
     */
    private static final long FRESH_MS = 30000L;
    /**
     * Copy-on-write sets: a duplicate add is ignored, and a listener added or removed during a
     * dispatch loop does not affect that loop.
     */
    private final CopyOnWriteArraySet<GpsListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<StatusListener> statusListeners = new CopyOnWriteArraySet<>();
    private Context context;
    /**
     * True only between a startUpdates in which both system registrations returned without
     * throwing and the next stop or init.
     */
    private volatile boolean requesting;
    /**
     * The minimum time handed to requestLocationUpdates; a change takes effect only through a stop
     * and restart in setScanInterval.
     */
    private volatile long intervalMs = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.getValue();
    private volatile LocationSnapshot last;
    /**
     * Timing of the latest fix, written in onGpsLocation.
     */
    private volatile long elapsedNanos, utcTime;
    private volatile int totalSatellites, fixSatellites;
    /**
     * Average carrier-to-noise density of all satellites and of those used in the fix, written by
     * onSatellites.
     */
    private volatile float signalLevel, fixSignalLevel;

    /**
     * System callback; it runs on the looper passed to requestLocationUpdates, the SDK dispatcher
     * thread.
     */
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) { onGpsLocation(location); }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override
        public void onProviderEnabled(String provider) { onProvider(provider, "enabled"); }

        @Override
        public void onProviderDisabled(String provider) { onProvider(provider, "disabled"); }
    };

    /**
     * Satellite callback, delivered through a Handler on the same dispatcher looper.
     */
    private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) { onSatellites(status); }

        @Override
        public void onStopped() {
            for (StatusListener l : statusListeners) l.onStop();
        }
    };

    public static GpsManager getInstance() { return INSTANCE; }

    /** Binds to the app's context; a new context (a new process start) drops the old registration. */
    public synchronized void init(Context ctx) {
        // Binding is by identity of the application context, so a repeat call with the same app is
        // a no-op.
        if (ctx == null || ctx.getApplicationContext() == context) return;
        context = ctx.getApplicationContext();
        // Clearing the flag lets the next startUpdates register against the new context; the
        // cached fix is dropped with it.
        requesting = false;
        last = null;
        GpsStatusReporter.setAppContext(context);
        GpsStatusReporter.interruptionThresholdSeconds = SdkConfig.gpsInterruptionThresholdSeconds;
        // The interruption tracking in GpsStatusReporter is rebuilt with the configured threshold
        // and a cache bounded to gpsSnapshotCacheSize.
        GpsStatusReporter.interruptionPeriods = new BoundedSizeMapCache<>(SdkConfig.gpsSnapshotCacheSize);
    }

    public void start(Context ctx) {
        init(ctx);
        startUpdates();
    }

    /**
     * Aliases of register and unregister.
     */
    public void addListener(GpsListener l) { register(l); }
    public void removeListener(GpsListener l) { unregister(l); }

    /**
     * Adding a listener also tries to start GPS, so the first registration after the settings
     * allow it begins updates.
     */
    public void register(GpsListener l) {
        listeners.add(l);
        startUpdates();
    }

    public void register(Context ctx, GpsListener l) {
        init(ctx);
        register(l);
    }

    /**
     * Removing the last listener does not stop GPS updates; that takes stop or refresh.
     */
    public void unregister(GpsListener l) { listeners.remove(l); }
    /**
     * The context is ignored.
     */
    public void unregister(Context ctx, GpsListener l) { unregister(l); }

    public void register(StatusListener l) {
        statusListeners.add(l);
        startUpdates();
    }

    public void unregister(StatusListener l) { statusListeners.remove(l); }

    @SuppressLint("MissingPermission")
    private synchronized void startUpdates() {
        // Each guard returns silently, leaving requesting false so a later register, refresh or
        // setScanInterval tries again.
        if (requesting || context == null || !LocationSettings.isGpsSwitchOn()
                || LocationSettings.isPermissionDenied(context)) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return;
        Looper looper = ThreadDispatcher.getInstance().getLooper();
        try {
            // A minimum distance of 0 means fixes are limited only by time.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMs, 0f, gpsListener, looper);
            lm.registerGnssStatusCallback(gnssCallback, new android.os.Handler(looper));
            // Set only after both calls return, so a thrown RuntimeException leaves the manager
            // marked as not requesting.
            requesting = true;
        } catch (RuntimeException e) {
            LocSdkLogger.error(e);
        }
    }

    public synchronized void stop() {
        if (!requesting) return;
        // Context is non-null here because requesting is set true only after startUpdates has
        // passed its context check.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(gpsListener);
        lm.unregisterGnssStatusCallback(gnssCallback);
        requesting = false;
    }

    public boolean isRequesting() { return requesting; }

    /** Re-requests GPS updates at the new interval. */
    public void setScanInterval(long ms) {
        // A non-positive or unchanged interval is ignored; while idle the new value is only stored
        // and applies at the next start.
        if (ms <= 0 || ms == intervalMs) return;
        intervalMs = ms;
        if (requesting) {
            stop();
            startUpdates();
        }
    }

    /** Restarts GPS updates when the settings allow them again, stops them when not. */
    public void refresh() {
        if (context == null) return;
        if (LocationSettings.isPermissionDenied(context) || !LocationSettings.isGpsSwitchOn()) stop();
        else startUpdates();
    }

    /** Asks for a Wi-Fi scan, whose results the next network request carries. */
    public void scan() {
        if (context == null) return;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) wm.startScan();
    }

    /**
     * Called on the dispatcher thread from the system callback.
     */
    void onGpsLocation(Location location) {
        if (location == null) return;
        // A fix without an elapsed-realtime stamp (0) takes the current elapsed time instead.
        elapsedNanos = location.getElapsedRealtimeNanos() > 0 ? location.getElapsedRealtimeNanos() : SystemClock.elapsedRealtimeNanos();
        utcTime = location.getTime();
        LocationSnapshot s = new LocationSnapshot(location, System.currentTimeMillis());
        // Stored before the listeners run, so a listener that reads getLastSnapshot sees this fix.
        last = s;
        GpsStatusReporter.trackGpsInterruption(location);
        LocationJumpUploader.onGpsLocation(location);
        for (GpsListener l : listeners) l.onLocationChanged(s);
    }

    private void onProvider(String provider, String status) {
        GpsStatusReporter.gpsProviderString = provider;
        GpsStatusReporter.gpsProviderStatus = status;
        GpsStatusReporter.reportProviderStatus(provider, status);
    }

    /**
     * For three satellites at 30, 40 and 20 dB-Hz with the first two used, signalLevel is 30,
     * fixSignalLevel is 35 and the string lists svid:cn0; per satellite.
     */
    void onSatellites(GnssStatus status) {
        int n = status.getSatelliteCount(), used = 0;
        float sum = 0, usedSum = 0;
        StringBuilder pvt = new StringBuilder();
        for (int i = 0; i < n; i++) {
            float cn0 = status.getCn0DbHz(i);
            sum += cn0;
            if (status.usedInFix(i)) {
                used++;
                usedSum += cn0;
            }
            pvt.append(status.getSvid(i)).append(':').append(cn0).append(';');
        }
        totalSatellites = n;
        fixSatellites = used;
        // Zero satellites yields 0 instead of a division by zero.
        signalLevel = n > 0 ? sum / n : 0;
        fixSignalLevel = used > 0 ? usedSum / used : 0;
        GpsStatusReporter.saveSnapshot();
        // Listeners receive the total satellite count, not the count used in the fix.
        for (StatusListener l : statusListeners) l.onGpsStatus(pvt.toString(), n);
    }

    /** The last GPS fix while it is fresh (30 s), else null. */
    public RawLocation getLastGpsLocation() {
        LocationSnapshot s = last;
        // With a snapshot time 25 s ago the fix is returned; at 31 s it is null.
        return s != null && System.currentTimeMillis() - s.getTime() <= FRESH_MS ? s : null;
    }

    public LocationSnapshot getLastSnapshot() { return last; }

    public Location getLocation() {
        LocationSnapshot s = last;
        return s == null ? null : s.getLocation();
    }

    public long getElapsedNanos() { return elapsedNanos; }
    /**
     * Integer division truncates: 5,000,000,000 ns reads as 5000 ms.
     */
    public long getElapsedMillis() { return elapsedNanos / 1000000L; }
    public long getUtcTime() { return utcTime; }

    /** 0 stopped, 1 searching, 2 fixed. */
    public int getStatus() { return !requesting ? 0 : last == null ? 1 : 2; }

    public long getIntervalValue() { return intervalMs; }
    public int getFixLocSatelliteNum() { return fixSatellites; }
    public int getTotalSatelliteNum() { return totalSatellites; }
    public float getGpsSignalLevel() { return signalLevel; }
    public float getFixLocGpsSignalLevel() { return fixSignalLevel; }
}
