/*
 * Keeps the latest LocCenter result, fix or error, and passes each fix with its tick number to
 * every registered StatusEvent.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.LocationResult;

import java.util.concurrent.CopyOnWriteArraySet;

/** Hands each located result of LocCenter to the registered StatusEvent listeners. */
public class LocationDispatcher {
    private static final LocationDispatcher INSTANCE = new LocationDispatcher();
    /**
     * Copy-on-write set: duplicates are ignored and registration during a dispatch does not
     * disturb it.
     */
    private final CopyOnWriteArraySet<StatusEvent> listeners = new CopyOnWriteArraySet<>();
    private volatile LocationResult lastResult;

    public static LocationDispatcher getInstance() { return INSTANCE; }

    public void register(StatusEvent e) { listeners.add(e); }
    public void unregister(StatusEvent e) { listeners.remove(e); }
    public LocationResult getLastResult() { return lastResult; }

    void dispatch(LocationResult result, long metricsId) {
        lastResult = result;
        // Error results update lastResult but reach no listener.
        if (result.getLocation() == null) return;
        for (StatusEvent e : listeners) e.onLocation(result.getLocation(), metricsId);
    }
}
