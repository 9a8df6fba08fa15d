/*
 * Keeps the SDK's shared location state in one lazily created instance: the latest fix, up to 20
 * recent distinct fixes, the reverse-geocoding result and one order's start and end points.
 * updateCurrentLocation takes in new fixes. It broadcasts every call. Only when latitude,
 * longitude, accuracy or type changed does it pass the fix on to the history, the reverse-geo
 * task, the uploader and LocCacheManager. The getters return null while location is disabled, and
 * getCurrentLocation flags fixes older than 30 seconds. init must run before the first
 * updateCurrentLocation, because the uploader it calls is created there.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationBroadcaster;
import com.didichuxing.bigdata.dp.locsdk.LocationLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.peltelin.driver.util.ServiceUtil;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 内存
 */
public class LocationStore {

    /**
     * 更新Location的广播
     */
    public final static String ACTION_UPDATE_CURRENT_LOCATION =
            "com.didichuxing.bigdata.dp.locsdk.LocationStorage.ACTION_UPDATE_CURRENT_LOCATION";
    /**
     * Key under which broadcastLocation puts the DIDILocation into the intent.
     */
    public final static String INTENT_EXTRA_DATA_LOCATION =
            "com.didichuxing.bigdata.dp.locsdk.LocationStorage.INTENT_EXTRA_DATA_LOCATION";

    //当前定位结果
    private volatile DIDILocation currentLocation = null;
    //当前逆地理结果（Task 未创建时使用）
    private volatile ReverseGeoResult reverseGeoResult = null;

    /**
     * Built lazily by ensureReverseGeoStorage; while it is null, the reverseGeoResult field holds
     * the latest result instead.
     */
    private ReverseGeoTasks.Task reverseGeoStorage;
    private LocationManager locationManager;
    private LocationUploader.UploadTask uploader;
    private Context context;

    /**
     * JVM class initialization creates INSTANCE on the first getInstance call, which makes the
     * lazy creation thread-safe without locking.
     */
    private static class InstanceHolder {
        static LocationStore INSTANCE = new LocationStore();
    }

    public static LocationStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Replaces the context set by the constructor with the application context of the given one,
     * and creates the uploader that updateCurrentLocation needs.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.uploader = new LocationUploader.UploadTask(this.context);
    }

    void updateCurrentLocation(DIDILocation location, String caller) {
        DIDILocation oldLocation = currentLocation;
        this.currentLocation = location;

        // Both broadcasts and the log run before the duplicate check, so listeners get every call,
        // repeats included.
        broadcastLocation(currentLocation);
        LocationBroadcaster.broadcast(currentLocation);
        LocationLogger.logUpdate(oldLocation, currentLocation, caller);//记录日志

        // Example: a new fix with the same coordinates, accuracy and type but a later time counts
        // as a duplicate and stops here, so history, upload and cache are skipped.
        if (oldLocation != null) {
            // 经纬度(利用compare方法是为了处理NAN的情况)
            // 定位来源也要做比较
            if (Double.compare(oldLocation.getLatitude(), location.getLatitude()) == 0 &&
                    Double.compare(oldLocation.getLongitude(), location.getLongitude()) == 0 &&
                    Float.compare(oldLocation.getAccuracy(), location.getAccuracy()) == 0 &&
                    oldLocation.getType() == location.getType()) {
                return;
            }
        }

        //记录最近20个定位点
        if (recentLocations == null) {
            recentLocations = new ArrayBlockingQueue<>(MAX_RECENT_LOCATION_SIZE);
        }
        // ArrayBlockingQueue.offer returns false when full, so the oldest entry is removed first;
        // with 20 stored, the 21st fix evicts the first.
        if (recentLocations.size() == MAX_RECENT_LOCATION_SIZE) {
            recentLocations.remove();
        }
        recentLocations.offer(location);

        LocSdkLogger.log("updateCurrentLocation => " + location.getLatitude() + "," + location.getLongitude() + "," + location.getType());

        // Without a task yet, the fix is not kept for reverse geocoding.
        if (reverseGeoStorage != null) {
            reverseGeoStorage.setCurrentLocation(location);
        }

        //上传定位点
        uploader.uploadLocation(location);

        // Every distinct fix reaches the cache, whatever its type.
        LocCacheManager.getInstance().addPreGpsLocation(location);
    }

    /**
     * LocalBroadcastManager delivers only inside this process; context must be set, which the
     * constructor does.
     */
    private void broadcastLocation(DIDILocation location) {
        Intent intent = new Intent(ACTION_UPDATE_CURRENT_LOCATION);
        intent.putExtra(INTENT_EXTRA_DATA_LOCATION, location);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    DIDILocation getCurrentLocation() {
        if (LocationSettings.isLocationDisabled(context)) {
            return null;
        }
        //有效期
        if (currentLocation != null) {
            // The flag is set on the stored object itself and never cleared; only a newer fix
            // replaces it. Example: a fix stamped 31000 ms before the call is over the 30*1000
            // limit and becomes expired.
            if (System.currentTimeMillis() - currentLocation.getTime() > 30 * 1000) {
                currentLocation.setExpired(true);
            }
        }
        return currentLocation;
    }

    ReverseGeoResult getReverseGeoResult() {
        if (LocationSettings.isLocationDisabled(context)) {
            return null;
        }
        //Task 尚未创建时尝试创建
        ensureReverseGeoStorage();
        // Once the task exists it is the source of truth, and the field is no longer read here.
        if (reverseGeoStorage != null) {
            return reverseGeoStorage.getResult();
        }
        return reverseGeoResult;
    }

    void updateReverseGeoResult(ReverseGeoResult reverseGeoResult, String caller) {
        //Task 尚未创建时尝试创建
        ensureReverseGeoStorage();
        // Before a task exists the result is parked in the field; ensureReverseGeoStorage hands it
        // over when the task is built.
        if (this.reverseGeoStorage != null) {
            reverseGeoStorage.setLastReverseGeo(reverseGeoResult, caller);
        } else {
            this.reverseGeoResult = reverseGeoResult;
        }
    }

    /**
     * 提供最近的定位数据
     */
    private final int MAX_RECENT_LOCATION_SIZE = 20;
    /**
     * Holds only fixes that passed the duplicate check, oldest at the head.
     */
    private Queue<DIDILocation> recentLocations = new ArrayBlockingQueue<>(MAX_RECENT_LOCATION_SIZE);

    List<DIDILocation> getRecentLocations(int count) {
        // The snapshot copy lets the caller work on the list while updateCurrentLocation keeps
        // changing the queue.
        List<DIDILocation> recentList = new ArrayList<>(Arrays.asList(recentLocations.toArray(new DIDILocation[0])));
        logRecentLocations(recentList);

        int recentListSize = recentList.size();
        if (recentListSize > 0) {
            // Example: 20 stored and count 5 gives subList(15, 20), the five newest; a count of 20
            // or more returns all of them.
            int offset = count >= recentListSize ? recentListSize : count;
            // The returned list is a view of the fresh copy, not of the queue.
            return recentList.subList(recentListSize - offset, recentListSize);
        } else {
            return recentList;
        }
    }

    /**
     * Logs each point as latitude,longitude,altitude,type,time, with entries separated by
     * semicolons.
     */
    private void logRecentLocations(List<DIDILocation> recentList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (DIDILocation didiLocation : recentList) {
            stringBuilder.append(didiLocation.getLatitude());
            stringBuilder.append(",");
            stringBuilder.append(didiLocation.getLongitude());
            stringBuilder.append(",");
            stringBuilder.append(didiLocation.getAltitude());
            stringBuilder.append(",");
            stringBuilder.append(didiLocation.getType());
            stringBuilder.append(",");
            stringBuilder.append(didiLocation.getTime());
            stringBuilder.append(";");
        }
        LocSdkLogger.log("getRecentLocations => " + stringBuilder.toString());
    }

    /**
     * Read once in the constructor; while it is null, no reverse-geo task is ever built.
     */
    private int[] locationSources;

    /**
     * 其他定位方式：系统 LocationManager 的最后已知位置
     */
    Location getSystemLocation(String locType) {
        if (LocationSettings.isLocationDisabled(context)) {
            return null;
        }
        // An empty provider name gives null without touching LocationManager.
        if (TextUtils.isEmpty(locType)) {
            return null;
        }
        // The LocationManager is fetched on first use and then kept.
        if (locationManager == null) {
            locationManager = (LocationManager) ServiceUtil.getSystemService(context, Context.LOCATION_SERVICE);
        }
        // LocationManager returns null when the provider has no last known fix.
        return locationManager.getLastKnownLocation(locType);
    }

    /**
     * Task 尚未创建且有配置时创建
     */
    private void ensureReverseGeoStorage() {
        // Later calls do nothing once the task exists, so the parked result is handed over only
        // once.
        if (reverseGeoStorage == null && locationSources != null) {
            reverseGeoStorage = new ReverseGeoTasks.Task(DIDILocationManager.getAppContext(), locationSources);
            //建立Task时，将已有结果赋值
            if (reverseGeoResult != null) {
                reverseGeoStorage.setLastReverseGeo(reverseGeoResult, "LocationStorage-init");
            }
        }
    }

    /**
     * Runs on the first getInstance call: it takes the context from DIDILocationManager and the
     * sources from SdkConfig, before init is called.
     */
    private LocationStore() {
        this.context = DIDILocationManager.getAppContext();
        this.locationSources = SdkConfig.getInstance().getLocationSources();
    }

    /**
     * Only one order is tracked; each successful setOrderStartEnd call overwrites it.
     */
    private OrderPoiInfo orderPoi = null;

    public static class OrderPoiInfo {
        public String orderId = null;
        public RpcPoiBaseInfo startPoi = null;
        public RpcPoiBaseInfo endPoi = null;
    }

    /**
     * Each failed guard logs and returns, leaving any earlier order data unchanged; stop_points is
     * not read.
     */
    public void setOrderStartEnd(String orderId, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> stop_points) {
        if (!SdkConfig.getConfig().isOpen) {
            LocSdkLogger.log("setOrderStartEnd fail: isOpen = false orderId:" + orderId);
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            LocSdkLogger.log("setOrderStartEnd fail: orderId isEmpty");
            return;
        }
        if (start == null || end == null) {
            LocSdkLogger.log("setOrderStartEnd fail: start == null || end == null");
            return;
        }
        if (null == orderPoi) {
            orderPoi = new OrderPoiInfo();
        }
        this.orderPoi.orderId = orderId;
        // Stores the results of copy() rather than the caller's objects.
        this.orderPoi.startPoi = start.copy();
        this.orderPoi.endPoi = end.copy();
        LocSdkLogger.log("setOrderStartEnd success: start:" + this.orderPoi.startPoi.toString() + " end:" + this.orderPoi.endPoi.toString());
    }

    public void updateOrderState(String orderId, int orderState) {
        if (!SdkConfig.getConfig().isOpen) {
            LocSdkLogger.log("updateOrderState fail: isOpen = false orderId:" + orderId + " orderState:" + orderState);
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            LocSdkLogger.log("updateOrderState fail: orderId isEmpty");
            return;
        }
        // setOrderStartEnd must succeed first, or there is no order to match against.
        if (this.orderPoi == null) {
            LocSdkLogger.log("updateOrderState fail: mOrderPoi == null  orderId:" + orderId + " orderState:" + orderState);
            return;
        }
        if (this.orderPoi.orderId.equals(orderId)) {
            // Only states 3, 4 and 5 push the start and end pair to LocCacheManager; all other
            // states only log.
            if (orderState == 3 || orderState == 4 || orderState == 5) {
                LocCacheManager.getInstance().addOrderPoi(this.orderPoi.startPoi, this.orderPoi.endPoi);
                LocSdkLogger.log("updateOrderPoiLocation success start:" + this.orderPoi.startPoi.toString() + " end:" + this.orderPoi.endPoi.toString());
            } else {
                LocSdkLogger.log("updateOrderPoiLocation fail orderId:" + orderId + " orderState:" + orderState);
            }
        } else {
            LocSdkLogger.log("updateOrderState fail: orderId!=mOrderPoi.orderId");
        }
    }

    /**
     * Goes straight to LocCacheManager without touching currentLocation, the history or the
     * broadcasts.
     */
    public void updateWifiLocation(DIDILocation didiLocation){
        if (!SdkConfig.getConfig().isOpen) {
            LocSdkLogger.log("updateWifiLoc fail: isOpen = false didiLocation:" + didiLocation.toString());
            return;
        }
        LocSdkLogger.log( "updateWifiLoc success: didiLocation:" + didiLocation.toString());
        LocCacheManager.getInstance().addWifiLocation(didiLocation);
    }
}
