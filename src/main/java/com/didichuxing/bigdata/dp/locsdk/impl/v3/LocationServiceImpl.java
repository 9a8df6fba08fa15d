/*
 * Singleton implementation of LocationService that answers location queries, picks a best fix from
 * three sources, and exposes Wi-Fi and cell data. start stores the application context and
 * registers a StatusEvent with LocationDispatcher; the event fills a bounded queue with valid
 * fixes, which getLastLocations reads. stop unregisters that event. getCellInfo and
 * getWifiLocRequestGzip need the stored context and return empty results before start. Locations
 * handed to callers are made by DIDILocation.copy.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.LocationManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DecimalFormatter;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationCallback;
import com.didichuxing.bigdata.dp.locsdk.LocationResult;
import com.didichuxing.bigdata.dp.locsdk.LocationService;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class LocationServiceImpl implements LocationService {
    private LocationServiceImpl(){
        // Field initializers run before this constructor body, so cacheSize is already 20 here.
        locationCache = new ArrayBlockingQueue<DIDILocation>(cacheSize);

        listener = new StatusEvent() {
            @Override
            public void onLocation(DIDILocation loc, long metricsId) {
                if(LocationSettings.isValid(loc)) {
                    // When the queue is full, the head (oldest) entry is removed first so that
                    // offer succeeds. Without this, offer on a full ArrayBlockingQueue returns
                    // false and the newest fix would be lost; with it, the queue keeps the latest
                    // 20 valid fixes.
                    if (locationCache.size() == cacheSize) {
                        locationCache.remove();
                    }
                    locationCache.offer(loc);
                }
            }

            // Callbacks are ignored; only location events feed the cache.
            @Override
            public void onCallback(LocationCallback locCallback, long metricsId) {
            }
        };
    }

    /**
     * The holder class is initialized on the first getInstance call, so the singleton is built
     * lazily. JVM class initialization builds it only once, even when threads race.
     */
    private static class SingletonHolder {
        static LocationServiceImpl INSTANCE = new LocationServiceImpl();
    }

    public static LocationServiceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public List<DIDILocation> getFreshLocations(int maxCount) {
        List<DIDILocation> freshList = new ArrayList<DIDILocation>();

        List<DIDILocation> copyOfLocations = LocationStore.getInstance().getRecentLocations(maxCount);

        if (copyOfLocations != null) {
            for (DIDILocation loc : copyOfLocations) {
                if (System.currentTimeMillis() - loc.getTime() <= 30000L) {
                    freshList.add(DIDILocation.copy(loc));
                }
            }
        }

        return freshList;
    }

    @Override
    public List<DIDILocation> getCachedLocations(int maxCount) {
        List<DIDILocation> list = new ArrayList<DIDILocation>();

        List<DIDILocation> copyOfLocations = LocationStore.getInstance().getRecentLocations(maxCount);

        if (copyOfLocations != null) {
            for (DIDILocation loc : copyOfLocations) {
                list.add(DIDILocation.copy(loc));
            }
        }

        return list;
    }

    private Context appContext;

    @Override
    public void start(Context context) {
        // The application context is stored for getCellInfo and getWifiLocRequestGzip, which
        // return empty results while it is null.
        appContext =  context.getApplicationContext();
        LocationDispatcher.getInstance().register(listener);
    }

    @Override
    public void stop() {
        LocationDispatcher.getInstance().unregister(listener);
    }

    @Override
    public List<DIDILocation> getLastLocations(int max) {
            DIDILocation[] empty = new DIDILocation[0];
            List<DIDILocation> list = new ArrayList<DIDILocation>(
                    Arrays.asList(locationCache.toArray(empty)));

            int len = list.size();
            if (len > 0) {
                int startIdx = len - (max >= len ? len : max);
                List<DIDILocation> tmp = list.subList(startIdx, len);

                List<DIDILocation> copyOfLocations = new ArrayList<DIDILocation>();
                for (DIDILocation loc : tmp) {
                    copyOfLocations.add(DIDILocation.copy(loc));
                }

                return copyOfLocations;
            } else {
                return list;
            }
    }

    ////////////// cached location from locator /////////////////
    private final int cacheSize = 20;
    /**
     * Written by the dispatcher's StatusEvent and read by getLastLocations; ArrayBlockingQueue
     * supplies the locking between them.
     */
    private Queue<DIDILocation> locationCache;

    private StatusEvent listener;

    @Override
    public DIDILocation getLocation(int flag) {
        // The nlp source depends on the config: the dispatcher's last result when enabled,
        // otherwise the GpsManager fix.
        boolean didiEnabled = SdkConfig.getInstance().isEnabled();
        DIDILocation nlpLocation = null;
        if (didiEnabled) {
            LocationResult locationResult = LocationDispatcher.getInstance().getLastResult();
            if (locationResult != null) {
                nlpLocation = locationResult.getLocation();
            }
        } else {
            nlpLocation = DIDILocation.create(GpsManager.getInstance().getLocation());
        }

        DIDILocation gpsLocation = GpsLocator.getInstance().getLocation(1);
        DIDILocation systemLocation = LocationStore.getInstance().getCurrentLocation();

        //ERROR CHECK:
        if (!LocationSettings.isValid(nlpLocation)) {
            nlpLocation = null;
        }

        if (!LocationSettings.isValid(gpsLocation)) {
            gpsLocation = null;
        }

        if (!LocationSettings.isValid(systemLocation)) {
            systemLocation = null;
        }

        DIDILocation bestLocation = null;

        switch (flag) {
            case 0:
                // Example: system time 100, nlp time 150 and no GPS fix gives the nlp fix.
                bestLocation = pickNewerLocation(pickNewerLocation(systemLocation, nlpLocation), gpsLocation);
                break;
            case 1:
                if (systemLocation != null && LocationManager.GPS_PROVIDER.equals(systemLocation.getProvider())) {
                    bestLocation = pickNewerLocation(systemLocation, nlpLocation);
                } else if (nlpLocation != null) {
                    bestLocation = nlpLocation;
                }
                break;
            case 2:
                if (systemLocation != null && !LocationManager.GPS_PROVIDER.equals(systemLocation.getProvider())) {
                    bestLocation = pickNewerLocation(systemLocation, gpsLocation);
                } else if (gpsLocation != null) {
                    bestLocation = gpsLocation;
                }
            default:
                break;
        }


        return bestLocation;
    }

    /**
     * 获取当前环境下的WIFI列表
     *
     * @return  当前环境下的WIFI列表
     */
    @Override
    public List<LocDataDef.LocWifiInfo> getWifiList() {
        return WifiManagerWrapper.getInstance().getWifiList(true);
    }

    @Override
    public void getWifiListAsync(Context context, final AsyncWifiManagerWrapper.WifiListCallback callback) {
        // When the wrapper is already initialized, the callback runs at once on the calling
        // thread; otherwise the list arrives later through the scan.
        if (WifiManagerWrapper.getInstance().isInited()) {
            List<LocDataDef.LocWifiInfo> result = WifiManagerWrapper.getInstance().getWifiList(true);
            LocationSettings.log("getCurrentWifiListAsync, isInited: true, size:" + result.size());
            callback.onComplete(result);
        } else {
            LocationSettings.log("getCurrentWifiListAsync, isInited: false, goto scan ...");
            AsyncWifiManagerWrapper.getInstance().scan(context, callback);
        }
    }

    @Override
    public void getWifiListAsync(AsyncWifiManagerWrapper.WifiListCallback callback) {
        AsyncWifiManagerWrapper.getInstance().scan(callback);
    }

    /**
     * Returns the non-null argument with the later time, or null if both are null. Because the
     * test is a strict greater-than, equal times return l2.
     */
    private DIDILocation pickNewerLocation(DIDILocation l1, DIDILocation l2) {
        if (l1 != null && l2 != null) {
            return (l1.getTime() > l2.getTime() ? l1 : l2);
        }
        if (l1 != null) {
            return l1;
        }
        if (l2 != null) {
            return l2;
        }

        return null;
    }

    @Override
    public String getCellInfo() {
        if (appContext == null) {
            return "";
        }
        cell_info_t cellInfo = new cell_info_t();
        final com.didichuxing.bigdata.dp.locsdk.CellScanner cellScanner
                = CellInfoProvider.getInstance(appContext);
        if (cellScanner.isExpired(LocationSettings.getScanInterval(appContext))) {
            cellScanner.update();
        }

        cellScanner.prepare();
        NlpRequester.fillCellInfo(appContext, cellScanner, cellInfo, false);

        return cellInfo.toJson();
    }

    final static String CON_FLAG = "-DIDILocBusinessHelperImpl- ";
    /**
     * 生成WiFi定位请求数据，仅在gzip压缩成功时返回
     *
     * @return byte[] , WiFi定位请求数据；失败时返回空数组
     */
    @Override
    public byte[] getWifiLocRequestGzip() {
        if (appContext == null) {
            LocSdkLogger.logDebug("getWifiLocRequestJsonGzip: mContext == null");
            return new byte[0];
        }

        NlpRequester manager = new NlpRequester(appContext);
        String requestJson = manager.getData().toJson();
        byte[] result = null;

        try {
            result = requestJson.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            LocSdkLogger.logException(e);
        }

        // 尝试进行gzip压缩
        try {
            if (result != null && result.length > 0) {
                LocSdkLogger.logInfo(CON_FLAG
                        + "param len before compress : " + result.length);
                byte[] resultCompressed = DecimalFormatter.compress(
                        DecimalFormatter.encode(result), false);
                if (resultCompressed != null && resultCompressed.length > 0) {
                    LocSdkLogger.logInfo(CON_FLAG
                            + "param len after compress : "
                            + resultCompressed.length);
                    return resultCompressed;
                }
            }

        } catch (java.lang.OutOfMemoryError error) {
            LocSdkLogger.logInfo(CON_FLAG + "sendRequest:"
                    + error.getClass().getSimpleName() + ": "
                    + error.getMessage());
        }

        return new byte[0];
    }

    @Override
    public String getCachedWifiLocResponse() {
        return WifiLocRequester.getInstance().getCachedResponse();
    }
}
