/*
 * Subscribes to GpsManager while GPS is wanted and turns each GPS fix into a delivered result.
 * onGps passes the fix to the drift interceptor, drops it if the jammer detector flags it, then
 * caches it, stores it as the last response and calls every listener. setListener, removeListener
 * and updateStrategy decide whether the GPS subscription is on. Before init, the jammer check is
 * skipped.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didi.flp.v3.DriftLocationInterceptor;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocateResponse;
import com.didichuxing.bigdata.dp.locsdk.LocationData;
import com.didichuxing.bigdata.dp.locsdk.SdkLocation;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Turns system GPS fixes into the delivered fix stream: each fix passes the anti-drift check, becomes the last
 * response and goes to the listeners; the drift model sees every fix. In SAVE_GPS_POWER mode GPS is off and the network locator answers.
 */
public class FusedLocator {
    private static final FusedLocator INSTANCE = new FusedLocator();
    /** A GPS answer older than this is not offered any more. */
    static final long FRESH_MS = 10000L;
    private final CopyOnWriteArraySet<ResultCallback> listeners = new CopyOnWriteArraySet<>();
    private Context context;
    private volatile LocateResponse last;
    /**
     * 1 by default. At 0, setListener does not subscribe to GPS and updateStrategy unsubscribes.
     */
    private volatile int locatorType = 1;

    private final GpsManager.GpsListener gpsListener = new GpsManager.GpsListener() {
        @Override
        public void onLocation(SdkLocation location) { onGps(location.getLocation()); }
    };

    public static FusedLocator getInstance() { return INSTANCE; }

    public synchronized void init(Context ctx) {
        // A different application context clears the last response; the same context keeps it.
        if (ctx.getApplicationContext() != context) last = null;
        context = ctx.getApplicationContext();
        GpsManager.getInstance().init(context);
    }

    public void setListener(ResultCallback l) {
        if (l == null) return;
        listeners.add(l);
        // With locatorType 0 the listener is only stored, and GPS stays off until the type changes
        // and a later setListener or updateStrategy subscribes.
        if (locatorType != 0) GpsManager.getInstance().register(gpsListener);
    }

    public void removeListener(ResultCallback l) {
        listeners.remove(l);
        // Only an empty set unsubscribes and stops GPS, which includes removing a listener that
        // was never added.
        if (listeners.isEmpty()) {
            GpsManager.getInstance().unregister(gpsListener);
            GpsManager.getInstance().stop();
        }
    }

    public LocateResponse getLastResponse() {
        LocateResponse r = last;
        // A response timed 12 s ago fails the 10 s FRESH_MS limit and null is returned, while last
        // itself is kept. One timed exactly 10 s ago is still returned.
        return r != null && System.currentTimeMillis() - r.getTime() <= FRESH_MS ? r : null;
    }

    public void refresh() { last = null; }

    public void setLocatorType(int type) { locatorType = type; }

    public void updateStrategy(Config.LocateMode mode, long interval) {
        // SAVE_GPS_POWER or locatorType 0 turns GPS off even with listeners present. Otherwise GPS
        // is re-subscribed with the new interval only if someone is listening.
        if (mode == Config.LocateMode.SAVE_GPS_POWER || locatorType == 0) {
            GpsManager.getInstance().unregister(gpsListener);
            GpsManager.getInstance().stop();
        } else if (!listeners.isEmpty()) {
            GpsManager.getInstance().setScanInterval(interval);
            GpsManager.getInstance().register(gpsListener);
        }
    }

    void onGps(Location location) {
        // Called before the jammer check, so the drift model also sees fixes that are then
        // dropped.
        DriftLocationInterceptor.INSTANCE.updateGPS(location);
        if (context != null && JammerDetector.getInstance(context).checkLocation(new LocationData(location))) {
            return;
        }
        long now = System.currentTimeMillis();
        DIDILocation loc = DIDILocation.create(location, DIDILocation.PROVIDER_GPS, DIDILocation.COORDINATE_WGS84, now);
        LocCacheManager.getInstance().addValidLocation(location);
        last = new LocateResponse(loc, now);
        // last is set before listeners run, so getLastResponse inside a callback returns this fix.
        for (ResultCallback l : listeners) l.onLocation(DIDILocation.copy(loc), now);
    }
}
