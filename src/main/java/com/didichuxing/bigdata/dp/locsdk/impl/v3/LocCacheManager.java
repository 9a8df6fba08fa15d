/*
 * Keeps short, newest-first histories of recent location inputs in memory: platform positioning
 * responses, GPS fixes that LocationSettings flags as drift, system network fixes, cell towers,
 * order start/end points, and single Wi‑Fi, drift and valid fixes. Each list has its own
 * read-write lock. Inserts take the write lock, and getters return fresh lists built under the
 * read lock. A single instance is created through a holder class. start() either reloads the
 * persisted lists from a KeyValueStore or blanks them, depending on config. It also saves them
 * whenever the app moves to the background. The load, save and delete methods are synchronized on
 * the instance, so they never overlap with each other.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import com.didi.flp.utils.ApolloProxy;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.coordinate.convert.CoordinateConverter;
import com.sdk.poibase.homecompany.StoreFactory;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.storage.KeyValueStore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 用于存储一些缓存信息
 * 1.pre_didi_nlp，
 * 2.pre_gps
 * 3.sys_nlp
 * 4.cells
 */
public class LocCacheManager {

    /**
     * When true, log() also writes each message to logcat, in addition to LocSdkLogger.
     */
    public static boolean debugEnabled = false;

    private static final String logPrefix = "LocCacheManager: ";
    /**
     * Store keys, one per list. loadDataFromLocal, saveDataToLocal and deleteAllLocalData must use
     * the same key for each list, or persisted data will not be found.
     */
    private static final String cellListKey = "locPreCellList";
    private static final String preGpsListKey = "locPreGpsList";
    private static final String sysNlpListKey = "locPreSysNlpList";
    private static final String preDidiNlpListKey = "locPreDDNLPList";
    private static final String orderPoiListKey = "locOrderPoiList";
    private static final String wifiLocListKey = "locWifiLocList";
    private static final String driftLocListKey = "locDriftLocList";
    private static final String validLocListKey = "locValidLocList";

    /**
     * Set by the first start() call so that later calls return at once. Volatile so the flag is
     * seen across threads.
     */
    private volatile boolean started;
    /**
     * Application context, assigned in start() and used to open the KeyValueStore. It is null
     * until start() runs.
     */
    private Context context;

    /**
     * Positioning responses are kept newest at index 0. The default cap of 5 is replaced in the
     * constructor by the larger of the two configured counts.
     */
    private ReadWriteLock preDidiNlpLock = new ReentrantReadWriteLock();
    private final List<pre_didi_nlp_t> preDidiNlpList = new LinkedList<pre_didi_nlp_t>();
    int preDidiNlpMaxSize = 5;

    /**
     * Drift GPS fixes, newest at index 0, capped by preGpsMaxSize.
     */
    private ReadWriteLock preGpsLock = new ReentrantReadWriteLock();
    private final List<pre_gps_t> preGpsList = new LinkedList<pre_gps_t>();
    int preGpsMaxSize = 5;

    /**
     * System network fixes after coordinate conversion, newest at index 0, capped by
     * sysNlpMaxSize.
     */
    private ReadWriteLock sysNlpLock = new ReentrantReadWriteLock();
    private final List<sys_nlp_t> sysNlpList = new LinkedList<sys_nlp_t>();
    int sysNlpMaxSize = 5;

    private ReadWriteLock cellLock = new ReentrantReadWriteLock();
    /**
     * Cell towers, newest at index 0. A tower equal to the current head is not added again.
     */
    private final List<Cgi> cellList = new ArrayList<>();
    int cellMaxSize = 5;

    private ReadWriteLock orderPoiLock = new ReentrantReadWriteLock();
    /**
     * Holds one start/end pair. With a cap of 2, the second pair's insert clears the first, so
     * only the latest pair remains.
     */
    private final List<gps_info_t> orderPoiList = new ArrayList<>();
    int orderPoiMaxSize = 2;

    private ReadWriteLock wifiLocLock = new ReentrantReadWriteLock();
    /**
     * Holds at most one entry; each insert replaces it.
     */
    private final List<gps_info_t> wifiLocList = new ArrayList<>();
    int wifiLocMaxSize = 1;

    private ReadWriteLock driftLocLock = new ReentrantReadWriteLock();
    /**
     * Holds at most one entry; each addDriftLocation call replaces it.
     */
    private final List<gps_info_t> driftLocList = new ArrayList<>();
    int driftLocMaxSize = 1;

    /**
     * 前序有效Gps定位点
     */
    private ReadWriteLock validLocLock = new ReentrantReadWriteLock();
    /**
     * Holds at most one entry; each addValidLocation call replaces it.
     */
    private final List<gps_info_t> validLocList = new ArrayList<>();
    int validLocMaxSize = 1;

    /**
     * Overwritten from config.cacheSize in the constructor. Within this class it is only read by
     * getDefaultCacheSize.
     */
    int defaultCacheSize = 20;

    /**
     * Starts from the monitor's current state. The listener registered in start() keeps it
     * updated, and isBackground/isForeground read it.
     */
    private volatile AppStateMonitor.AppState appState = AppStateMonitor.getInstance().getAppState();

    /**
     * Config is read once here; the constructor and the getters take their counts from it.
     */
    private final SdkConfig.LocCacheConfig config = SdkConfig.getConfig();

    /**
     * Each list is capped at the larger of its two configured counts, because every getter picks
     * one of the two counts per call. Example: preDidiNlpCount 3 and preDidiNlpCountWithLocSdk 5
     * keep up to 5 entries. getPreDidiNlpList(false) then returns 3 of them, and
     * getPreDidiNlpList(true) returns 5.
     */
    private LocCacheManager() {
        preDidiNlpMaxSize = Math.max(config.preDidiNlpCount, config.preDidiNlpCountWithLocSdk);
        preGpsMaxSize = Math.max(config.preGpsCount, config.preGpsCountWithLocSdk);
        sysNlpMaxSize = Math.max(config.sysNlpCount, config.sysNlpCountWithLocSdk);
        cellMaxSize = Math.max(config.cellCount, config.cellCountWithLocSdk);
        defaultCacheSize = config.cacheSize;
    }

    /**
     * The JVM initialises InstanceHolder on first use, so the single instance is built lazily and
     * only once.
     */
    public static LocCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only the first call has any effect. A later call with a different context keeps the first
     * application context.
     */
    public void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        // The application context is stored rather than the caller's context, so this long-lived
        // singleton does not hold onto a shorter-lived one.
        this.context = context.getApplicationContext();
        // With local caching on, persisted lists are loaded and a listener saves them on each move
        // to the background. With it off, the persisted lists are blanked instead, and nothing is
        // ever loaded or saved.
        if (config.localCacheEnabled) {//开关
            dispatch(new Runnable() {
                @Override
                public void run() {
                    loadDataFromLocal();
                }
            });
            AppStateMonitor.getInstance().addListener(new AppStateMonitor.AppStateListener() {
                @Override
                public void onAppStateChanged(AppStateMonitor.AppState appState) {
                    // Acts only on an actual change, so a repeated notification of the same state
                    // does not trigger another save.
                    if (LocCacheManager.this.appState != appState) {
                        LocCacheManager.this.appState = appState;
                        // Only a move to the background saves data. A move to the foreground just
                        // records the new state.
                        if (isBackground()) {
                            dispatch(new Runnable() {
                                @Override
                                public void run() {
                                    saveDataToLocal();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    deleteAllLocalData();
                }
            });
        }
    }

    /**
     * 加载本地数据
     */
    private synchronized void loadDataFromLocal() {
        // Being synchronized keeps this load from running at the same time as saveDataToLocal or
        // deleteAllLocalData on the same instance.
        log("loadDataFromLocal, t::" + Thread.currentThread());
        try {
            KeyValueStore database = StoreFactory.getStore(context);

            //前序滴滴NLP定位点
            List<pre_didi_nlp_t> cachePreDDNLPList = database.getList(preDidiNlpListKey, pre_didi_nlp_t.class);
            // Loaded entries are appended after any entries inserted since start(), and trimming
            // drops from the tail. So live entries beat persisted ones. Example: cap 5, 2 live
            // entries and 5 loaded gives the 2 live entries plus the first 3 loaded.
            Lock preDidiNlpWriteLock = preDidiNlpLock.writeLock();
            try {
                preDidiNlpWriteLock.lock();
                if (cachePreDDNLPList != null) {
                    log("loadDataFromLocal, cachePreDDNLPList:" + cachePreDDNLPList.size());
                    preDidiNlpList.addAll(cachePreDDNLPList);
                    // This trim also cuts persisted lists that were saved under a larger
                    // configured cap.
                    while (preDidiNlpList.size() > preDidiNlpMaxSize) {
                        preDidiNlpList.remove(preDidiNlpList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreDDNLPList is null");
                }
            } finally {
                preDidiNlpWriteLock.unlock();
            }

            //前序原始Gps定位点
            Lock preGpsWriteLock = preGpsLock.writeLock();
            try {
                preGpsWriteLock.lock();
                List<pre_gps_t> cachePreGpsList = database.getList(preGpsListKey, pre_gps_t.class);
                if (cachePreGpsList != null) {
                    log("loadDataFromLocal, cachePreGpsList:" + cachePreGpsList.size());
                    preGpsList.addAll(cachePreGpsList);
                    while (preGpsList.size() > preGpsMaxSize) {
                        preGpsList.remove(preGpsList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreGpsList is null");
                }
            } finally {
                preGpsWriteLock.unlock();
            }

            //前序Nlp定位点
            Lock sysNlpWriteLock = sysNlpLock.writeLock();
            try {
                sysNlpWriteLock.lock();
                List<sys_nlp_t> cachePreSysNlpList = database.getList(sysNlpListKey, sys_nlp_t.class);
                if (cachePreSysNlpList != null) {
                    log("loadDataFromLocal, cachePreSysNlpList:" + cachePreSysNlpList.size());
                    sysNlpList.addAll(cachePreSysNlpList);
                    while (sysNlpList.size() > sysNlpMaxSize) {
                        sysNlpList.remove(sysNlpList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreSysNlpList is null");
                }
            } finally {
                sysNlpWriteLock.unlock();
            }

            //前序基站
            Lock cellWriteLock = cellLock.writeLock();
            try {
                cellWriteLock.lock();
                List<Cgi> cachePreCellList = database.getList(cellListKey, Cgi.class);
                if (cachePreCellList != null) {
                    log("loadDataFromLocal, cachePreCellList:" + cachePreCellList.size());
                    cellList.addAll(cachePreCellList);
                    while (cellList.size() > cellMaxSize) {
                        cellList.remove(cellList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreCellList is null");
                }
            } finally {
                cellWriteLock.unlock();
            }

            // The order-point and Wi‑Fi lists are loaded only while order-point collection is
            // enabled. These loads are not trimmed to their caps.
            boolean collectOrderPoiEnabled = SdkConfig.getOrderPoiConfig().collectEnabled;
            if (collectOrderPoiEnabled) {
                Lock orderPoiWriteLock = orderPoiLock.writeLock();
                try {
                    orderPoiWriteLock.lock();
                    List<gps_info_t> cacheOrderPoiList = database.getList(orderPoiListKey, gps_info_t.class);
                    if (cacheOrderPoiList != null) {
                        log("loadDataFromLocal, cacheOrderPoiList:" + cacheOrderPoiList.size());
                        orderPoiList.addAll(cacheOrderPoiList);
                    } else {
                        log("loadDataFromLocal, cacheOrderPoiList is null");
                    }
                } finally {
                    orderPoiWriteLock.unlock();
                }

                Lock wifiWriteLock = wifiLocLock.writeLock();
                try {
                    wifiWriteLock.lock();
                    List<gps_info_t> cacheWifiLocList = database.getList(wifiLocListKey, gps_info_t.class);
                    if (cacheWifiLocList != null) {
                        log("loadDataFromLocal, cacheWifiLocList:" + cacheWifiLocList.size());
                        wifiLocList.addAll(cacheWifiLocList);
                    } else {
                        log("loadDataFromLocal, cacheWifiLocList is null");
                    }
                } finally {
                    wifiWriteLock.unlock();
                }
            }

            // The drift and valid lists depend on the ApolloProxy switch, read at load time.
            boolean locListCacheEnabled = ApolloProxy.getInstance().isLocListCacheEnabled();
            if (locListCacheEnabled) {
                //滴滴前序地图匹配点
                Lock driftWriteLock = driftLocLock.writeLock();
                try {
                    driftWriteLock.lock();
                    List<gps_info_t> cacheDriftLocList = database.getList(driftLocListKey, gps_info_t.class);
                    if (cacheDriftLocList != null) {
                        log("loadDataFromLocal, cacheDriftLocList:" + cacheDriftLocList.size());
                        driftLocList.addAll(cacheDriftLocList);
                    } else {
                        log("loadDataFromLocal, cacheDriftLocList is null");
                    }
                } finally {
                    driftWriteLock.unlock();
                }

                //滴滴前序有效点
                Lock validWriteLock = validLocLock.writeLock();
                try {
                    validWriteLock.lock();
                    List<gps_info_t> cacheValidLocList = database.getList(validLocListKey, gps_info_t.class);
                    if (cacheValidLocList != null) {
                        log("loadDataFromLocal, cacheValidLocList:" + cacheValidLocList.size());
                        validLocList.addAll(cacheValidLocList);
                    } else {
                        log("loadDataFromLocal, cacheValidLocList is null");
                    }
                } finally {
                    validWriteLock.unlock();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            log("loadDataFromLocal, e:" + e.getMessage());
            // If any step throws, every persisted key is blanked so the same payload is not read
            // again on the next start. Entries already added to memory during this load stay.
            deleteAllLocalData();
        }
    }

    /**
     * 删除本地数据
     */
    private synchronized void deleteAllLocalData() {
        // Every key is overwritten, including those that loadDataFromLocal and saveDataToLocal
        // skip when their switches are off.
        log("deleteAllLocalData, t::" + Thread.currentThread());
        try {
            KeyValueStore database = StoreFactory.getStore(context);
            database.putString(preDidiNlpListKey, "");
            database.putString(preGpsListKey, "");
            database.putString(sysNlpListKey, "");
            database.putString(cellListKey, "");

            database.putString(orderPoiListKey, "");
            database.putString(wifiLocListKey, "");
            database.putString(driftLocListKey, "");
            database.putString(validLocListKey, "");
            log("deleteAllLocalData, ok");
        } catch (Exception e) {
            e.printStackTrace();
            log("deleteAllLocalData, e:" + e.getMessage());
        }
    }

    /**
     * 存储前台数据到本地
     */
    private synchronized void saveDataToLocal() {
        log("saveDataToLocal, t::" + Thread.currentThread());
        try {
            KeyValueStore database = StoreFactory.getStore(context);
            // These sizes only feed the summary log line at the end.
            int mPreDDNLPList = 0;
            Lock preDidiNlpReadLock = preDidiNlpLock.readLock();
            try {
                preDidiNlpReadLock.lock();
                mPreDDNLPList = preDidiNlpList.size();
                // Serialised while holding the read lock, so inserts into this list wait until the
                // write completes, while getters can still read in parallel.
                database.putList(preDidiNlpListKey, preDidiNlpList);
            } finally {
                preDidiNlpReadLock.unlock();
            }

            int mPreGpsList = 0;
            Lock preGpsReadLock = preGpsLock.readLock();
            try {
                preGpsReadLock.lock();
                mPreGpsList = preGpsList.size();
                database.putList(preGpsListKey, preGpsList);
            } finally {
                preGpsReadLock.unlock();
            }

            int mPreSysNlpList = 0;
            Lock sysNlpReadLock = sysNlpLock.readLock();
            try {
                sysNlpReadLock.lock();
                mPreSysNlpList = sysNlpList.size();
                database.putList(sysNlpListKey, sysNlpList);
            } finally {
                sysNlpReadLock.unlock();
            }

            int mPreCellList = 0;
            Lock cellReadLock = cellLock.readLock();
            try {
                cellReadLock.lock();
                mPreCellList = cellList.size();
                database.putList(cellListKey, cellList);
            } finally {
                cellReadLock.unlock();
            }

            int mOrderPoiList = 0;
            int mWifiLocList = 0;
            // Both switches are re-read at save time. When one is off, that group is not written
            // and the stored lists under its keys stay as they were.
            boolean collectOrderPoiEnabled = SdkConfig.getOrderPoiConfig().collectEnabled;
            if (collectOrderPoiEnabled) {
                Lock orderPoiReadLock = orderPoiLock.readLock();
                try {
                    orderPoiReadLock.lock();
                    mOrderPoiList = orderPoiList.size();
                    database.putList(orderPoiListKey, orderPoiList);
                } finally {
                    orderPoiReadLock.unlock();
                }

                Lock wifiReadLock = wifiLocLock.readLock();
                try {
                    wifiReadLock.lock();
                    mWifiLocList = wifiLocList.size();
                    database.putList(wifiLocListKey, wifiLocList);
                } finally {
                    wifiReadLock.unlock();
                }
            }

            int mDriftLocList = 0;
            int mValidLocList = 0;
            boolean locListCacheEnabled = ApolloProxy.getInstance().isLocListCacheEnabled();
            if(locListCacheEnabled){
                Lock driftReadLock = driftLocLock.readLock();
                try {
                    driftReadLock.lock();
                    mDriftLocList = driftLocList.size();
                    database.putList(driftLocListKey, driftLocList);
                } finally {
                    driftReadLock.unlock();
                }

                Lock validReadLock = validLocLock.readLock();
                try {
                    validReadLock.lock();
                    mValidLocList = validLocList.size();
                    database.putList(validLocListKey, validLocList);
                } finally {
                    validReadLock.unlock();
                }
            }

            log("saveDataToLocal, ok, mPreDDNLPList:" + mPreDDNLPList
                    + ", mPreGpsList:" + mPreGpsList + ", mPreSysNlpList:" + mPreSysNlpList
                    + ", mPreCellList:" + mPreCellList + ", mOrderPoiList:" + mOrderPoiList
                    + ", mWifiLocList:" + mWifiLocList + ", mDriftLocList:" + mDriftLocList
                    + ", mValidLocList:" + mValidLocList);

        } catch (Exception e) {
            e.printStackTrace();
            log("saveDataToLocal, fail, e:" + e.getMessage());
        }
    }

    /**
     * 添加前序滴滴NLP定位点
     */
    public void addNlpResponse(LocationServiceResponse response, long relativeTime) {
        // A cap of zero or less turns this history off.
        if (preDidiNlpMaxSize <= 0) {
            return;
        }

        // Only responses with ret_code 0 and at least one location are kept. The entry with the
        // highest confidence wins, and ties keep the earlier one. Example: confidences 0.6, 0.9,
        // 0.9 select the second entry.
        if (null != response && response.ret_code == 0
                && null != response.locations && response.locations.size() > 0) {
            location_info_t bestNlpLoc = response.locations.get(0);
            for (location_info_t t : response.locations) {
                if (t.confidence > bestNlpLoc.confidence) {
                    bestNlpLoc = t;
                }
            }
            // The wall-clock time stored as ts is what getPreDidiNlpList later uses to compute dt.
            pre_didi_nlp_t pdnlpt = new pre_didi_nlp_t(bestNlpLoc.lon_gcj,
                    bestNlpLoc.lat_gcj, bestNlpLoc.accuracy, bestNlpLoc.confidence,
                    relativeTime, response.getSource(), bestNlpLoc.re_type, System.currentTimeMillis());
            insertPreDidiNlp(pdnlpt);
        }
    }

    /**
     * 添加漂移GPS定位点
     */
    public void addPreGpsLocation(DIDILocation loc) {
        if (preGpsMaxSize <= 0) {
            return;
        }

        // Fixes that LocationSettings does not treat as drift are ignored, so this list only ever
        // holds drift fixes.
        boolean isDriftLoc = LocationSettings.isDriftLocation(loc);
        if (isDriftLoc) {
            insertPreGps(loc);
        }
    }

    /**
     * 添加前序系统Nlp坐标点
     */
    public void addSysNlpLocation(Location loc) {
        if (sysNlpMaxSize <= 0) {
            return;
        }
        insertSysNlp(loc);
    }

    /**
     * 添加前序基站点
     */
    public void addCellLocation(Cgi cgi) {
        if (cellMaxSize <= 0) {
            return;
        }
        insertCell(cgi);
    }

    /**
     * 添加前序起终点poi
     */
    public void addOrderPoi(RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi) {
        // orderPoiMaxSize is fixed at 2 in this class, so this check passes unless the field is
        // changed.
        if (orderPoiMaxSize <= 0) {
            return;
        }
        insertOrderPoi(startPoi, endPoi);
    }

    /**
     * 添加前序Wifi点
     */
    public void addWifiLocation(DIDILocation loc) {
        if (wifiLocMaxSize <= 0) {
            return;
        }
        insertWifiLocation(loc);
    }

    /**
     * 获取前序滴滴NLP定位点
     */
    public List<pre_didi_nlp_t> getPreDidiNlpList(boolean containLocSdk) {
        // Copies the newest count entries, where count is the smaller of the chosen config count
        // and the current size. Each copy carries dt, the whole seconds since insertion. Example:
        // an entry inserted 12.7 s ago gets dt 12.
        Lock preDidiNlpReadLock = preDidiNlpLock.readLock();
        try {
            preDidiNlpReadLock.lock();
            int count = Math.min((containLocSdk ? config.preDidiNlpCountWithLocSdk : config.preDidiNlpCount), preDidiNlpList.size());

            List<pre_didi_nlp_t> ppn = new LinkedList<pre_didi_nlp_t>();
            // Covers an empty list and a configured count of zero or less.
            if (count <= 0) {
                return ppn;
            }

            pre_didi_nlp_t t;
            pre_didi_nlp_t newPorNlp;
            for (int i = 0; i < count; ++i) {
                // get(i) on a LinkedList walks from the ends, which is cheap at these small caps.
                t = preDidiNlpList.get(i);
                newPorNlp = new pre_didi_nlp_t(t.lon, t.lat, t.acy, t.conf, t.elapse_time, t.type, t.re_type, t.ts);
                newPorNlp.dt = (System.currentTimeMillis() - t.ts) / 1000;
                ppn.add(newPorNlp);
            }

            return ppn;
        } finally {
            preDidiNlpReadLock.unlock();
        }
    }

    /**
     * 保存前序滴滴定位点
     */
    private void insertPreDidiNlp(pre_didi_nlp_t didiNlp) {
        // When full, the tail is removed before the new entry goes to the head, so the list stays
        // newest-first and within the cap. Example: cap 5 and size 5 removes index 4, then adds at
        // 0, leaving 5.
        Lock preDidiNlpWriteLock = preDidiNlpLock.writeLock();
        try {
            preDidiNlpWriteLock.lock();
            int preDNLPSize = preDidiNlpList.size();
            if (preDNLPSize >= preDidiNlpMaxSize) {
                preDidiNlpList.remove(preDNLPSize - 1);
            }
            preDidiNlpList.add(0, didiNlp);
        } finally {
            preDidiNlpWriteLock.unlock();
        }
    }

    /**
     * 获取前序起终点poi
     */
    public List<gps_info_t> getOrderPoiList() {
        Lock orderPoiReadLock = orderPoiLock.readLock();
        try {
            orderPoiReadLock.lock();
            // Returns a new list so callers can iterate without holding the lock. The gps_info_t
            // elements themselves are shared with the cache.
            return new ArrayList<>(orderPoiList);
        } finally {
            orderPoiReadLock.unlock();
        }
    }

    /**
     * 获取前序Wifi点
     */
    public List<gps_info_t> getWifiLocList() {
        Lock wifiReadLock = wifiLocLock.readLock();
        try {
            wifiReadLock.lock();
            return new ArrayList<>(wifiLocList);
        } finally {
            wifiReadLock.unlock();
        }
    }

    /**
     * 获取前序滴滴地图匹配点
     */
    public List<gps_info_t> getDriftLocList() {
        Lock driftReadLock = driftLocLock.readLock();
        try {
            driftReadLock.lock();
            return new ArrayList<>(driftLocList);
        } finally {
            driftReadLock.unlock();
        }
    }

    /**
     * 获取前序滴滴有效点
     */
    public List<gps_info_t> getValidLocList() {
        Lock validReadLock = validLocLock.readLock();
        try {
            validReadLock.lock();
            return new ArrayList<>(validLocList);
        } finally {
            validReadLock.unlock();
        }
    }

    /**
     * 获取前序原始GPS点
     */
    public List<pre_gps_t> getPreGpsList(boolean containLocSdk) {
        Lock preGpsReadLock = preGpsLock.readLock();
        try {
            preGpsReadLock.lock();
            // Same selection as getPreDidiNlpList: the newest min(config count, size) entries,
            // each copied with dt in seconds.
            int count = Math.min((containLocSdk ? config.preGpsCountWithLocSdk : config.preGpsCount), preGpsList.size());

            List<pre_gps_t> ppn = new LinkedList<pre_gps_t>();
            if (count <= 0) {
                return ppn;
            }

            pre_gps_t t, newT;
            for (int i = 0; i < count; ++i) {
                t = preGpsList.get(i);
                newT = new pre_gps_t();
                newT.dt = (System.currentTimeMillis() - t.ts) / 1000;
                newT.lon = t.lon;
                newT.lat = t.lat;
                newT.acy = t.acy;
                newT.dir = t.dir;
                newT.spd = t.spd;
                newT.sat_num = t.sat_num;
                ppn.add(newT);
            }

            return ppn;
        } finally {
            preGpsReadLock.unlock();
        }
    }

    /**
     * 保存前序起终点poi
     */
    private void insertOrderPoi(RpcPoiBaseInfo startRpcPoiBaseInfo, RpcPoiBaseInfo endRpcPoiBaseInfo) {
        // POI points have no real accuracy, heading or speed, so fixed values of 1, 0 and 0 are
        // used. Both points share the current time.
        gps_info_t start = new gps_info_t();
        start.ts = System.currentTimeMillis();
        start.lon = startRpcPoiBaseInfo.lng;
        start.lat = startRpcPoiBaseInfo.lat;
        start.acy = 1;
        start.dir = 0;
        start.spd = 0;

        gps_info_t end = new gps_info_t();
        end.ts = System.currentTimeMillis();
        end.lon = endRpcPoiBaseInfo.lng;
        end.lat = endRpcPoiBaseInfo.lat;
        end.acy = 1;
        end.dir = 0;
        end.spd = 0;

        Lock lock = orderPoiLock.writeLock();
        try {
            lock.lock();
            int size = orderPoiList.size();
            // Clears instead of dropping the tail, so the start and end points are always replaced
            // together.
            if (size >= orderPoiMaxSize) {
                orderPoiList.clear();
            }
            orderPoiList.add(start);
            orderPoiList.add(end);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 保存前序Wifi点
     */
    private void insertWifiLocation(DIDILocation loc) {
        gps_info_t t = new gps_info_t();
        t.ts = System.currentTimeMillis();
        t.lon = loc.getLongitude();
        t.lat = loc.getLatitude();
        t.acy = loc.getAccuracy();
        t.dir = loc.getBearing();
        t.spd = loc.getSpeed();
        Lock lock = wifiLocLock.writeLock();
        try {
            lock.lock();
            int size = wifiLocList.size();
            // With a cap of 1, every insert clears the previous entry first.
            if (size >= wifiLocMaxSize) {
                wifiLocList.clear();
            }
            wifiLocList.add(t);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 添加前序滴滴地图匹配点
     */
    public void addDriftLocation(DIDILocation loc) {
        // Unlike the add methods above, there is no cap check here. driftLocMaxSize is 1, so each
        // call replaces the stored entry.
        gps_info_t t = new gps_info_t();
        t.ts = System.currentTimeMillis();
        t.lon = loc.getLongitude();
        t.lat = loc.getLatitude();
        t.acy = loc.getAccuracy();
        t.dir = loc.getBearing();
        t.spd = loc.getSpeed();
        Lock driftWriteLock = driftLocLock.writeLock();
        try {
            driftWriteLock.lock();
            int driftSize = driftLocList.size();
            if (driftSize >= driftLocMaxSize) {
                driftLocList.clear();
            }
            driftLocList.add(t);
        } finally {
            driftWriteLock.unlock();
        }
    }

    /**
     * 添加前序滴滴有效点
     */
    public void addValidLocation(Location loc) {

        // Same pattern as addDriftLocation, but it takes a platform Location and writes to
        // validLocList.
        gps_info_t t = new gps_info_t();
        t.ts = System.currentTimeMillis();
        t.lon = loc.getLongitude();
        t.lat = loc.getLatitude();
        t.acy = loc.getAccuracy();
        t.dir = loc.getBearing();
        t.spd = loc.getSpeed();
        Lock validWriteLock = validLocLock.writeLock();
        try {
            validWriteLock.lock();
            int validSize = validLocList.size();
            if (validSize >= validLocMaxSize) {
                validLocList.clear();
            }
            validLocList.add(t);
        } finally {
            validWriteLock.unlock();
        }
    }

    /**
     * 保存前序原始Gps点
     */
    private void insertPreGps(DIDILocation rawLoc) {
        pre_gps_t t = new pre_gps_t();
        t.ts = System.currentTimeMillis();
        t.lon = rawLoc.getLongitude();
        t.lat = rawLoc.getLatitude();
        t.acy = rawLoc.getAccuracy();
        t.dir = rawLoc.getBearing();
        t.spd = rawLoc.getSpeed();
        // Reads the satellite count from the location's extras. Bundle.getInt returns 0 when the
        // key is absent.
        t.sat_num = rawLoc.getExtras().getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM");
        Lock preGpsWriteLock = preGpsLock.writeLock();
        try {
            preGpsWriteLock.lock();
            int preGpsSize = preGpsList.size();
            if (preGpsSize >= preGpsMaxSize) {
                preGpsList.remove(preGpsSize - 1);
            }
            preGpsList.add(0, t);
        } finally {
            preGpsWriteLock.unlock();
        }
    }

    /**
     * 获取前序系统Nlp坐标点
     */
    public List<sys_nlp_t> getSysNlpList(boolean containLocSdk) {
        Lock sysNlpReadLock = sysNlpLock.readLock();
        try {
            sysNlpReadLock.lock();
            // Same selection as the other getters, except that ts is copied too, so callers get
            // both the absolute time and dt.
            int count = Math.min((containLocSdk ? config.sysNlpCountWithLocSdk : config.sysNlpCount), sysNlpList.size());

            List<sys_nlp_t> sysNlps = new LinkedList<sys_nlp_t>();
            if (count <= 0) {
                return sysNlps;
            }

            sys_nlp_t sn, newSn;
            for (int i = 0; i < count; ++i) {
                sn = sysNlpList.get(i);
                newSn = new sys_nlp_t();
                long dt = (System.currentTimeMillis() - sn.ts) / 1000;
                newSn.lon = sn.lon;
                newSn.lat = sn.lat;
                newSn.spd = sn.spd;
                newSn.dir = sn.dir;
                newSn.ts = sn.ts;
                newSn.acy = sn.acy;
                newSn.dt = dt;
                sysNlps.add(newSn);
            }

            return sysNlps;
        } finally {
            sysNlpReadLock.unlock();
        }
    }

    /**
     * 保存前序系统Nlp坐标点
     */
    private void insertSysNlp(Location loc) {
        sys_nlp_t t = new sys_nlp_t();
        //坐标转换
        double[] converted = CoordinateConverter.convert(loc.getLongitude(), loc.getLatitude(), loc.getAltitude());
        t.lon = converted[0];
        t.lat = converted[1];
        t.spd = loc.getSpeed();
        t.dir = loc.getBearing();
        t.ts = System.currentTimeMillis();
        t.acy = loc.getAccuracy();
        Lock sysNlpWriteLock = sysNlpLock.writeLock();
        try {
            sysNlpWriteLock.lock();
            int sysNlpSize = sysNlpList.size();
            if (sysNlpSize >= sysNlpMaxSize) {
                sysNlpList.remove(sysNlpSize - 1);
            }
            sysNlpList.add(0, t);
        } finally {
            sysNlpWriteLock.unlock();
        }
    }

    /**
     * 获取前序基站点
     */
    public List<pre_cells_t> getCellList(boolean containLocSdk) {
        Lock cellReadLock = cellLock.readLock();
        try {
            cellReadLock.lock();
            int count = Math.min((containLocSdk ? config.cellCountWithLocSdk : config.cellCount), cellList.size());

            List<pre_cells_t> cs = new LinkedList<pre_cells_t>();
            if (count <= 0) {
                return cs;
            }

            Cgi t;
            pre_cells_t pc;
            long dt;
            for (int i = 0; i < count; ++i) {
                t = cellList.get(i);
                pc = new pre_cells_t();
                // Current time is divided by 1000 before subtracting, so detectedTs is treated as
                // seconds and dt comes out in seconds.
                dt = (System.currentTimeMillis() / 1000) - t.detectedTs;
                // parseLong throws NumberFormatException for non-numeric text, which propagates to
                // the caller. The finally block still releases the read lock.
                pc.mcc = Long.parseLong(t.mcc);
                pc.mnc_sid = Long.parseLong(t.mnc_sid);
                pc.lac_nid = t.lac_nid;
                pc.cellid_bsid = t.cid_bid;
                pc.type = t.type;
                pc.dt = dt;
                pc.rssi = t.sig;
                pc.earfcn = t.earfcn;
                pc.rsrp = t.rsrp;
                pc.rsrq = t.rsrq;
                pc.pci = t.pci;

                pc.timeDiff = t.timeDiff;
                pc.rssnr = t.rssnr;
                pc.csiRsrp = t.csiRsrp;
                pc.csiRsrq = t.csiRsrq;
                pc.csiSinr = t.csiSinr;
                pc.cid5g = t.cid_bid_5g;

                cs.add(pc);
            }

            return cs;
        } finally {
            cellReadLock.unlock();
        }
    }

    /**
     * 保存前序基站点
     */
    private void insertCell(Cgi aCgi) {
        Lock cellWriteLock = cellLock.writeLock();
        try {
            cellWriteLock.lock();
            int cellSize = cellList.size();
            // Only the head is compared, so the sequence A, B, A stores all three entries, while
            // A, A stores one.
            if (cellSize > 0 && cellList.get(0).isSameCell(aCgi)) {//没有移动
                return;
            }

            // Drops the oldest entry at the tail before adding at the head, as in the other
            // newest-first lists.
            if (cellSize >= cellMaxSize) {
                cellList.remove(cellSize - 1);
            }
            cellList.add(0, aCgi);
        } finally {
            cellWriteLock.unlock();
        }
    }

    /**
     * Reads the volatile appState kept current by the listener registered in start().
     */
    private boolean isBackground() {
        return appState == AppStateMonitor.AppState.BACKGROUND;
    }

    private boolean isForeground() {
        return appState == AppStateMonitor.AppState.FOREGROUND;
    }

    /**
     * On the main thread the task goes to ThreadDispatcher, or to a new thread if that is
     * unavailable. On any other thread it runs at once on the caller, so calling start() off the
     * main thread blocks until the load or delete finishes.
     */
    private void dispatch(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (ThreadDispatcher.getInstance().isAvailable()) {
                ThreadDispatcher.getInstance().post(runnable);
            } else {
                new Thread(runnable).start();
            }
        } else {
            runnable.run();
        }
    }

    /**
     * Always forwards to LocSdkLogger, and adds logcat output only when debugEnabled is set.
     */
    public static void log(String log) {
        LocSdkLogger.log(logPrefix + log);
        if (debugEnabled) {
            // The logcat tag is "lcy" followed by logPrefix.
            Log.i("lcy" + logPrefix, log);
        }
    }

    /**
     * Returns config.cacheSize as set in the constructor, unless the package-private field was
     * changed afterwards.
     */
    public int getDefaultCacheSize() {
        return defaultCacheSize;
    }

    /**
     * Holder class whose static field builds the singleton when getInstance first touches it.
     */
    private static class InstanceHolder {
        private static final LocCacheManager instance = new LocCacheManager();
    }
}
