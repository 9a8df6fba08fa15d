/*
 * Decides whether each incoming GPS fix should be held back as a drifted or jammed point, and
 * keeps the state that decision needs between calls. checkLocation screens out fixes that cannot
 * be checked, tops up Wi-Fi requests, then runs checkDriftLocation. That method tries the
 * order-POI test first, then compares the fix with a cached drift point, a recent Wi-Fi fix and
 * the last accepted location. Each recorded interception becomes a JammerRecord in a shared list,
 * which is reported and cleared once it reaches the configured limit. The singleton's mutable
 * drift state is read by isDrifting and by the Wi-Fi rate logic, and slope changes from the VDR
 * plugin trigger a Wi-Fi refresh while the listener is registered.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.ddtaxi.common.tracesdk.TraceUtil;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.v2.FlpV2Manager;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.GeoUtils;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocSdkManager;
import com.didichuxing.bigdata.dp.locsdk.LocationData;
import com.didichuxing.bigdata.dp.locsdk.LocationError;
import com.didichuxing.bigdata.dp.locsdk.LocationLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Anti-drift interception of jammed GPS locations.
 */
public class JammerDetector {
    /**
     * Tags stored in each JammerRecord naming which test intercepted the fix; SOURCE_NONE also
     * stops updateWifiRequestRate from doing anything.
     */
    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_LAST_VALID_GPS = 1;
    public static final int SOURCE_LAST_DRIFT_GPS = 2;
    public static final int SOURCE_CACHE_WIFI = 3;
    public static final int SOURCE_WIFI_DISTANCE = 4;
    public static final int SOURCE_WIFI_ONLY = 5;
    public static final int SOURCE_ORDER_POI = 6;
    public static final int SOURCE_NAV = 7;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile JammerDetector instance;

    private final Context context;

    /**
     * drifting and driftStartTime are always written together by setDrifting; isDrifting treats a
     * start time of 0 as never set.
     */
    private boolean drifting = false;
    private long driftStartTime = 0;
    /**
     * Last fix judged as drift; while it is younger than driftWindowMs, nearby fixes are
     * intercepted.
     */
    private DIDILocation cachedLocation;
    /**
     * Latest Wi-Fi fix, assigned only through setWifiLocation; null until the first call.
     */
    private DIDILocation wifiLocation = null;

    /**
     * Tag of the most recent recorded interception, passed to updateWifiRequestRate on the next
     * check; it starts at SOURCE_NONE, so nothing is boosted before the first record.
     */
    private int interceptorType = 0;
    /**
     * elapsedRealtime of the latest record; updateWifiRequestRate counts only checks made within 2
     * s of it.
     */
    private long lastJammerTime = 0;

    /**
     * Pending records; reaching the size limit and clearing the list happen under the lock on
     * this.
     */
    private final CopyOnWriteArrayList<JammerRecord> jammerRecords;

    private final SdkConfig.JammerConfig config;

    private final SdkConfig.WifiConfig wifiConfig;

    /**
     * Read once at construction; within this class it only gates registering and unregistering the
     * slope listener.
     */
    private final boolean enabled;

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public static JammerDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (JammerDetector.class) {
                if (instance == null) {
                    instance = new JammerDetector(context);
                }
            }
        }
        return instance;
    }

    private JammerDetector(Context context) {
        // The application context keeps the long-lived singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        jammerRecords = new CopyOnWriteArrayList<>();
        config = SdkConfig.getJammerConfig();
        wifiConfig = SdkConfig.getWifiConfig();
        enabled = !ApolloProxy.getInstance().isJammerDisabled();
    }

    /**
     * Set wifi fix result.
     * @param location is wifi fix.
     */
    public void setWifiLocation(DIDILocation location) {
        // The location must not be null, because the log line below calls toString on it.
        wifiLocation = location;
        LocSdkLogger.log("[FJLSI] didiWifiLocation=>" + location.toString());
    }

    /**
     * Last slope status reported by the VDR plugin; null until the first callback.
     */
    private VDRLocationPlugin.SlopeStatusEnum slopeStatus;

    private final VDRLocationPlugin.SlopeStatusCallBack slopeListener = new VDRLocationPlugin.SlopeStatusCallBack() {
        @Override
        public void onSlope(VDRLocationPlugin.SlopeStatusEnum status) {
            // The first callback only stores the status; Wi-Fi is refreshed only when a known
            // status changes to a different one.
            if (slopeStatus != null && status != slopeStatus) {
                LocSdkLogger.log("[FJLSI] => onSlope = " + status.name());
                LocSdkManager.getInstance().refreshWifi();
            }
            slopeStatus = status;
        }
    };

    /**
     * Register slope status listener
     */
    public void registerSlopeListener() {
        // Both register and unregister check the same flag, so they stay a matching pair.
        if (enabled) {
            FlpV2Manager.getInstance().addSlopeStatusListener(slopeListener);
        }
    }

    /**
     * Unregister slope status listener
     */
    public void unregisterSlopeListener() {
        if (enabled) {
            FlpV2Manager.getInstance().removeSlopeStatusListener(slopeListener);
        }
    }

    /**
     * Check whether a given location is an interferer location.
     *
     * @param locationData The raw given location to query.
     * @return True if the location is not checkable or is an interferer location and should be shield, False otherwise.
     */
    public boolean checkLocation(LocationData locationData) {

        Location rawLocation = locationData.getLocation();

        // A fix that cannot be checked is returned as true, which the Javadoc above defines as
        // shielded.
        if (!LocationSettings.isCheckable(rawLocation)) {
            return true;
        }

        // Uses the tag from the previous interception, before this check can change it.
        updateWifiRequestRate(interceptorType);

        return checkDriftLocation(locationData);

    }

    /**
     * Multiplier for the POI step distance. Each time the fix passes step × driftCount, a Wi-Fi
     * request is made and the count grows. With a 500 m step, requests fire past 500 m, then past
     * 1000 m, then past 1500 m, until resetDriftCount sets it back to 1.
     */
    private int driftCount = 1;

    public void resetDriftCount() {
        driftCount = 1;
    }

    private boolean checkDriftLocation(LocationData locationData) {

        Location rawLocation = locationData.getLocation();

        // Monotonic time is used for the window checks, and wall time stamps the new fix.
        final long now = SystemClock.elapsedRealtime();
        final long wallNow = System.currentTimeMillis();

        DIDILocation currentLocation = DIDILocation.fromLocation(rawLocation, "gps", 1, wallNow);

        // The order-POI test runs first, and an interception there skips every later test.
        if (checkOrderPoiDrift(currentLocation)) {
            return true;
        }

        // With nothing cached, the first entry of the persisted drift list is restored; any
        // exception while converting it is swallowed, leaving the cache null.
        if (cachedLocation == null) {
            List<gps_info_t> locationList = LocCacheManager.getInstance().getDriftLocList();
            if (!locationList.isEmpty()) {
                try {
                    gps_info_t driftGps = locationList.get(0);
                    cachedLocation = DIDILocation.fromGpsInfo(driftGps.lon, driftGps.lat, driftGps.dir,
                            driftGps.acy, driftGps.coordinate, driftGps.spd, driftGps.ts);
                    LocSdkLogger.log("[FJLSI] => loadFromGpsInfo = " + cachedLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * 出漂之后的退出逻辑
         * 第一步：是否在漂移模式中
         * 第二步：获取到最新的wifi信息
         * 第三步：当前的gps与wifi距离是否小于阈值，且距离缓存的漂移点已超过漂移窗口
         * 第四步：退出漂移模式
         */
        if (cachedLocation != null) {

            if (isRecentValidLocation(wifiLocation, config.wifiRecentMs)) {

                if (GeoUtils.calcDistance(
                        wifiLocation.getLongitude(), wifiLocation.getLatitude(),
                        currentLocation.getLongitude(), currentLocation.getLatitude()) < config.exitDistance) {

                    // Example: with a 60 000 ms window, a drift point cached 90 s ago gives 90 000
                    // > 60 000, so it is dropped; a point cached 20 s ago is kept even when Wi-Fi
                    // agrees with the GPS.
                    if ((now - cachedLocation.getElapsedRealtime()) > config.driftWindowMs) {
                        cachedLocation = null;
                        LocSdkLogger.log("[FJLSI] => exitCheckByDriftLoc = " + currentLocation);
                    }
                }
            }
        }


        /**
         * First check whether drifting by previously cached drift GPS
         */
        if (config.driftWindowMs > 0 && cachedLocation != null &&
                (now - cachedLocation.getElapsedRealtime()) < config.driftWindowMs) {

            // A fix within driftDistance of a drift point younger than the window is intercepted;
            // a window of 0 or less turns this test off. Example: with driftDistance 200 and a 60
            // s window, a fix 150 m from a point cached 20 s ago is intercepted.
            if (GeoUtils.calcDistance(cachedLocation.getLongitude(), cachedLocation.getLatitude(),
                    currentLocation.getLongitude(), currentLocation.getLatitude()) < config.driftDistance) {
                setDrifting(true);
                LocSdkLogger.log("[FJLSI] => isDriftByLastDriftGps = " + currentLocation);
                recordJammerLocation(wifiLocation, null, currentLocation, SOURCE_LAST_DRIFT_GPS);
                // Asks NlpLocator for a fresh fix so a later exit check can find recent Wi-Fi.
                requestWifiLocation();
                return true;
            }
        }

        DIDILocation lastTimeLocation = LocSdkManager.getInstance().getLastLocation();

        // Without a previously accepted location there is nothing to measure a jump from, so the point
        // passes.
        if (lastTimeLocation == null) {
            //如果拿不到上次有效的gps，就不做跳点的判断
            return false;
        }

        try {
            // Jump test against the last accepted fix. If time runs backwards, isSpeedJump throws
            // IllegalStateException; the catch below logs it and the fix passes.
            if (isSpeedJump(lastTimeLocation, currentLocation,
                    config.speedRatio, config.minJumpDistance)) {

                requestWifiLocation();
                LocSdkLogger.log("[FJLSI] => isDriftByGps = " + currentLocation);

                //开始进行漂移判定
                boolean isGpsDrift = false;
                // This local shadows the field; the field changes only inside
                // recordJammerLocation.
                int interceptorType = 0;
                boolean isHasGpsWifiDist = false;

                // With recent Wi-Fi, drift is judged by a second speed test from the Wi-Fi fix to
                // the GPS fix, using the drift thresholds; if they agree, Wi-Fi is refreshed.
                if (isRecentValidLocation(wifiLocation, config.wifiRecentMs)) {
                    isGpsDrift = isSpeedJump(wifiLocation, currentLocation,
                            config.driftSpeedRatio, config.driftMinDistance);

                    if (!isGpsDrift) {
                        LocSdkManager.getInstance().refreshWifi();
                    }

                } else if (config.lastValidWindowMs > 0 && (now - lastTimeLocation.getElapsedRealtime())
                        < config.lastValidWindowMs) {

                    //如果拿不到最新的wifi返回值，就根据开关检查是否要进行上一个DiDiGpsLocation进行判断
                    setDrifting(true);
                    LocSdkLogger.log("[FJLSI] => isDriftByLastValidGps = " + currentLocation);
                    // Without recent Wi-Fi, a fix that jumped from an accepted location younger
                    // than lastValidWindowMs is intercepted at once; wifiLocation may be null or
                    // stale here, and describeLocations skips it if null.
                    recordJammerLocation(wifiLocation, lastTimeLocation, currentLocation,
                            SOURCE_LAST_VALID_GPS);
                    return true;
                }

                // Wi-Fi disagreement alone is not enough: either interceptDistance must be unset,
                // or the last accepted GPS must lie within interceptDistance of the Wi-Fi fix.
                if (isGpsDrift) {

                    //没有wifi定位或未设置拦截距离时，直接缓存当前漂移的gps点
                    if (wifiLocation == null || config.interceptDistance <= 0) {

                        // Unlike the branch below, this one does not persist the drift point to
                        // LocCacheManager.
                        cachedLocation = currentLocation;
                        isHasGpsWifiDist = true;
                        setDrifting(true);

                        LocSdkLogger.log("[FJLSI] => interceptor currentLocation by cacheWifi = " + currentLocation);
                        interceptorType = SOURCE_CACHE_WIFI;

                    } else {
                        // Example: with interceptDistance 300, a last accepted fix 120 m from
                        // Wi-Fi caches the point as SOURCE_WIFI_DISTANCE; at 500 m nothing is
                        // intercepted and the tag stays 0.
                        double lastValidGpsToValidWifiDist = GeoUtils.calcDistance(lastTimeLocation.getLongitude(), lastTimeLocation.getLatitude(),
                                wifiLocation.getLongitude(), wifiLocation.getLatitude());

                        if (lastValidGpsToValidWifiDist < config.interceptDistance) {

                            cachedLocation = currentLocation;
                            LocCacheManager.getInstance().addDriftLocation(currentLocation);
                            isHasGpsWifiDist = true;
                            setDrifting(true);

                            LocSdkLogger.log("[FJLSI] => interceptor currentLocation by cacheWifi and lastValidGpsToValidWifiDist = " + currentLocation);
                            interceptorType = SOURCE_WIFI_DISTANCE;
                        }
                    }
                }

                boolean isDriftEd = isGpsDrift && isHasGpsWifiDist;

                // Clears the flag when nothing was intercepted; either way setDrifting restarts
                // the drift timer.
                setDrifting(isDriftEd);

                // A record is written even when the fix passes; the field then becomes 0, which
                // stops the Wi-Fi boost input.
                recordJammerLocation(wifiLocation, lastTimeLocation, currentLocation, interceptorType);

                return isDriftEd;

            } else {
                // Without a speed jump, the drift flag is cleared.
                setDrifting(false);
            }
        } catch (IllegalStateException e) {
            LocSdkLogger.log("[FJLSI] => isJammerLocation IllegalStateException:" + e.getMessage());
        }

        return false;
    }

    /**
     * Restarts the timer on every call, including when the flag is set to false.
     */
    private void setDrifting(boolean drifting) {
        this.drifting = drifting;
        driftStartTime = SystemClock.elapsedRealtime();
    }

    private void requestWifiLocation() {
        NlpLocator.getInstance(context).refreshLocation(wifiCallback);
    }

    /**
     * onLocation ignores its result; wifiLocation is set only through setWifiLocation.
     */
    private final NlpLocator.NlpListener wifiCallback = new NlpLocator.NlpListener() {

        @Override
        public void onLocation(DIDILocation location) {

        }

        @Override
        public void onError(LocationError error) {
            LocSdkLogger.log("[FJLSI] => get didi-wifi failed:" + error.getMessage());
        }
    };

    /**
     * All four conditions must hold: non-null, younger than the threshold, accuracy below
     * maxAccuracy, and provider gps or wifi.
     */
    private boolean isRecentValidLocation(DIDILocation location, long threshold) {
        long now = SystemClock.elapsedRealtime();

        return location != null && (now - location.getElapsedRealtime()) < threshold &&
                location.getAccuracy() < config.maxAccuracy &&
                (location.getProvider().equals(DIDILocation.PROVIDER_GPS) ||
                        location.getProvider().equals(DIDILocation.PROVIDER_WIFI));
    }

    private boolean isSpeedJump(DIDILocation lastLocation, DIDILocation currentLocation,
                                float speedCheckRatio, int minSpeedCheckDistance) throws IllegalStateException {
        if (lastLocation == null || currentLocation == null) {
            return false;
        }

        double distance = GeoUtils.calcDistance(lastLocation.getLongitude(), lastLocation
                .getLatitude(), currentLocation.getLongitude(), currentLocation.getLatitude());

        // Whole seconds, truncated: 1500 ms becomes 1 s. Zero is treated as 1 s, so speed equals
        // distance, and a negative value throws.
        long time = (currentLocation.getTime() - lastLocation.getTime()) / 1000L;

        if (time < 0) {
            throw new IllegalStateException("[FJLSI] => location time back=" + time);
        }

        // Example: 250 m over 5 s gives 50 m/s; with a ratio of 30 and a minimum of 100 m, both
        // conditions hold and it counts as a jump.
        double speed = distance / (time == 0 ? 1 : time);

        return speed > speedCheckRatio && distance > minSpeedCheckDistance;
    }

    private void recordJammerLocation(DIDILocation wifiFix, DIDILocation lastValidLocation,
                                      DIDILocation currentLocation, int interceptorType) {


        String orderId = FLPManager.getOrderId();
        String uid = TraceUtil.getUserId(context);
        String orderStatus = FLPManager.getCurrentBizStateString();

        // The city name is left empty, and the navigation flag records only whether Config.sdkKey
        // is set.
        JammerRecord record = new JammerRecord(
                describeLocations(wifiFix, lastValidLocation, currentLocation),
                interceptorType, uid, orderId, System.currentTimeMillis(), "",
                orderStatus, Config.sdkKey != null
        );
        jammerRecords.add(record);

        LocSdkLogger.log("[FJLSI] => trackJammerLocation:" + record.toString());

        // Stored so the next checkLocation passes this tag to updateWifiRequestRate.
        this.interceptorType = interceptorType;

        lastJammerTime = SystemClock.elapsedRealtime();

        // Once the list reaches recordLimit, only the record added last is reported and the rest
        // are discarded. Example: with a limit of 5, the fifth record is sent and the list is
        // emptied.
        synchronized (this) {
            if (jammerRecords.size() >= config.recordLimit) {
                int i = jammerRecords.size() - 1;
                if (i >= 0) {
                    JammerRecord jammerRecord = jammerRecords.get(i);
                    jammerRecords.clear();
                    reportJammerRecord(jammerRecord);
                }
            }
        }
    }

    /**
     * Wi-Fi boost state, touched only inside the synchronized updateWifiRequestRate.
     */
    private long wifiWindowStartTime = 0;
    private int wifiRequestCount = 0;
    private boolean wifiRequesting = false;
    private long wifiRequestStartTime = 0;

    /**
     * The counter grows for each check made within 2 s of the last record. A 10 s window resets it
     * to 0, dropping that increment. More than 5 counts open a boost of requestWindowMs, during
     * which every check requests Wi-Fi. The first qualifying call resets the window because its
     * start is 0.
     */
    private synchronized void updateWifiRequestRate(int interceptorType) {
        // Returning on SOURCE_NONE also stops an open boost window from being served until a
        // nonzero tag is recorded again.
        if (interceptorType == SOURCE_NONE ||
                !wifiConfig.enabled) {
            return;
        }

        long now = SystemClock.elapsedRealtime();

        //对比这个被判定为漂移的点的时间
        if ((interceptorType > 0) && now - lastJammerTime < 2000) {
            wifiRequestCount++;
            //10s为一个周期
            if (now - wifiWindowStartTime > 10 * 1000) {
                wifiRequestCount = 0;
                wifiWindowStartTime = now;
            }

            //如果在一个时间周期内的所在点都是有偏移的，就在未来一个周期内提升开启获取wifi的频率
            if (wifiRequestCount > 5) {
                wifiRequesting = true;
                wifiRequestStartTime = now;
            }
        }

        // Example: with a 30 000 ms window started 12 s ago, Wi-Fi is requested; at 31 s the boost
        // ends and the start time is zeroed.
        if (wifiRequesting) {
            if (wifiRequestStartTime != 0 &&
                    (now - wifiRequestStartTime) < wifiConfig.requestWindowMs) {
                requestWifiLocation();
            } else {
                wifiRequesting = false;
                wifiRequestStartTime = 0;
                LocSdkLogger.log("stopRequestWifiLocation");
            }
        }
    }

    /**
     * Immutable snapshot of one interception for reporting, with toString used for logging.
     */
    public static class JammerRecord {
        private final String jammerLocationsStr;
        private final int jammerLocationTag;
        private final String uid;
        private final String orderId;
        private final long phoneTimeMillis;
        private final String driftLocCityName;
        private final String orderStatus;
        private final boolean navStatus;

        public String getJammerLocationsStr() {
            return jammerLocationsStr;
        }

        public int getJammerLocationTag() {
            return jammerLocationTag;
        }

        public String getUid() {
            return uid;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getPhoneTimeMillis() {
            return phoneTimeMillis;
        }

        public String getDriftLocCityName() {
            return driftLocCityName;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public boolean isNavStatus() {
            return navStatus;
        }

        @Override
        public String toString() {
            return "OmegaJammerLocations{" +
                    "jammerLocationsStr='" + jammerLocationsStr + '\'' +
                    "jammerLocationTag='" + jammerLocationTag + '\'' +
                    ", uid='" + uid + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", phoneTimeMills=" + phoneTimeMillis +
                    ", driftLocCityName='" + driftLocCityName + '\'' +
                    ", orderStatus='" + orderStatus + '\'' +
                    ", isNavStatus=" + navStatus +
                    '}';
        }

        public JammerRecord(String jammerLocationsStr, int jammerLocationTag,
                            String uid, String orderId, long phoneTimeMillis, String driftLocCityName,
                            String orderStatus, boolean isNavStatus) {
            this.jammerLocationsStr = jammerLocationsStr;
            this.jammerLocationTag = jammerLocationTag;
            this.uid = uid;
            this.orderId = orderId;
            this.phoneTimeMillis = phoneTimeMillis;
            this.driftLocCityName = driftLocCityName;
            this.orderStatus = orderStatus;
            this.navStatus = isNavStatus;
        }
    }

    /**
     * Hands the record to LocationLogger.report.
     */
    private void reportJammerRecord(final JammerRecord jammerRecord) {

        LocationLogger.report(jammerRecord);

    }

    /**
     * Joins up to three comma-separated groups with no separator between them. The Wi-Fi group has
     * no prefix and adds order id and direction; the last valid group starts with "w=" and the
     * current group with "l=". Null groups are skipped, so all nulls give an empty string.
     */
    private String describeLocations(DIDILocation wifiFix, DIDILocation lastValidLocation, DIDILocation currentLocation) {
        StringBuilder buffer = new StringBuilder();

        if (wifiFix != null) {
            buffer.append(wifiFix.getLongitude());
            buffer.append(",");
            buffer.append(wifiFix.getLatitude());
            buffer.append(",");
            buffer.append(wifiFix.getOrderId());
            buffer.append(",");
            buffer.append(wifiFix.getDirection());
            buffer.append(",");
            buffer.append(wifiFix.getAccuracy());
            buffer.append(",");
            buffer.append(wifiFix.getTime());
            buffer.append(",");
            buffer.append(wifiFix.getSpeed());
            buffer.append(",");
            buffer.append(wifiFix.getProvider());
        }

        if (lastValidLocation != null) {
            buffer.append("w=");
            buffer.append(lastValidLocation.getLongitude());
            buffer.append(",");
            buffer.append(lastValidLocation.getLatitude());
            buffer.append(",");
            buffer.append(lastValidLocation.getAccuracy());
            buffer.append(",");
            buffer.append(lastValidLocation.getTime());
            buffer.append(",");
            buffer.append(lastValidLocation.getSpeed());
            buffer.append(",");
            buffer.append(lastValidLocation.getProvider());
        }

        if (currentLocation != null) {
            buffer.append("l=");
            buffer.append(currentLocation.getLongitude());
            buffer.append(",");
            buffer.append(currentLocation.getLatitude());
            buffer.append(",");
            buffer.append(currentLocation.getAccuracy());
            buffer.append(",");
            buffer.append(currentLocation.getTime());
            buffer.append(",");
            buffer.append(currentLocation.getSpeed());
            buffer.append(",");
            buffer.append(currentLocation.getProvider());
        }

        return buffer.toString();
    }

    /**
     * False when drift detection is off or the flag was never set. Otherwise it is true only while
     * drifting and less than driftMaxDurationMs after the last setDrifting call. Example: with a
     * 120 s maximum, a flag set 130 s ago reads false.
     */
    public boolean isDrifting() {

        if (!config.driftDetectEnabled) {
            return false;
        }

        if (driftStartTime == 0) {
            return false;
        }

        long now = SystemClock.elapsedRealtime();

        return drifting && (now - driftStartTime) < config.driftMaxDurationMs;
    }

    /**
     * Needs at least two order POIs: the first is the reference and the second the previous one. A
     * fix is a candidate when it is farther than minDriftDistance from the reference and farther
     * than the POI-to-POI gap plus margin. Nearby Wi-Fi, the previous POI or the last valid fix
     * can veto it.
     */
    public boolean checkOrderPoiDrift(DIDILocation currentLocation) {

        if (currentLocation == null) {
            return false;
        }

        if (SdkConfig.getOrderPoiConfig().orderPoiEnabled) {

            final List<gps_info_t> poiList = LocCacheManager.getInstance().getOrderPoiList();

            if (poiList.size() > 1) {
                final gps_info_t poi = poiList.get(0);

                final gps_info_t lastPoi = poiList.get(1);

                double distanceToPoi = GeoUtils.calcDistance(poi.lon, poi.lat,
                        currentLocation.getLongitude(), currentLocation.getLatitude());

                // Example: with a 500 m step and driftCount 2, a fix 1100 m away requests Wi-Fi
                // and raises the count to 3.
                if (distanceToPoi > SdkConfig.getOrderPoiConfig().driftStepDistance * driftCount) {
                    requestWifiLocation();
                    driftCount++;
                }

                double distanceToLastPoi = GeoUtils.calcDistance(poi.lon, poi.lat,
                        lastPoi.lon, lastPoi.lat);

                // Example: with minDriftDistance 1000, a POI gap of 800 and a margin of 300, a fix
                // at 1200 m is a candidate; at 1050 m it is not, since 1050 ≤ 1100.
                if (distanceToPoi > SdkConfig.getOrderPoiConfig().minDriftDistance &&
                        distanceToPoi > distanceToLastPoi + SdkConfig.getOrderPoiConfig().driftDistanceMargin) {

                    boolean needInterceptor = true;

                    List<gps_info_t> didiWifiLocations = LocCacheManager.getInstance().getWifiLocList();

                    if (!didiWifiLocations.isEmpty()) {
                        gps_info_t lastWifiLocation = didiWifiLocations.get(0);

                        double distanceValue = GeoUtils.calcDistance(lastWifiLocation.lon, lastWifiLocation.lat,
                                currentLocation.getLongitude(), currentLocation.getLatitude());

                        if (distanceValue < SdkConfig.getOrderPoiConfig().nearbyDistance) {
                            needInterceptor = false;
                        }
                    }

                    // This Wi-Fi veto applies only while a drift point is cached.
                    if (needInterceptor && cachedLocation != null && isRecentValidLocation(wifiLocation, SdkConfig.getOrderPoiConfig().wifiRecentMs)) {

                        double lastWifiDistance = GeoUtils.calcDistance(wifiLocation.getLongitude(), wifiLocation.getLatitude(),
                                currentLocation.getLongitude(), currentLocation.getLatitude());

                        if (lastWifiDistance < SdkConfig.getOrderPoiConfig().nearbyDistance) {
                            needInterceptor = false;
                        }
                    }

                    if (needInterceptor) {
                        double lastPoiDistance = GeoUtils.calcDistance(lastPoi.lon, lastPoi.lat,
                                currentLocation.getLongitude(), currentLocation.getLatitude());
                        if (lastPoiDistance < SdkConfig.getOrderPoiConfig().minDriftDistance) {
                            needInterceptor = false;
                        }
                    }

                    // Filled only when the last valid check runs; it is then included in the
                    // record.
                    DIDILocation lastValidLocation = null;

                    if (needInterceptor && SdkConfig.getOrderPoiConfig().lastValidDistance > 0) {

                        List<gps_info_t> validList = LocCacheManager.getInstance().getValidLocList();

                        if (!validList.isEmpty()) {
                            final gps_info_t lastValid = validList.get(0);

                            lastValidLocation = DIDILocation.fromGpsInfo(lastValid.lon, lastValid.lat, lastValid.dir, lastValid.acy, lastValid.coordinate, lastValid.spd, lastValid.ts);

                            double lastValidDistance = GeoUtils.calcDistance(lastValid.lon, lastValid.lat,
                                    currentLocation.getLongitude(), currentLocation.getLatitude());

                            if (lastValidDistance < SdkConfig.getOrderPoiConfig().lastValidDistance) {
                                needInterceptor = false;

                                LocSdkLogger.log("[FJLSI] => isNeedInterceptor = false mLastValidLocation = " + lastValid.toLogString());
                            }
                        }
                    }

                    if (needInterceptor) {

                        LocSdkLogger.log("[FJLSI] => isDriftByOrderPoiAndWifi = " + currentLocation);
                        // This path records with SOURCE_ORDER_POI but leaves the drift flag
                        // unchanged.
                        recordJammerLocation(wifiLocation, lastValidLocation, currentLocation, SOURCE_ORDER_POI);
                        requestWifiLocation();
                        return true;
                    }
                }

            }

        }
        return false;
    }


}
