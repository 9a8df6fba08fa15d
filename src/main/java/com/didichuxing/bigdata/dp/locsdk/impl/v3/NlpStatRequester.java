/*
 * Reports sampled GpsManager location updates, but only while the configured percent is positive,
 * and starts ThreadDispatcher alongside registration. For each sampled update, it wraps the
 * previous snapshot as a DIDILocation and posts a task. The task reads GpsLocator's last snapshot
 * and sends a report through NlpRequester. lastResult is updated on every update, sampled or not,
 * so each sample pairs the new fix with the one immediately before it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationCallback;
import com.didichuxing.bigdata.dp.locsdk.LocationLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.LocationSnapshot;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.geo.coord.CoordinateConverter;

/**
 * Reports a sampled share of GpsManager location updates together with the previous fixes, on the
 * dispatcher thread.
 */
public class NlpStatRequester implements GpsManager.GpsListener {
    /**
     * Read once when the class is initialized; a value of zero or less turns both start and stop
     * into no-ops.
     */
    private static final int percent = SdkConfig.getInstance().getPercent();
    private Context context;

    NlpStatRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        LocSdkLogger.logDebug("DIDINLPStatRequester start percent="+ percent);
        if (percent > 0) {
            ThreadDispatcher.getInstance().start();
            GpsManager.getInstance().register(context, this);
        }
    }

    /**
     * Gated by the same percent as start, so registration and dispatcher state stay paired.
     */
    public void stop() {
        LocSdkLogger.logDebug("DIDINLPStatRequester stop percent="+ percent);
        if (percent > 0) {
            ThreadDispatcher.getInstance().stop();
            GpsManager.getInstance().unregister(context, this);
        }
    }

    /** Holds the last location snapshot */
    private volatile LocationSnapshot lastResult = null;

    @Override
    public void onLocationChanged(final LocationSnapshot snapshot) {
        if (LocationLogger.shouldSample(percent)) {
            // The volatile field is read once into a local, so the null check and the later uses
            // see the same snapshot.
            LocationSnapshot last = lastResult;
            Location lastLoc = last != null ? last.getLocation() : null;
            // With no previous snapshot, a null location and time 0 are passed to
            // DIDILocation.create.
            final DIDILocation lastLocation = DIDILocation.create(lastLoc, LocationManager.GPS_PROVIDER, LocationSettings.getDataSource(),
                    last != null ? last.getTime() : 0);
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    LocationSnapshot lastSnapshot = GpsLocator.getInstance().getLastSnapshot();
                    Location lastSystemLocation = null;
                    if (lastSnapshot != null) {
                        lastSystemLocation = lastSnapshot.getLocation();
                    }
                    reportStat(snapshot.getLocation(), lastLocation, lastSystemLocation);
                }
            });
        }

        // Assigned after the task is posted, so the task captures the previous fix, not this one.
        this.lastResult = snapshot;
    }

    private void reportStat(Location location, DIDILocation lastLocation, Location lastSystemLocation) {
        // Stops when config is disabled or the built request data is flagged invalid.
        if (Config.isDisabled())
            return;
        NlpRequester manager = new NlpRequester(context);
        if (manager.getData().valid_flag == ValidFlagEnum.invalid.ordinal()) {
            return;
        }
        manager.setLocation(lastSystemLocation);
        // The snapshot's Location is copied so that the coordinate rewrite does not alter the
        // original. The converted array supplies the longitude at index 0 and the latitude at
        // index 1.
        Location location1 = new Location(location);
        double[] wgs84 = CoordinateConverter.convert(location1.getLongitude(), location1.getLatitude(), location1.getAltitude());
        location1.setLongitude(wgs84[0]);
        location1.setLatitude(wgs84[1]);
        manager.addLocation(location1, 1);
        manager.report(new LocationCallback());
    }
}
