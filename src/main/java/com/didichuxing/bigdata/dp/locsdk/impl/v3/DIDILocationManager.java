/*
 * Process-wide singleton that fronts the location SDK: it creates, feeds and stops a LocCenter
 * that serves LocationRequest objects, and forwards queries and settings to LocationStore,
 * LocationSettings, Config and SdkConfig. Public request and remove calls check their arguments on
 * the calling thread, then post the real work to ThreadDispatcher. There, requestUpdatesInternal
 * either adds to the running LocCenter or starts the service, and removeUpdatesInternal stops the
 * service once no request and no tagged listener is left. Tagged listeners share one internal
 * listener and one update option whose tag accumulates, and are all dropped after the first result
 * or error. try2Recovery drains every request, buffers new ones while recovering is set, and
 * replays them after a delay, optionally in degrade mode.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ddtaxi.common.tracesdk.TraceLogger;
import com.ddtaxi.common.tracesdk.TraceSdk;
import com.didi.flp.v3.DriftLocationInterceptor;
import com.didi.mapbizinterface.MapBizConfig;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.util.SystemUtil;
import com.didi.vdr.VdrSceneManager;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDIScene;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocSdkRuntime;
import com.didichuxing.bigdata.dp.locsdk.LocSwitchState;
import com.didichuxing.bigdata.dp.locsdk.LocationApi;
import com.didichuxing.bigdata.dp.locsdk.LocationBroadcaster;
import com.didichuxing.bigdata.dp.locsdk.LocationError;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.biz.BizInitializer;
import com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager;
import com.didichuxing.security.safecollector.DeviceInfo;
import com.peltelin.driver.util.ServiceUtil;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 该类是LocSDK的入口类，对外提供了管理定位服务的相关操作，它是一个单例类。
 * 参数请见方法注释。
 *
 */
public class DIDILocationManager implements AppStateMonitor.AppStateListener, LocationApi {

    /**
     * Static, package-visible switch written only by setMockLocationEnabled.
     */
    static boolean mockLocationEnabled = false;
    /**
     * Static, package-visible switch written only by setLocDriftEnabled.
     */
    static boolean locDriftEnabled = false;

    /**
     * 上下文
     */
    private static Context appContext;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile DIDILocationManager instance;
    private final Object lock = new Object();

    /**
     * Static, so setLogTag on the singleton changes the tag for the whole process.
     */
    protected static String logTag = "test";

    private final int defaultMode = 1;

    /**
     * 运行状态标识
     */
    private boolean running = false;
    /**
     * Guards the one-time MapBizConfig init in startLocService; stopLocService never resets it, so
     * later restarts skip that init.
     */
    private boolean serviceInited = false;
    /**
     * Wall-clock milliseconds of the most recent startLocService call.
     */
    protected static volatile long lastStartTime = 0L;

    /**
     * 定位服务
     */
    private LocCenter locCenter = null;

    /**
     * 埋点
     */
    private TraceSdk traceSdk = null;

    /**
     * True only until the first LocCenter is built; every LocCenter created after a stop receives
     * false.
     */
    private boolean firstStart = true;
    /**
     * Set by startFlp and cleared by stopFlp; stopNavLocate reads it so ending navigation does not
     * switch FLP off while all-scene FLP is active.
     */
    private boolean flpStarted = false;
    /**
     * True between startNavLocate and stopNavLocate; stopFlp reads it so FLP stays on while
     * navigation still needs it.
     */
    private boolean navLocating = false;

    /**
     * 通过tag添加的外部定位监听器
     */
    private HashSet<LocationListener> listeners;
    /**
     * Shared option for every tagged listener; its tag is the tags joined with "|", and
     * resetRequests sets it back to null.
     */
    private DIDILocationUpdateOption updateOption;
    /**
     * The only listener that LocCenter sees on behalf of all tagged listeners; it fans results out
     * to the listeners set.
     */
    private LocationListener internalListener;

    @Override
    @Deprecated
    public void onDeprecatedLog(String s) {
    }

    @Override
    public String getVersionName() {
        // The same literal is repeated in the log line inside startLocService.
        return "4.0.2.81-acme";
    }

    @Override
    @Deprecated
    public void setDeprecatedObject(Object object) {
    }

    @Override
    @Deprecated
    public void setDeprecatedFlag(boolean deprecatedFlag) {
    }

    @Override
    public String getBuildTime() {
        // The same literal is repeated in the log line inside startLocService.
        return "202510291714";
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    /**
     * 私有构造函数，单例对象
     */
    private DIDILocationManager(Context context) {
        // Keeps the application context rather than the caller's context, so the static field
        // holds no short-lived component.
        appContext = context.getApplicationContext();
        LocCacheManager.getInstance().start(appContext);
        LocSdkLogger.init(appContext);

        listeners = new HashSet<>();
        // One-shot relay: each result or error is passed to every tagged listener, then all of
        // them are dropped and this listener is unregistered.
        internalListener = new LocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                // Dispatch must come before resetRequests, which empties the listeners set; in the
                // other order nobody would be notified.
                dispatchLocation(location);

                // 定位一次后，就移除所有监听器并解除内部监听
                resetRequests();
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }

            @Override
            public void onLocationError(int code, LocationError error) {
                dispatchLocationError(code, error);

                // 定位一次失败后，就移除所有监听器并解除内部监听
                resetRequests();
            }
        };

        // Tagged listeners always get high-frequency fused updates; the tag is filled in later by
        // addListenerInternal.
        updateOption = createUpdateOption();
        updateOption.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        updateOption.setUseFlp(true);

        BizInitializer.getInstance().init(context); // 业务初始化
        AppStateMonitor.getInstance().init(context);

        SystemUtil.init(context.getApplicationContext());

        // Registers for app state changes so onAppStateChanged can refresh the settings cache when
        // the app returns to the foreground.
        AppStateMonitor.getInstance().addListener(this);
        LocSdkRuntime.getInstance().init(context);
        // The runtime is started here and again on each startLocService; stopLocService stops it.
        LocSdkRuntime.getInstance().start();


        DriftLocationInterceptor.INSTANCE.init(context);
        logDebug("DIDILocationManager single instance constructed!!");
    }

    @Override
    public void onAppStateChanged(AppStateMonitor.AppState appState) {
        // Only the transition to foreground is handled; other states are ignored.
        if (appState == AppStateMonitor.AppState.FOREGROUND) {
            LocationSettings.refreshStatus(); // app回到前台时刷新状态
            logDebug("onAppStateChanged to FOREGROUND, isLocationPermissionGranted:" + LocationSettings.isLocationPermissionGranted(appContext));
        }
    }

    private void dispatchLocation(DIDILocation location) {
        if (listeners != null) {
            // The order of a HashSet is unspecified, and a listener added twice is called only
            // once.
            for (LocationListener locationListener : listeners) {
                locationListener.onLocationChanged(location);
            }
        }
    }

    private void dispatchLocationError(int code, LocationError error) {
        if (listeners != null) {
            for (LocationListener locationListener : listeners) {
                locationListener.onLocationError(code, error);
            }
        }
    }

    /**
     * Clears the set before the internal listener is removed, so the guard in
     * removeUpdatesInternal no longer keeps it. The removal itself is posted and runs later on the
     * dispatcher.
     */
    private void resetRequests() {
        listeners.clear();
        updateOption.setTag(null);
        removeLocationUpdates(internalListener);
    }


    /**
     * Returns null for a null context. Every call overwrites the static appContext, even when the
     * instance already exists.
     */
    public static DIDILocationManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        appContext = context.getApplicationContext();

        if (instance == null) {
            synchronized (DIDILocationManager.class) {
                if (instance == null) {
                    instance = new DIDILocationManager(appContext);
                }
            }
        }
        return instance;
    }


    /**
     * desc:  启动定位服务。
     *
     * @return 启动定位服务结果
     */
    private synchronized int startLocService(LocationRequest r) {
        // Returns 1 without starting anything below API 9, otherwise 0; callers in this class
        // ignore the value.
        if (Build.VERSION.SDK_INT < 9) {
            return 1;
        }

        lastStartTime = System.currentTimeMillis();
        LocSdkLogger.init(appContext);
        LocSdkRuntime.getInstance().start();

        if (!serviceInited) {
            MapBizConfig.getInstance().init(appContext);
            serviceInited = true;
        }
        logDebug("LocManager # startLocService called, locListener hash " + r.hashCode()  + ", mIsInDegrade:"+ inDegrade);
        logDebug("SDK VER : 4.0.2.81-acme, BUILD : 202510291714, mIsInDegrade:" + inDegrade + ", app_version_code:" + DeviceInfo.getAppVersionCode(appContext));

        // One LocCenter is reused while it exists. firstStart and inDegrade are fixed at
        // construction, so try2Recovery nulls locCenter to force a rebuild in degrade mode.
        if (locCenter == null) {
            locCenter = new LocCenter(appContext, firstStart, inDegrade);
            firstStart = false;
        }
        locCenter.startWith(r);

        // running becomes true only here and goes false in stopLocService or a degrade recovery.
        running = true;
        logDebug("-startLocService- : success!");
        return 0;
    }

    @Override
    public void trace(String msg) {
        TraceLogger.trace(appContext, msg);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void log(String msg) {
        LocationSettings.writeLog(appContext, msg);
    }

    @Override
    public void setLogTag(String tag) {
        // Assigns the static field through the instance, so it affects every user of logTag.
        this.logTag = tag;
    }

    private void stopLocService() {
        // Returns early when nothing was started. Otherwise it stops and discards the LocCenter so
        // the next start builds a fresh one, then stops the runtime and releases the logger.
        if(false == running && null == locCenter) {
            return;
        }

        if (locCenter != null) {
            locCenter.stop();
        }
        locCenter = null;
        LocSdkRuntime.getInstance().stop();
        LocSdkLogger.release();
        running = false;
    }

    /**
     * desc: 获取最近一次的定位结果。
     */
    @Override
    public DIDILocation getLastLocation() {
        return LocationStore.getInstance().getCurrentLocation();
    }

    /**
     * 获取最近一次逆地址解析的结果
     */
    @Override
    public ReverseGeoResult getLastReverseGeo() {
        return LocationStore.getInstance().getReverseGeoResult();
    }

    @Override
    public void setLastReverseGeo(ReverseGeoResult reverseGeoResult, String oid) {
        LocationStore.getInstance().updateReverseGeoResult(reverseGeoResult, oid);
    }

    /**
     * 设置应用当前的状态，比如"登录"、"订单进行中"、"后台运行"等等。
     */
    @Override
    @Deprecated
    public void setExtra(String extra) {
        SdkConfig.getInstance().setExtra(extra);
    }


    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setDebugLog(boolean flag) {
        LocationSettings.setDebug(flag);
    }


    @Override
    public int requestLocationUpdates(final LocationListener listener, final DIDILocationUpdateOption opt) {
        LocationSettings.debug("locMagrImpl requestLocationUpdates, " + listener + ", " + opt);

        // Null arguments return -1 at once, with no callback.
        if(listener == null || opt == null) {
            return -1;
        }

        // Fused location is forced on for every request, and the caller's option object is changed
        // in place.
        if(false == opt.isUseFlp()) {
            opt.setUseFlp(true);
        }

        // Super-high frequency is quietly lowered to high frequency where the device does not
        // support it.
        if(opt.getIntervalMode() == DIDILocationUpdateOption.IntervalMode.SUPER_HIGH_FREQUENCY) {
            if (!LocationSettings.isSuperHighFreqSupported(appContext)) {
                opt.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
            }
        }

        // An empty tag is refused. The listener gets error 202 later on the dispatcher thread,
        // while the caller gets -1 right away.
        if(TextUtils.isEmpty(opt.getTag())) {
            final LocationError err = new LocationError(202);
            err.setMessage("业务模块没有被授权。");
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(202, err);
                }
            });
            return -1;
        }

        // A return of 0 means only that the start was queued; the service starts or gains the
        // request when the dispatcher runs it.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                startUpdates(listener, opt);
            }
        });
        return 0;
    }

    /**
     * Merges the tag into the shared option and issues a new request for internalListener. For
     * example, tags "a" then "b" give "a|b", and the same tag added twice gives "a|a".
     */
    private void addListenerInternal(LocationListener listener, String tag) {
        listeners.add(listener);

        String oldTag = updateOption.getTag();
        String newTag = tag;
        if(!TextUtils.isEmpty(oldTag)) {
            newTag = oldTag + "|" + tag;
        }
        updateOption.setTag(newTag);
        startUpdates(internalListener, updateOption);
    }

    private void startUpdates(LocationListener listener, DIDILocationUpdateOption opt) {
        LocationRequest request = new LocationRequest(listener, opt);
        requestUpdatesInternal(request, "normal");
    }

    /**
     * While a recovery is pending, requests are parked in pendingRequests and replayed later by
     * try2Recovery's delayed task.
     */
    private void requestUpdatesInternal(LocationRequest r, String reason) {
        if(recovering) {
            pendingRequests.add(r);
            return;
        }

        LocationSettings.debug("locMagrImpl requestLocationUpdatesInternal, refer: " + reason + ", isRunning:" + running + ",mLocCenter: " + locCenter + ", listeners: " + r.getListener() + ", " + r.getOption());
        // With a live LocCenter, the listener first gets the stored location at once if it is
        // valid and not older than LocCenter's last fix. Then the request is added. Without a live
        // LocCenter, the request starts the service.
        if (running && locCenter != null) {
            DIDILocation latestLoc = LocationStore.getInstance().getCurrentLocation();
            if(latestLoc != null && latestLoc.isValid() && (locCenter.getLastLocation() == null ||
                    locCenter.getLastLocation().getTimestamp() <= latestLoc.getLocationTime())) {
                // Delivered on the current thread before the request is registered, so a new
                // listener does not wait for the next fix.
                r.getListener().onLocationChanged(latestLoc);
            }
            locCenter.addRequest(r);
        } else {
            startLocService(r);
        }
    }

    /**
     * desc: 添加位置更新监听回调。
     *
     * @param listener 位置更新回调
     * @param tag 业务标识
     * @return 0 如果请求已提交，-1 如果参数无效。
     * <p>
     * 如果服务尚未被启动，则调用该接口后定位服务会自动被启动。
     */
    @Override
    public int addListenerWithTag(final LocationListener listener, final String tag) {
        // A null listener returns -1; an empty tag returns -1 and also posts error 202 to the
        // listener.
        if(listener == null) {
            return -1;
        }

        if(TextUtils.isEmpty(tag)) {
            final LocationError err = new LocationError(202);
            err.setMessage("业务模块没有被授权。");
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(202, err);
                }
            });
            return -1;
        }

        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                addListenerInternal(listener, tag);
            }
        });
        return 0;
    }


    @Override
    public int removeLocationUpdates(final LocationListener listener) {
        // Returns 0 once removal is queued; the actual removal happens in removeUpdatesInternal on
        // the dispatcher.
        if(listener == null) {
            return -1;
        }

        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                removeUpdatesInternal(listener);
            }
        });
        return 0;
    }

    /**
     * During recovery only the first parked request with this exact listener instance is dropped,
     * and nothing else is touched.
     */
    private void removeUpdatesInternal(LocationListener listener) {
        if(recovering) {
            for (LocationRequest request : pendingRequests) {
                if (request.getListener() == listener) {
                    pendingRequests.remove(request);
                    break;
                }
            }
            return;
        }

        if (running && locCenter != null) {
            /**
             * 如果当前内部监听了定位结果，且仍有外部监听在注册，则此处不处理解除监听。
             */
            if (listener == internalListener && listeners.size() > 0) {
                return;
            }

            locCenter.removeListener(listener);

            /**
             * 两个条件都满足，且active的定位请求数为0，则停止服务
             */
            if (locCenter.getRequestCount() == 0 && listeners.size() == 0) {
                stopLocService();
            }
        }
    }


    /**
     * Runs takeAllRequests on the dispatcher and discards the returned list, so the requests are
     * dropped and the service is stopped.
     */
    public void takeRequestsAsync() {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                takeAllRequests();
            }
        });
    }

    private List<LocationRequest> takeAllRequests() {
        List<LocationRequest> result = new ArrayList<>();

        // Returns an empty list unless ThreadDispatcher reports the current thread as its main
        // thread; try2Recovery called from elsewhere would then park nothing.
        if(false == ThreadDispatcher.getInstance().isMainThread()) {
            return result;
        }

        if(running && locCenter != null) {
            // 移除通过tag添加的监听器
            resetRequests();

            result.addAll(
                    locCenter.drainRequests()
            );
            stopLocService();
        }

        return result;
    }


    @Override
    public void setMockLocationEnabled(boolean flag) {
        DIDILocationManager.mockLocationEnabled = flag;
        if(flag) {
            logDebug("enable mock location:\n" + Log.getStackTraceString(new Exception()));
        }
    }


    @Override
    public DIDILocationUpdateOption createUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    @Override
    public int getLocationPermissionFlags() {
        // 256 is set when LocSwitchState reports no permission, and 512 when fine location is not
        // granted; both together give 768.
        int flag = 0;

        if (!LocSwitchState.getInstance(appContext).isPermissionGranted()) {
            flag |= 256;
        }

        if(LocationSettings.checkPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            flag |= 512;
        }

        return flag;
    }

    @Override
    public int getLocationSwitchFlags() {
        // 16 marks the switch off and 32 a missing permission, while 64 is set when the location
        // service is supported. So a switch that is off plus a denied permission on a supported
        // device gives 112.
        int flag = 0;
        if(!LocSwitchState.getInstance(appContext).isLocationSwitchOn())
        {
            //定位开关关闭
            flag |= 16;
        }

        if(!LocationSettings.isLocationPermissionGranted(appContext)) {
            flag |= 32;
        }

        if(LocationSettings.isLocationServiceSupported(appContext)) {
            flag |= 64;
        }

        return flag;
    }

    @Override
    public int getPhoneStateFlags() {
        int flag = 0;

        TelephonyManager tm = (TelephonyManager) ServiceUtil.getSystemService(appContext, Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // 1 is set for an absent or unknown SIM, and 2 for a missing location permission on API 23
        // and later.
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            flag |= 1;
        }

        if (!LocationSettings.isLocationPermissionGranted(appContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= 2;
        }

        return flag;
    }

    /**
     * desc: 指定定位数据保存的文件存储路径。
     */
    @Override
    public void setStorageDir(File storageDir) {
        LocSdkLogger.setStorageDir(storageDir);
    }




    /**
     * desc: 设置定位模块的服务模式，仅接受0或1。
     * <p>
     * 需要在定位服务运行之前就设置，否则无效。
     *
     * @param mode 服务模式。
     */
    @Override
    public void setServiceMode(int mode) {
        // Ignored while running; values other than 0 and 1 are also ignored.
        if (isRunning()) {
            return;
        }
        if (mode == 1 || mode == 0) {
            LocationSettings.setServiceModeValue(mode);
        }
    }


    @Override
    public String getLocCenterInfo() {
        return locCenter != null ? locCenter.getInfo() : "";
    }



    /**
     * An empty refer returns -1 before any state changes. Otherwise the listener is kept in
     * Config.navListener so stopNavLocate can remove it, and the result of requestLocationUpdates
     * is returned.
     */
    @Override
    public synchronized int startNavLocate(LocationListener locationListener, String refer) {
        if(TextUtils.isEmpty(refer)) {
            return -1;
        }
        logDebug("LocManager::startNavLocate");
        Config.navListener = locationListener;
        NavLocateController.getInstance().start();
        navLocating = true;

        setUseFlp(true);
        notifyUi("开启导航\n开启融合定位");

        DIDILocationUpdateOption option = createUpdateOption();
        option.setTag(refer);
        option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        option.setUseFlp(true);

        return requestLocationUpdates(locationListener, option);
    }

    @Override
    public synchronized void stopNavLocate() {
        logDebug("LocManager::stopNavLocate");
        NavLocateController.getInstance().stop();
        navLocating = false;
        // Fused location stays on if startFlp is still in effect.
        if (!flpStarted) {
            setUseFlp(false);
        } else {
            logDebug("LocManager::stopNavLocate::isStartFlp is true");
        }
        // Removes whatever listener Config.navListener currently holds; with a null listener
        // removeLocationUpdates returns -1 and does nothing.
        removeLocationUpdates(Config.navListener);
        Config.navListener = null;
        if (VdrSceneManager.isAllSceneEnabled()) {
            FLPManager.getInstance().setFlpState(1);
        }
        // peekInstance checks for an existing, started dispatcher without creating one.
        if (ThreadDispatcher.peekInstance() != null && ThreadDispatcher.peekInstance().isStarted()) {
            ThreadDispatcher.peekInstance().post(new Runnable() {
                @Override
                public void run() {
                    DriftLocLock.start();
                    DriftLocLock.stop();
                }
            });
        }
    }

    /**
     * Writes Config only when SdkConfig allows fused location and the value actually changes.
     */
    private void setUseFlp(boolean useFlp) {
        logDebug("set useFlp:" + useFlp);
        if (SdkConfig.getInstance().isFlpAllowed() && Config.isUseFlp() != useFlp) {
            Config.setUseFlp(useFlp);
        }
    }

    @Override
    public boolean isHighAccuracyMode() {
        // Needs permission and power mode 3. Mode 3 also satisfies isPowerSaveMode and
        // isSensorModeOn, which accept 1 and 2 respectively as well.
        return LocationSettings.isLocationPermissionGranted(getAppContext()) &&
                LocationSettings.getLocatePowerMode(getAppContext()) == 3;
    }

    @Override
    public boolean isPowerSaveMode() {
        if (!LocationSettings.isLocationPermissionGranted(getAppContext())) {
            return false;
        }
        int powerMode = LocationSettings.getLocatePowerMode(getAppContext());
        return powerMode == 3 || powerMode == 1;
    }

    @Override
    public boolean isSensorModeOn() {
        if (!LocationSettings.isLocationPermissionGranted(getAppContext())) {
            return false;
        }
        int powerMode = LocationSettings.getLocatePowerMode(getAppContext());
        return powerMode == 3 || powerMode == 2;
    }

    @Override
    public boolean isLocationServiceEnabled() {
        return LocationSettings.isLocationServiceSupported(appContext);
    }

    /**
     * desc: 开启或关闭GPS定位。
     *
     * 该方法需要在定位服务未开启时调用才有效，开启后便不能再更改GPS状态。
     *
     * @param enabled 是否开启GPS定位。
     */
    @Override
    public void setGpsEnabled(boolean enabled) {
        // Ignored once the service runs, since the GPS choice is read at start.
        if(running) {
            return;
        }
        LocationSettings.setGpsSwitch(enabled);
    }

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy locatePermissionStrategy) {
        logDebug("setLocatePermissonStrategy strategy=" + locatePermissionStrategy + " isRunning=" + isRunning());
        // Applied only before the service starts and only for a non-null strategy.
        if (!isRunning() && null != locatePermissionStrategy) {
            Config.locatePermissionStrategy = locatePermissionStrategy;
        }
    }

    @Override
    public void setLocateMode(Config.LocateMode locateMode) {
        // Changes the mode only when SdkConfig allows it and the mode differs; switching to
        // SAVE_GPS_POWER also logs the calling stack.
        if(SdkConfig.getInstance().isLocateModeAllowed() && Config.getLocateMode() != locateMode) {
            Config.setLocateMode(locateMode);
            if(locateMode == Config.LocateMode.SAVE_GPS_POWER) {
                logDebug("set save GPS mode:\n" + Log.getStackTraceString(new Exception()));
            }

        }
    }

    @Override
    public void setLocDriftEnabled(boolean flag) {
        logDebug("enableLocDrift: " + flag);
        DIDILocationManager.locDriftEnabled = flag;
    }

    @Override
    public Location getLocationByProvider(String provider) {
        return LocationStore.getInstance().getSystemLocation(provider);
    }

    @Override
    public void startFlp() {
        // Without all-scene support nothing changes, so flpStarted stays false.
        if (!VdrSceneManager.isAllSceneEnabled()) {
            logDebug("LocManager::startFlp,no all scene");
            return;
        }
        logDebug("LocManager::startFlp");
        flpStarted = true;
        setUseFlp(true);
        notifyUi("全场景开启融合定位");
    }

    @Override
    public void stopFlp() {
        if (!VdrSceneManager.isAllSceneEnabled()) {
            logDebug("LocManager::stopFlp,no all scene");
            return;
        }

        // Cleared even when navigation keeps fused location on, so stopNavLocate later decides
        // whether to turn it off.
        flpStarted = false;
        if (!navLocating) {
            logDebug("LocManager::stopFlp");
            setUseFlp(false);

            notifyUi("全场景结束\n关闭融合定位");
        } else {
            logDebug("LocManager::stopFlp,but isStartNavLocateForFlp true");
            notifyUi("全场景结束\n不关闭融合定位");
        }
    }

    @Override
    public int getFlpAllSceneDelayTime() {
        if (!VdrSceneManager.isAllSceneEnabled()) {
            logDebug("LocManager::getFlpAllSceneDelayTime,no all scene");
            return 0;
        }
        // Returns 0 when all-scene support is off, otherwise the delay from VdrSceneManager.
        int delayTime = VdrSceneManager.getAllSceneDelayTime();
        logDebug("LocManager::getFlpAllSceneDelayTime::delayTime" + delayTime);
        return delayTime;
    }

    private void notifyUi(String msg) {
    }

    @Override
    public void setScene(DIDIScene scene) {
        LocationBroadcaster.setScene(scene);
    }

    @Override
    public boolean isDrifting() {
        Context context = getAppContext();
        if (context != null) {
            return JammerDetector.getInstance(context).isDrifting();
        }
        return false;
    }

    @Override
    public boolean isLowConfidence() {
        return LowConfidenceDetector.getInstance().checkLowConfidence();
    }

    /**
     * Time of the last real drift check and its result, used to throttle isDriftAndLowConfidence.
     */
    private long lastDriftCheckTime = 0L;
    private boolean driftStatus = false;

    @Override
    public boolean isDriftAndLowConfidence() {
        // Uses elapsedRealtime, which wall-clock changes cannot move. For example, with a 5000 ms
        // interval, calls at 10000 and 12000 ms both use the result of the 10000 ms check.
        long curTime = SystemClock.elapsedRealtime();

        if ((curTime - lastDriftCheckTime) < SdkConfig.getDriftCheckIntervalMs()) {
            // 避免频繁执行抖动检查逻辑，直接返回上次结果
            return driftStatus;
        }

        // Short-circuit: low confidence is checked only when drifting is detected.
        driftStatus = isDrifting() && isLowConfidence();

        logDebug("isDriftAndLowConfidenceStatus=" + driftStatus);

        lastDriftCheckTime = curTime;
        return driftStatus;
    }

    @Override
    public void setPoiBaseInfo(String oid, RpcPoiBaseInfo startBasePoi, RpcPoiBaseInfo endBasePoi, List<RpcPoiBaseInfo> throughPois) {
        LocationStore.getInstance().setOrderStartEnd(oid, startBasePoi, endBasePoi, throughPois);
    }

    // 专注控制定位核心请求下发，停止期间，缓存所有请求
    private boolean recovering;
    // 降级标签
    private boolean inDegrade;
    /**
     * Parked requests while recovering is true; try2Recovery refills and replays this list.
     */
    private List<LocationRequest> pendingRequests = new LinkedList<>();


    /**
     * Drains current requests and stops the service, then parks any new requests until the delayed
     * task runs. The drain must come before recovering is set, because takeAllRequests calls
     * requestUpdatesInternal's counterparts only on a live service.
     */
    public void try2Recovery(final LocRecoveryManager.RecoveryStrategy strategy, final String refer, int delayMs) {
        logDebug("LocManager::try2Recovery: " + strategy + ", refer:" + refer);
        pendingRequests.clear();
        pendingRequests.addAll(takeAllRequests());
        recovering = true;
        // 恢复请求
        ThreadDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                logDebug("LocManager::" + strategy + ": do try2Recovery");

                // Cleared before the replay so requestUpdatesInternal registers the requests
                // instead of parking them again in the list being iterated.
                recovering = false;
                if (strategy == LocRecoveryManager.RecoveryStrategy.DEGRADE) {
                    // Forces the first replayed request through startLocService, which builds a
                    // new LocCenter with inDegrade true.
                    inDegrade = true;
                    running = false;
                    locCenter = null;
                } else {
                    inDegrade = false;
                }
                // Replays drained requests plus any that arrived during the delay, all tagged with
                // the strategy name as the reason.
                for (LocationRequest request: pendingRequests) {
                    requestUpdatesInternal(request, strategy.name());
                }
            }
        }, delayMs);
    }

    /**
     * Each message goes both to the SDK log and to the debug output of LocationSettings.
     */
    private void logDebug(String log) {

        LocSdkLogger.log(log);
        LocationSettings.debug(log);

    }
}
