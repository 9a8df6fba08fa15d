/*
 * Declares the host-facing surface of the location SDK: version and build info, logging, the last
 * fix and reverse-geocode result, listener registration and removal, permission, switch and phone
 * flags, navigation locating, power-mode queries, FLP, scene, drift state and order POI info.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

/** The public contract of the location SDK. */
public interface LocationApi {
    void onDeprecatedLog(String s);
    String getVersionName();
    void setDeprecatedObject(Object object);
    void setDeprecatedFlag(boolean flag);
    String getBuildTime();
    String getExtraInfo();
    void trace(String msg);
    void log(String msg);
    void setLogTag(String tag);
    DIDILocation getLastLocation();
    ReverseGeoResult getLastReverseGeo();
    void setLastReverseGeo(ReverseGeoResult result, String oid);
    void setExtra(String extra);
    boolean isRunning();
    void setDebugLog(boolean flag);
    /**
     * Listeners receive fixes as well as errors and status updates through LocationListener;
     * options come from createUpdateOption or are built directly.
     */
    int requestLocationUpdates(LocationListener listener, DIDILocationUpdateOption opt);
    int addListenerWithTag(LocationListener listener, String tag);
    int removeLocationUpdates(LocationListener listener);
    void setMockLocationEnabled(boolean flag);
    DIDILocationUpdateOption createUpdateOption();
    int getLocationPermissionFlags();
    int getLocationSwitchFlags();
    int getPhoneStateFlags();
    void setStorageDir(File dir);
    void setServiceMode(int mode);
    String getLocCenterInfo();
    /**
     * Navigation locating has its own start and stop pair, separate from removeLocationUpdates.
     */
    int startNavLocate(LocationListener listener, String refer);
    void stopNavLocate();
    boolean isHighAccuracyMode();
    boolean isPowerSaveMode();
    boolean isSensorModeOn();
    boolean isLocationServiceEnabled();
    void setGpsEnabled(boolean enabled);
    /**
     * These two take the enums declared in Config: NORMAL or ONLY_PERMITTED, and HIGH_ACCURACY or
     * SAVE_GPS_POWER.
     */
    void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy);
    void setLocateMode(Config.LocateMode mode);
    void setLocDriftEnabled(boolean flag);
    Location getLocationByProvider(String provider);
    void startFlp();
    void stopFlp();
    int getFlpAllSceneDelayTime();
    /**
     * DIDIScene offers DEFAULT, HOME, ORDER and NAVIGATION.
     */
    void setScene(DIDIScene scene);
    boolean isDrifting();
    boolean isLowConfidence();
    boolean isDriftAndLowConfidence();
    void setPoiBaseInfo(String oid, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> through);
}
