/*
 * Network-side location strategy that manages a fused locator, a cache/network NlpLocator and the
 * GpsLocator held as nlpProvider through init, start, pause and stop. init must run before start,
 * because start, locate and requestSingleLocation use the locators it creates without null checks;
 * stop nulls them, so reuse after stop needs init again. A single request first answers from the
 * fused locator's last response. Otherwise it refreshes and asks the cache locator, falling back
 * to the provider's last fix on error. The fields lastLocation and insideBoundary carry state
 * between calls and callbacks, and listener results pass through a wrapper that adds GPS status
 * extras.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.ddtaxi.common.tracesdk.BluetoothTracer;
import com.ddtaxi.common.tracesdk.LocInfoProtoBuf.BluetoothInfo;
import com.ddtaxi.common.tracesdk.TraceConfig;
import com.ddtaxi.common.tracesdk.TraceLogCallback;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.v3.FlpStats;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.GeoBoundary;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocateManager;
import com.didichuxing.bigdata.dp.locsdk.LocateResponse;
import com.didichuxing.bigdata.dp.locsdk.LocationError;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.NlpLocation;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.SignalRegistry;
import com.didichuxing.bigdata.dp.locsdk.utils.NetworkUtils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.List;
import java.util.Locale;

public class NetworkLocator implements LocationStrategy {
    private Context appContext;
    private ResultCallback listener;
    /**
     * Refreshed in init and locate; locate reassigns it only after passing the current mode to the
     * fused locator.
     */
    private Config.LocateMode locateMode = Config.getLocateMode();
    /**
     * Volatile because setIntervalMs writes it from a task run by ThreadDispatcher rather than on
     * the caller's thread.
     */
    private volatile long intervalMs = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();
    NetworkLocator(Context context) {
        // Keeps the application context, not the one passed in, so this long-lived object does not
        // hold a short-lived context such as an activity.
        appContext = context.getApplicationContext();
    }

    private FusedLocator locator;
    private NlpLocator cacheLocator;
    private GpsLocator nlpProvider;
    /**
     * Set by startWifiApTrace from the SdkConfig support flag; stopWifiApTrace does not reset it.
     */
    private boolean wifiApStarted = false;
    private ApolloProxy.ApolloConfig apolloConfig;
    /**
     * Guards start and pause so receivers are registered and providers started at most once per
     * start/pause cycle.
     */
    private boolean started = false;

    private LocateListener.LocateCallback emptyCallback = new LocateListener.LocateCallback() {
        @Override
        public void onLocation(DIDILocation location) {
        }

        @Override
        public void onError(int errorCode, LocationError error) {
        }
    };

    @Override
    public void init() {
        // Creation order here matters less than the fact that every locator used later is built
        // here, including the fused locator that bindListener and locate use.
        locateMode = Config.getLocateMode();
        apolloConfig = ApolloProxy.getConfig();
        initRequestManager();
        initCacheLocator();
        initNlpProvider();
        LocateManager.getInstance(appContext).init();
    }

    @Override
    public void start() {
        if (!started) {
            // Registration of WifiLocRequester and SignalRegistry comes after the providers are
            // running; pause unregisters the same set.
            bindListener();
            startCacheLocator();
            startNlpProvider();
            if (LocationSettings.isWifiApTraceEnabled(appContext)) {
                startWifiApTrace();
            }
            WifiLocRequester.getInstance().register();
            SignalRegistry.getInstance().register();
            started = true;
        }
    }

    private void initCacheLocator() {
        // With useCache the instance from NlpLocator.getInstance is used; otherwise a new
        // NlpLocator is built on each init.
        if (SdkConfig.getSettings().useCache) {
            cacheLocator = NlpLocator.getInstance(appContext);
        } else {
            cacheLocator = new NlpLocator(appContext);
        }
    }

    private void startCacheLocator() {
        cacheLocator.start();
        // Issued right after the cache locator starts so a first network request goes out at once;
        // its callback only logs because no caller waits on it.
        requestWifiCheck();
    }

    private void requestWifiCheck() {
        if (appContext != null
                && ApolloProxy.getInstance().isWifiLocEnabled()
                || ApolloProxy.getInstance().isFirstRequestEnabled()) {
            locateWithFallback(new LocateListener.LocateCallback() {
                @Override
                public void onLocation(DIDILocation location) {
                    LocSdkLogger.debug("first request wifi success = " + location.toString());
                }

                @Override
                public void onError(int errorCode, LocationError error) {
                    LocSdkLogger.debug("first request wifi fail= " + error.toString());
                }
            });
        }
    }

    private void initNlpProvider() {
        nlpProvider = GpsLocator.getInstance();
        nlpProvider.init(appContext);
    }

    private void startNlpProvider() {
        nlpProvider.start();
    }

    @Override
    public void pause() {
        // Undoes start: it detaches the listener, pauses the cache locator, stops the provider and
        // trace, and unregisters. The locator objects stay allocated so a later start can resume
        // them; only stop drops them.
        if (started) {
            BluetoothTracer.getInstance(appContext);
            releaseLocator();
            pauseCacheLocator();
            stopNlpProvider();
            stopWifiApTrace();
            WifiLocRequester.getInstance().unregister();
            SignalRegistry.getInstance().unregister();
            started = false;
        }
    }

    private void pauseCacheLocator() {
        if (cacheLocator != null) {
            cacheLocator.pause();
        }
    }

    private void releaseCacheLocator() {
        cacheLocator = null;
    }

    private void stopNlpProvider() {
        if (nlpProvider != null) {
            nlpProvider.stop();
        }
    }

    private void releaseNlpProvider() {
        nlpProvider = null;
    }

    @Override
    public void stop() {
        // pause must run first, because it needs the objects that clearLocators and the release
        // calls set to null afterwards. Calling stop when not started still nulls everything.
        pause();
        clearLocators();
        releaseCacheLocator();
        releaseNlpProvider();
        LocateManager.getInstance(appContext).stop();
    }

    /**
     * Most recent fix handed out, set by requestSingleLocation and ListenerWrapper. A non-null
     * value makes the locateWithFallback listener drop its result.
     */
    private DIDILocation lastLocation;

    /**
     * Written only when ApolloProxy.isLowConfidenceCheckEnabled is true, and kept between
     * requests.
     */
    private boolean insideBoundary = false;

    @Override
    public void requestSingleLocation(final LocateListener.LocateCallback callback) {
        // When the FLP setting is on, LocSwitch is enabled and the request gets the same code 101
        // error as a missing permission instead of a location.
        boolean forceCoordGCJ02 = LocationSettings.isFlpEnabled(appContext);
        com.didichuxing.bigdata.dp.locsdk.LocSwitch.getInstance().setEnabled(forceCoordGCJ02);
        if (LocationSettings.isLocationPermitted(appContext) && (!forceCoordGCJ02)) {
            FlpStats.reset();
            //请求网络定位
            WifiLocRequester.getInstance().maybeRequest();
            // May be null before the fused locator has any fix, which sends the request down the
            // refresh-and-fallback path below.
            LocateResponse response = locator.getLastResponse();
            DIDILocation loc = null;
            if (response != null) {
                loc = response.getLocation();
            }
            // A GPS last fix sets insideBoundary, and the caller's callback then gets the answer of
            // a network request instead. Providers not listed here keep the previous value.
            if (ApolloProxy.isLowConfidenceCheckEnabled()) {
                if (loc != null) {
                    if (loc.getProvider().equals(DIDILocation.TYPE_GPS)) {
                        insideBoundary = true;
                    } else if (loc.getProvider().equals(DIDILocation.TYPE_WIFI)
                            || loc.getProvider().equals(DIDILocation.flpProvider)
                            || loc.getProvider().equals(DIDILocation.TYPE_NLP)) {
                        insideBoundary = false;
                    }
                } else {
                    insideBoundary = false;
                }
                // When true, the method returns without SignalRegistry.attach and without touching
                // lastLocation or the cache locator.
                if (insideBoundary) {
                    locateWithNlp(callback);
                    return;
                }
            }
            SignalRegistry.getInstance().attach(appContext);
            if (loc != null) {
                DIDILocation copy = DIDILocation.copyOf(loc);
                // lastLocation is assigned after the callback runs, so inside onLocation it still
                // holds the previous fix.
                callback.onLocation(copy);
                lastLocation = copy;
                cacheLocator.cacheLocation(copy);
            } else {
                // Cleared before locateWithFallback so that request's listener passes its result
                // on. If a fused fix arrives through ListenerWrapper first, lastLocation becomes
                // non-null and the later network answer is dropped.
                lastLocation = null;
                locator.refresh();
                locateWithFallback(callback);
            }
        } else {
            // A new LocationError gets its code and message from reportError before it is handed
            // to the callback.
            LocationError error = new LocationError();
            reportError(appContext, 101, error);
            callback.onError(error.getErrorCode(), error);
        }
    }

    /**
     * Unlike locateWithFallback, this forwards every result and error without checking
     * lastLocation and without falling back to the provider's last fix.
     */
    private void locateWithNlp(final LocateListener.LocateCallback callback) {
        NlpLocator.NlpListener nlpListener = new NlpLocator.NlpListener() {
            @Override
            public void onLocation(DIDILocation location) {
                callback.onLocation(location);
            }

            @Override
            public void onError(LocationError error) {
                callback.onError(error.getErrorCode(), error);
            }
        };
        // The provider's last fix is seeded into the cache locator before the request; nlpProvider
        // is null after stop, so this path needs a started or inited strategy.
        cacheLocator.setLastLocation(DIDILocation.fromNlp(nlpProvider.getLastLocation(), ETraceSource.nlp, 1));
        cacheLocator.requestLocation(nlpListener);
    }

    /**
     * Passes the cache locator's answer on only while lastLocation is still null. A result
     * arriving after another path has delivered a fix is ignored, and neither onLocation nor
     * onError is called.
     */
    private void locateWithFallback(final LocateListener.LocateCallback callback) {
        NlpLocator.NlpListener listener = new NlpLocator.NlpListener() {
            @Override
            public void onLocation(DIDILocation location) {
                if (lastLocation == null) {
                    callback.onLocation(location);
                }
            }

            @Override
            public void onError(LocationError error) {
                if (lastLocation == null) {
                    // nlpProvider is null after stop; the error then goes to the caller unchanged.
                    if (nlpProvider == null) {
                        callback.onError(error.getErrorCode(), error);
                        return;
                    }
                    // With no fix yet, the provider's last known location is converted and
                    // delivered instead of the error, tracked as an event and cached. The caller
                    // sees the error only if that location is also null. lastLocation is not set
                    // here.
                    NlpLocation last = nlpProvider.getLastLocation();
                    if (last != null) {
                        DIDILocation location = DIDILocation.fromNlp(last, ETraceSource.nlp, 1);
                        callback.onLocation(location);
                        OmegaSDK.trackEvent("nlp_backup_outer_loop");
                        LocSdkLogger.info("[network locate]: use nlp as backup");
                        cacheLocator.cacheLocation(location);
                    } else {
                        callback.onError(error.getErrorCode(), error);
                    }
                }
            }
        };
        cacheLocator.setLastLocation(DIDILocation.fromNlp(nlpProvider.getLastLocation(), ETraceSource.nlp, 1));
        cacheLocator.requestLocation(listener);
    }

    @Override
    public void setIntervalMs(final long intervalMs) {
        // Applied later on the ThreadDispatcher thread, so a read of intervalMs right after this
        // call may still see the old value. The cache locator is skipped while stop has released
        // it.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                NetworkLocator.this.intervalMs = intervalMs;
                GpsStatusMonitor.getInstance().reset();
                if (cacheLocator != null) {
                    cacheLocator.setIntervalMs(intervalMs);
                }
            }
        });
    }

    @Override
    public void setListener(ResultCallback listener) {
        // bindListener hands this wrapped object, not the raw listener, to the fused locator on
        // start, and releaseLocator removes the same object.
        this.listener = new ListenerWrapper(listener);
    }

    @Override
    public void locate(long interval) {
        // Re-checks the system setting on each call: a disabled setting pauses everything, and
        // otherwise start runs, which does nothing if already started.
        if (LocationSettings.isLocationDisabled(appContext)) {
            pause();
        } else {
            start();
        }

        BluetoothTracer bluetoothTracer = BluetoothTracer.getInstance(appContext);
        // Brings the trace in line with the setting. It stops the trace if it is running but
        // disabled, and starts it if enabled but idle.
        if (bluetoothTracer.isRunning() && !LocationSettings.isWifiApTraceEnabled(appContext)) {
            stopWifiApTrace();
        } else if (!bluetoothTracer.isRunning() && LocationSettings.isWifiApTraceEnabled(appContext)) {
            startWifiApTrace();
        } else {
            bluetoothTracer.isRunning();
        }
        // locator is used without a null check, so locate after stop needs a new init first.
        locator.setLocatorType(Config.getLocatorType());
        GpsStatusMonitor.getInstance().flush();
        // Pushes the current mode and the given interval to the fused locator on every call.
        locator.updateStrategy(Config.getLocateMode(), interval);
        if (locateMode != Config.getLocateMode()) {
            locateMode = Config.getLocateMode();
        }
    }

    private void startWifiApTrace() {
        // The SDK support flag gates the whole trace; when it is unsupported the tracer is not
        // touched.
        wifiApStarted = SdkConfig.getInstance().isWifiApSupported();
        if (!wifiApStarted) {
            return;
        }

        if (appContext != null) {
            LocSdkLogger.debug("[WIFI AP]startTrace");
            TraceConfig.setEnabled(false);
            BluetoothTracer tracer = BluetoothTracer.getInstance(appContext);
            // Tracer logs are routed to LocSdkLogger at debug level, and the mode and debug flag
            // are set before start.
            tracer.setLogCallback(new TraceLogCallback() {
                @Override
                public void onLog(String log) {
                    LocSdkLogger.debug(log);
                }
            });
            tracer.setMode(2);
            tracer.setDebug(false);
            tracer.start();
        }
    }

    private com.ddtaxi.common.tracesdk.BluetoothCallback bluetoothCallback = new com.ddtaxi.common.tracesdk.BluetoothCallback() {
        @Override
        public void onScanned(List<BluetoothInfo.Bluetooth> bluetoothList) {

        }

        @Override
        public void onFound(List<BluetoothInfo.Bluetooth> bluetoothList) {

        }
    };

    private void stopWifiApTrace() {
        LocSdkLogger.debug("[WIFI AP]stopTrace");
        // Stops the tracer whenever a context exists, even if startWifiApTrace returned early and
        // never started it.
        if (appContext != null) {
            BluetoothTracer.getInstance(appContext).stop();
        }
    }

    private void initRequestManager() {
        locator = FusedLocator.getInstance();
        locator.init(appContext);
    }

    private void bindListener() {
        locator.setListener(listener);
    }

    private void releaseLocator() {
        if (locator != null) {
            locator.removeListener(listener);
        }
    }

    private void clearLocators() {
        // lastLocation is cleared along with the locator so that after a new init the first
        // request does not treat the old fix as current.
        locator = null;
        lastLocation = null;
    }

    private boolean isInBoundary(Location flpLoc, Location nlp) {
        if (flpLoc != null) {
            if (GeoBoundary.isInside(flpLoc.getLongitude(), flpLoc.getLatitude())) {
                LocSdkLogger.info(String.format(Locale.ENGLISH, "boundary flp: %.6f, %.6f, %d",
                        flpLoc.getLongitude(), flpLoc.getLatitude(), flpLoc.getTime()));
                return true;
            }
        } else {
            if (nlp != null && GeoBoundary.isInside(nlp.getLongitude(), nlp.getLatitude())) {
                LocSdkLogger.info(String.format(Locale.ENGLISH, "boundary nlp: %.6f, %.6f, %d",
                        nlp.getLongitude(), nlp.getLatitude(), nlp.getTime()));
                return true;
            }
        }
        return false;
    }

    /**
     * Sits between the fused locator and the client listener; a null delegate swallows both
     * callbacks.
     */
    private class ListenerWrapper implements ResultCallback {
        private ResultCallback delegate;

        public ListenerWrapper(ResultCallback listener) {
            this.delegate = listener;
        }

        @Override
        public void onLocation(DIDILocation location, long fixTime) {
            if (delegate == null) return;
            // Extras are written into the location object itself before delegation, so the client
            // and lastLocation see the same satellite count and signal level.
            location.getExtras().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", GpsStatusMonitor.getInstance().getFixSatelliteNum());
            location.getExtras().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL", GpsStatusMonitor.getInstance().getGpsSignalLevel());
            // Set before delegation so code run by the delegate already sees this fix as
            // lastLocation. This also stops pending fallback results from reaching their
            // callbacks.
            lastLocation = location;
            delegate.onLocation(location, fixTime);
        }

        @Override
        public void onError(LocationError error, long fixTime) {
            if (delegate == null) return;
            delegate.onError(error, fixTime);
        }
    }

    @Override
    public void dump(StringBuilder builder) {

    }

    private void checkAndReportError(LocationError error, LocationServiceRequest request, Context context) {
        if (LocationSettings.isLocationPermitted(context)
                && LocateManager.getInstance(context).isAvailable()) {
            if (request != null
                    && request.wifis.size() == 0
                    && request.cell.cellid_bsid == 0
                    && request.cell.neighcells.size() == 0) {
                reportError(context, 103, error);
            } else if (!NetworkUtils.isConnected(context)) {
                reportError(context, 301, error);
            } else if (error.getErrorCode() == 0) {
                reportError(context, 1000, error);
            }
        } else {
            reportError(context, 101, error);
        }
    }

    /**
     * Always sets the given code. Only codes 101, 301, 103 and 1000 also get a fixed message; any
     * other code leaves the existing message in place.
     */
    private void reportError(Context context, int code, LocationError error) {
        error.setErrorCode(code);
        switch (code) {
            case 101:
                error.setMessage("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
                break;
            case 301:
                error.setMessage("网络连接错误，请检查网络。");
                break;
            case 103:
                error.setMessage("无法获取用于定位的wifi热点或基站信息。");
                break;
            case 1000:
                error.setMessage("其他原因引起的定位失败。");
                break;
            default:
                break;
        }
    }
}
