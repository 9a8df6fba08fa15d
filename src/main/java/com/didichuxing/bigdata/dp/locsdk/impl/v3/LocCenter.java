/*
 * Runs location requests for the SDK: a self-rescheduling tick on the dispatcher thread asks the
 * strategy for a fix at the shortest requested interval, and every result, whether from the
 * strategy stream, the single-shot callback or FLP, meets in onLocated. There it updates the
 * global last location, LocationStore and LocationDispatcher, then goes to each request whose own
 * interval has elapsed; errors take onFailed. running gates the tick and both handlers, so
 * startWith must come before results count and stop ends the tick, the request list, FLP, the stat
 * requester, the slope listener, the drift model and the strategy.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.v3.DriftLocationInterceptor;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocSdkManager;
import com.didichuxing.bigdata.dp.locsdk.LocationError;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.bigdata.dp.locsdk.LocationResult;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The location engine: keeps the requests, drives the strategy (network, or degrade) at the shortest requested
 * interval on the SDK thread, and hands each result to every request whose own interval has passed. Fixes also
 * update the location store and the query service. With FLP asked for, fused fixes join the stream; the sampled
 * NLP stat report, the tunnel listener of the anti-drift check and the drift model run with the service.
 */
class LocCenter {
    private final Context context;
    /**
     * Fixed at construction; it picks the strategy type and is shown in getInfo.
     */
    private final boolean inDegrade;
    private final LocationStrategy strategy;
    private final NlpStatRequester statRequester;
    /**
     * Copy-on-write list, so removal during the delivery loops works on a snapshot.
     */
    private final CopyOnWriteArrayList<LocationRequest> requests = new CopyOnWriteArrayList<>();
    private volatile DIDILocation lastLocation;
    private volatile long intervalMs = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();
    private volatile boolean running, flpOn;
    /**
     * Tick counter, passed to LocationDispatcher as the metrics id of each result.
     */
    private long ticks;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Once stop clears running, a tick already running ends here without reposting.
            if (!running) return;
            ticks++;
            updateFlp();
            strategy.locate(intervalMs);
            // Each tick both updates the strategy's scheduling and asks for one fix, whose answer
            // returns through single.
            strategy.requestSingleLocation(single);
            // The delay is read on each tick, so a new intervalMs applies from the next post.
            ThreadDispatcher.getInstance().postDelayed(this, intervalMs);
        }
    };

    private final LocateListener.LocateCallback single = new LocateListener.LocateCallback() {
        @Override
        public void onLocation(DIDILocation location) { onLocated(location); }

        @Override
        public void onError(int errorCode, LocationError error) { onFailed(errorCode, error); }
    };

    /**
     * Continuous results from the strategy; fixTime is not used.
     */
    private final ResultCallback stream = new ResultCallback() {
        @Override
        public void onLocation(DIDILocation location, long fixTime) { onLocated(location); }

        @Override
        public void onError(LocationError error, long fixTime) { onFailed(error.getErrorCode(), error); }
    };

    private final FLPManager.LocationListener flpListener = new FLPManager.LocationListener() {
        @Override public void onStatusChanged(int status) { }

        // FLP callbacks are moved to the dispatcher thread, so onLocated runs there as with the
        // strategy results.
        @Override
        public void onLocation(Location location) { post(DIDILocation.create(location, DIDILocation.flpProvider, 0, location.getTime())); }

        @Override
        public void onFlpLocation(FLPLocation location) { onLocation(location.getLocation()); }

        @Override
        public void onDLocation(DLocation location) { post(location.toDIDILocation()); }

        private void post(final DIDILocation loc) { ThreadDispatcher.getInstance().post(() -> onLocated(loc)); }
    };

    LocCenter(Context context, boolean firstStart, boolean inDegrade) {
        this.context = context.getApplicationContext();
        this.inDegrade = inDegrade;
        // The strategy is created and initialised with the stream listener here, but starts only
        // in startWith.
        strategy = LocationStrategyFactory.getInstance().createStrategy(this.context, 0, inDegrade);
        strategy.init();
        strategy.setListener(stream);
        statRequester = new NlpStatRequester(this.context);
        // firstStart is only logged.
        LocSdkLogger.log("LocCenter created, firstStart=" + firstStart + ", degrade=" + inDegrade);
    }

    void startWith(LocationRequest r) {
        // Set before addRequest so its updateFlp sees the center as running.
        running = true;
        addRequest(r);
        strategy.start();
        statRequester.start();
        JammerDetector.getInstance(context).registerSlopeListener();
        DriftLocationInterceptor.INSTANCE.start();
        ThreadDispatcher.getInstance().post(tick);
    }

    void addRequest(LocationRequest r) {
        // Removing first keeps one entry per equal request and moves a re-added request to the
        // end.
        requests.remove(r);
        requests.add(r);
        updateInterval();
        updateFlp();
    }

    void removeListener(LocationListener l) {
        // Listener match is by reference; the interval and FLP state are recomputed afterwards.
        for (LocationRequest r : requests) if (r.getListener() == l) requests.remove(r);
        updateInterval();
        updateFlp();
    }

    int getRequestCount() { return requests.size(); }

    /**
     * Hands the current requests to the caller and empties the list.
     */
    Collection<LocationRequest> drainRequests() {
        List<LocationRequest> out = new ArrayList<>(requests);
        requests.clear();
        return out;
    }

    DIDILocation getLastLocation() { return lastLocation; }

    void stop() {
        running = false;
        ThreadDispatcher.getInstance().remove(tick);
        requests.clear();
        updateFlp();
        statRequester.stop();
        JammerDetector.getInstance(context).unregisterSlopeListener();
        DriftLocationInterceptor.INSTANCE.stop();
        strategy.destroy();
    }

    String getInfo() {
        return "LocCenter{strategy=" + strategy.getClass().getSimpleName() + ", degrade=" + inDegrade + ", requests="
                + requests.size() + ", interval=" + intervalMs + ", flp=" + flpOn + ", ticks=" + ticks + ", last=" + lastLocation + "}";
    }

    private void updateInterval() {
        long min = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();
        // Starts at the NORMAL value, so no request yields NORMAL and only a shorter mode lowers
        // it; the strategy is told only when the value changes.
        for (LocationRequest r : requests) min = Math.min(min, r.getOption().getMode().getValue());
        if (min != intervalMs) {
            intervalMs = min;
            strategy.setIntervalMs(min);
        }
    }

    private void updateFlp() {
        boolean want = false;
        // FLP is wanted only while running, when the global switch allows it and at least one
        // request opts in.
        if (running && Config.isUseFlp()) for (LocationRequest r : requests) want |= r.getOption().isUseFlp();
        // Acts only on a change, so flpOn always matches whether flpListener is registered.
        if (want == flpOn) return;
        flpOn = want;
        if (want) FLPManager.getInstance().addListener(flpListener);
        else FLPManager.getInstance().removeListener(flpListener);
    }

    void onLocated(DIDILocation loc) {
        // Results arriving after stop are dropped.
        if (loc == null || !running) return;
        lastLocation = loc;
        LocSdkManager.getInstance().setLastLocation(loc);
        LocationStore.getInstance().updateCurrentLocation(loc, "LocCenter");
        LocationDispatcher.getInstance().dispatch(new LocationResult(loc, null), ticks);
        long now = android.os.SystemClock.elapsedRealtime();
        for (LocationRequest r : requests) {
            // Per-request throttle: with a 3000 ms mode and the last delivery at 10000 ms, a fix
            // at 12000 ms is skipped and one at 13000 ms is delivered.
            if (r.getLocation() != null && now - r.getTimestamp() < r.getOption().getMode().getValue()) continue;
            r.setTimestamp(now);
            r.setLocation(loc);
            // Each listener receives its own copy of the fix.
            r.getListener().onLocationChanged(DIDILocation.copy(loc));
        }
    }

    void onFailed(int code, LocationError error) {
        if (!running) return;
        // Records the error as the last result; LocationDispatcher notifies nobody for a result
        // without a location.
        LocationDispatcher.getInstance().dispatch(new LocationResult(null, error), ticks);
        for (LocationRequest r : requests) {
            // Only requests whose listener is a LocationListener hear errors.
            if (r.getListener() instanceof LocationListener) ((LocationListener) r.getListener()).onLocationError(code, error);
        }
    }
}
