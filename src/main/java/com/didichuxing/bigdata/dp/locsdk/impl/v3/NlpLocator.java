/*
 * Answers network location requests from a cached fix when it is younger than the interval,
 * otherwise by one server call on the network thread that every waiting caller shares. A call
 * builds a fresh NlpRequester, so each request carries current Wi-Fi, cell and history data, plus
 * the reference fix from setLastLocation. A fix from the server is cached and sent to
 * LocationStore, JammerDetector, FLPManager and the drift interceptor on the network thread, then
 * the waiting listeners hear the fix or the error on the SDK dispatcher thread. start and pause
 * only flip a flag that callers read; they do not gate requests.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didi.flp.v3.DriftLocationInterceptor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocateError;
import com.didichuxing.bigdata.dp.locsdk.LocationCallback;
import com.didichuxing.bigdata.dp.locsdk.LocationError;

import java.util.ArrayList;
import java.util.List;

/**
 * DiDi network (Wi-Fi/cell) locator: asks the NLP server through NlpRequester, keeps the answer for one interval and
 * hands each new Wi-Fi fix to the store, FLP and the anti-drift parts.
 */
public class NlpLocator {
    /** Result of one request; each pair of names bridges to the other. */
    public interface NlpListener {
        /**
         * Each default passes to its twin, so an implementer must override at least one of each
         * pair.
         */
        default void onLocation(DIDILocation location) { onSuccess(location); }

        default void onError(LocationError error) { onFail(LocateError.of(error)); }

        default void onSuccess(DIDILocation location) { onLocation(location); }

        default void onFail(LocateError error) { onError((LocationError) error); }
    }

    /**
     * Shared instance for getInstance; it is replaced when the application context changes.
     */
    private static NlpLocator shared;
    private final Context context;
    /**
     * Callers waiting for the request in flight; guarded by synchronizing on the list.
     */
    private final List<NlpListener> waiting = new ArrayList<>();
    private volatile boolean started;
    private volatile long intervalMs = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();
    /**
     * cached is the answer served within an interval; seed is the reference fix sent with the next
     * request.
     */
    private volatile DIDILocation cached, seed;
    private volatile long cachedAt;

    public NlpLocator(Context context) { this.context = context.getApplicationContext(); }

    /**
     * A new application context replaces the shared instance and with it the cache and the waiting
     * list.
     */
    public static synchronized NlpLocator getInstance(Context ctx) {
        if (shared == null || shared.context != ctx.getApplicationContext()) shared = new NlpLocator(ctx);
        return shared;
    }

    public void start() { started = true; }
    public void pause() { started = false; }
    public void stop() { pause(); }
    public boolean isStarted() { return started; }
    public void setIntervalMs(long ms) { intervalMs = ms; }

    /** The system network fix the next request carries as its reference. */
    public void setLastLocation(DIDILocation loc) { seed = loc; }

    public void cacheLocation(DIDILocation loc) {
        cached = loc;
        // Wall-clock time of caching, against which requestLocation measures the cache age.
        cachedAt = System.currentTimeMillis();
    }

    /**
     * Lets a fix from elsewhere take the cache slot, so it is served to requests within the
     * interval.
     */
    public void reportLocation(DIDILocation loc) { cacheLocation(loc); }

    /**
     * Issues a request at once with the listener; no listener is kept.
     */
    public void setListener(NlpListener l) { requestLocation(l); }

    public void requestLocation(NlpListener l) {
        DIDILocation c = cached;
        // With a 5000 ms interval, a fix cached 3000 ms ago is handed back synchronously on the
        // caller's thread; at 6000 ms the server is asked.
        if (c != null && System.currentTimeMillis() - cachedAt < intervalMs) {
            l.onLocation(c);
            return;
        }
        refreshLocation(l);
    }

    /** Asks the server whatever the cache holds (it may hold the GPS fix), so a fresh Wi-Fi fix reaches the sinks. */
    public void refreshLocation(NlpListener l) {
        synchronized (waiting) {
            waiting.add(l);
            // A request is already in flight, so this listener joins it instead of starting a
            // second one.
            if (waiting.size() > 1) return;
        }
        ThreadDispatcher.getNetworkThread().post(this::send);
    }

    private void send() {
        NlpRequester gm = new NlpRequester(context);
        // The requester is new for each call, so getData builds a request from current data.
        LocationServiceRequest req = gm.getData();
        LocationCallback cb = new LocationCallback();
        if (seed != null) req.system_location = toInfo(seed);
        // With neither Wi-Fi nor a serving cell the server is not called and error 103 is returned
        // at once.
        if (req.valid_flag == ValidFlagEnum.invalid.ordinal()) {
            cb.error = new LocationError(103);
            cb.error.setMessage("无法获取用于定位的wifi热点或基站信息。");
        } else {
            gm.report(cb);
        }
        final DIDILocation loc = cb.location;
        final LocationError err = cb.error;
        if (loc != null) {
            // Cached and sent to the sinks on the network thread, before the listeners are
            // notified.
            cacheLocation(loc);
            onWifiLocation(loc);
        }
        final List<NlpListener> ls;
        synchronized (waiting) {
            // The list is copied and cleared in one lock, so a request arriving after this point
            // starts a new send.
            ls = new ArrayList<>(waiting);
            waiting.clear();
        }
        // Listeners are called on the SDK dispatcher thread, with the fix or the error that report
        // left.
        ThreadDispatcher.getInstance().post(() -> {
            for (NlpListener l : ls) {
                if (loc != null) l.onLocation(loc);
                else l.onError(err);
            }
        });
    }

    private static gps_info_t toInfo(DIDILocation d) {
        // Bearing and speed are left at their defaults.
        gps_info_t g = new gps_info_t();
        g.lon = d.getLongitude();
        g.lat = d.getLatitude();
        g.acy = d.getAccuracy();
        g.ts = d.getTime();
        g.coordinate = d.getCoordinate();
        return g;
    }

    /** The sinks of a new DiDi Wi-Fi fix. */
    private void onWifiLocation(DIDILocation loc) {
        LocationStore.getInstance().updateWifiLocation(loc);
        JammerDetector.getInstance(context).setWifiLocation(loc);
        FLPManager.getInstance().setWifiLocation(loc);
        DriftLocationInterceptor.INSTANCE.updateDidiWifiLocation(loc.toWifiLocation());
    }
}
