/*
 * start subscribes to network fixes every 5 s on the shared dispatcher looper, and stop
 * unsubscribes. Each fix becomes the last NlpLocation and goes into the location cache. init binds
 * the application context and must come first, because start and the last-known fallback do
 * nothing without it. getLocation reads GpsManager's last GPS snapshot, not this locator's data.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.LocationSnapshot;
import com.didichuxing.bigdata.dp.locsdk.NlpLocation;

/** The system network-provider locator ("nlp"): keeps the last system network fix. */
public class GpsLocator {
    private static final GpsLocator INSTANCE = new GpsLocator();
    private Context context;
    private volatile boolean started;
    private volatile NlpLocation last;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stamped with the wall-clock receive time; the last-known fallback uses the fix's own
            // time instead.
            last = new NlpLocation(location, System.currentTimeMillis());
            LocCacheManager.getInstance().addSysNlpLocation(location);
        }

        @Override public void onStatusChanged(String p, int s, Bundle e) { }
        @Override public void onProviderEnabled(String p) { }
        @Override public void onProviderDisabled(String p) { }
    };

    public static GpsLocator getInstance() { return INSTANCE; }

    public synchronized void init(Context ctx) {
        // For the same context this is a no-op, keeping a running subscription and the last fix. A
        // new context clears both fields, so the next start subscribes afresh.
        if (ctx.getApplicationContext() == context) return;
        context = ctx.getApplicationContext();
        started = false;
        last = null;
    }
    /**
     * Only binds the context; unlike start(), it does not subscribe.
     */
    public void start(Context ctx) { init(ctx); }
    public void startLocating() { start(); }
    public void stopLocating() { stop(); }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (started || context == null || LocationSettings.isPermissionDenied(context)) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // started becomes true only after a successful request. A device without the network
            // provider, or a request that throws, leaves it false, so a later start tries again.
            if (lm != null && lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000L, 0f, listener,
                        ThreadDispatcher.getInstance().getLooper());
                started = true;
            }
        } catch (RuntimeException e) {
            LocSdkLogger.error(e);
        }
    }

    public synchronized void stop() {
        // started can only be true after init, so context is non-null on the line below.
        if (!started) return;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        started = false;
    }

    /** The last system network fix, or the system's last known one. */
    @SuppressLint("MissingPermission")
    public NlpLocation getLastLocation() {
        // The fallback runs only while no fix has arrived; the last known fix then stays in last
        // until a live fix replaces it.
        if (last == null && context != null && !LocationSettings.isPermissionDenied(context)) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location l = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (l != null) last = new NlpLocation(l, l.getTime());
        }
        return last;
    }

    public LocationSnapshot getLastSnapshot() {
        NlpLocation l = getLastLocation();
        // A new snapshot wraps the same Location object on each call.
        return l == null ? null : new LocationSnapshot(l.getLocation(), l.getTime());
    }

    /** The last system GPS fix as a DIDILocation in the given coordinate type. */
    public DIDILocation getLocation(int coordinate) {
        // coordinate is passed to create unchanged.
        LocationSnapshot s = GpsManager.getInstance().getLastSnapshot();
        return s == null ? null : DIDILocation.create(s.getLocation(), DIDILocation.PROVIDER_GPS, coordinate, s.getTime());
    }
}
