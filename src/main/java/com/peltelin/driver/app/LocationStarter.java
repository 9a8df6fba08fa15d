/*
 * Registers one process-wide location listener with the location SDK. It copies each fix into
 * LocationInfo, and copies the city when a reverse-geocoded one is known. start may be called
 * again: the earlier listener is unregistered before the new one is requested, so updates never
 * arrive twice. The location service is started only after the request is in place.
 */
package com.peltelin.driver.app;

import android.content.Context;

import com.didi.sdk.business.api.LocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationError;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationServiceImpl;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

/** Starts the location SDK for the app: continuous updates under the app's tag feed LocationInfo (position, city). */
public final class LocationStarter implements LocationListener {
    public static final String TAG = "driver_app";
    /**
     * Holds the active listener between start calls, so a restart can remove it; access is guarded
     * by the class lock through synchronized start.
     */
    private static LocationStarter instance;
    private final DIDILocationManager manager;

    private LocationStarter(DIDILocationManager manager) { this.manager = manager; }

    public static synchronized LocationStarter start(Context context) {
        DIDILocationManager m = DIDILocationManager.getInstance(context);
        // Without this, a second start would leave the old listener registered, and both would
        // write LocationInfo on every fix.
        if (instance != null) m.removeLocationUpdates(instance);
        instance = new LocationStarter(m);
        DIDILocationUpdateOption opt = m.createUpdateOption();
        opt.setTag(TAG);
        opt.setIntervalMode(DIDILocationUpdateOption.IntervalMode.NORMAL);
        m.requestLocationUpdates(instance, opt);
        LocationServiceImpl.getInstance().start(context);
        return instance;
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        LocationInfo.getInstance().update(location.getLatitude(), location.getLongitude());
        ReverseGeoResult geo = manager.getLastReverseGeo();
        // The city is updated only from a reverse-geocode result with a positive id; otherwise the
        // last known city stays, so a fix without a city never clears it.
        if (geo != null && geo.city_id > 0) LocationInfo.getInstance().setCityId(String.valueOf(geo.city_id));
    }

    @Override
    public void onLocationError(int errorCode, LocationError error) { }

    @Override
    public void onStatusUpdate(String name, int status, String desc) { }
}
