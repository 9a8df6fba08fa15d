/*
 * Supplies locations by preferring the last GPS fix held by GpsManager and otherwise falling back
 * to the network locator, with GpsLocator's last location as a second backup. reload() fetches and
 * starts the locator singletons. start() and stop() switch the listener, GPS, network locating and
 * WiFi AP tracing on and off as a pair guarded by one flag. destroy() stops everything and drops
 * the references. updateStrategy() brings the running state back in line with permission and trace
 * settings and reacts to locate-mode changes.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didi.flp.utils.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocateError;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.RawLocation;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.ddtaxi.common.tracesdk.TraceListener;
import com.ddtaxi.common.tracesdk.WifiApTracer;

/**
 * Location strategy that combines the GpsLocator, GpsManager (held as wifiLocator) and NlpLocator
 * singletons. reload() must run before start() or locate(), because those use the locators without
 * null checks.
 */
public class DegradeStrategy implements LocationStrategy {
    private static final String logTag = "DegradeStrategy ";
    private Context context;
    /**
     * Captured at construction and refreshed by reload(); updateStrategy() compares it with the
     * current config mode to detect a change.
     */
    private Config.LocateMode locateMode = Config.getLocateMode();
    private GpsLocator gpsLocator;
    /**
     * Holds the GpsManager singleton; locate() reads its last GPS location, and updateStrategy()
     * stops it or sets its scan interval.
     */
    private GpsManager wifiLocator;
    private NlpLocator nlpLocator;

    private boolean wifiApAvailable = false;

    /**
     * Makes start() and stop() idempotent, so repeated calls neither add the listener twice nor
     * restart the locators.
     */
    private boolean started = false;

    DegradeStrategy(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSignal(StatusEvent event) {

    }

    @Override
    public void reload() {
        locateMode = Config.getLocateMode();

        initWifi();
        // initNlp() obtains and starts the GpsLocator singleton; the network locator itself is
        // created by initNlpLocator() on the next line.
        initNlp();
        initNlpLocator();
    }

    @Override
    public void start() {
        if (!started) {
            registerWifiListener();
            startGps();
            startNlp();
            // Settings gate the AP trace here, and startWifiApTrace() also checks the SdkConfig
            // flag, so both must allow it.
            if (LocationSettings.isWifiApTraceAllowed(context)) {
                startWifiApTrace();
            }
            started = true;
        }
    }

    private void initNlp() {
        gpsLocator = GpsLocator.getInstance();
        gpsLocator.start(context);
    }

    private void startGps() {
        gpsLocator.startLocating();
    }

    @Override
    public void destroy() {
        // stop() must run before the clear calls, because its helpers skip any locator reference
        // that is already null, which would leave the locators running.
        stop();
        clearWifi();
        clearGps();
        clearNlp();
    }

    @Override
    public void stop() {
        if (started) {
            unregisterWifiListener();
            stopGps();
            stopNlp();
            // Called whether or not tracing was ever started; it only logs and stops the tracer.
            stopWifiApTrace();

            started = false;
        }
    }

    private void stopGps() {
        if (gpsLocator != null) {
            gpsLocator.stopLocating();
        }
    }

    private void clearGps() {
        gpsLocator = null;
    }

    @Override
    public void locate(final LocateListener.LocateCallback callback) {
        // Without permission the callback fails at once with code 101 and its permission message,
        // and the locators are not touched.
        if (LocationSettings.isPermissionDenied(context)) {
            LocateError error = new LocateError();
            fillErrorMessage(context, 101, error);
            callback.onFail(error.getErrorCode(), error);
            return;
        }
        // A GPS fix from GpsManager wins; when there is none, or it carries no Location, the
        // network path is taken.
        RawLocation rl = wifiLocator.getLastGpsLocation();
        if (rl == null || rl.getLocation() == null) {
            locateWithNlp(callback);
        } else {
            callback.onSuccess(DIDILocation.create(rl, ETraceSource.gps, 1));
        }
    }

    /**
     * Gives no immediate answer: it seeds nlpLocator with GpsLocator's last location tagged as nlp
     * and installs a listener, and the caller's callback fires only when nlpLocator invokes that
     * listener.
     */
    private void locateWithNlp(final LocateListener.LocateCallback callback) {
        NlpLocator.NlpListener listener = new NlpLocator.NlpListener() {

            @Override public void onSuccess(DIDILocation location) {
                callback.onSuccess(location);
            }

            @Override public void onFail(LocateError error) {
                // The listener can outlive destroy(), which nulls gpsLocator, so the network error
                // is then passed straight through.
                if (gpsLocator == null) {
                    callback.onFail(error.getErrorCode(), error);
                    return;
                }
                RawLocation rawLocation = gpsLocator.getLastLocation();
                // Backup path: GpsLocator's last location is reported as a success tagged nlp,
                // tracked as an event and fed back to nlpLocator through reportLocation().
                if (rawLocation != null) {
                    DIDILocation loc = DIDILocation.create(rawLocation, ETraceSource.nlp, 1);
                    callback.onSuccess(loc);
                    OmegaSDK.trackEvent("nlp_backup_outer_loop");
                    LocSdkLogger.log("[network locate]: use nlp as backup");
                    nlpLocator.reportLocation(loc);
                } else {
                    callback.onFail(error.getErrorCode(), error);
                }

            }
        };

        RawLocation rawLocation = gpsLocator.getLastLocation();

        DIDILocation loc = DIDILocation.create(rawLocation, ETraceSource.nlp, 1);

        nlpLocator.setLastLocation(loc);

        // The listener is set only after the last location has been seeded.
        nlpLocator.setListener(listener);
    }

    @Override
    public void scheduleScan(long delay) {
        // The scan runs on the dispatcher thread, not the caller's, once the delay has passed.
        ThreadDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GpsManager.getInstance().scan();
            }
        }, delay);
    }

    @Override
    public void updateStrategy(long scanDelay) {
        // Permission decides between running and stopped on each update; the started flag turns
        // repeated calls into no-ops.
        if (LocationSettings.isPermissionDenied(context)) {
            stop();
        } else {
            start();
        }

        WifiApTracer wifiApTracer = WifiApTracer.getInstance(context);
        // The tracer is touched only when its running state disagrees with the setting, for
        // example running while no longer allowed leads to a stop.
        if (wifiApTracer.isRunning() && !LocationSettings.isWifiApTraceAllowed(context)) {
            stopWifiApTrace();
        } else if (!wifiApTracer.isRunning() && LocationSettings.isWifiApTraceAllowed(context)) {
            startWifiApTrace();
        }

        GpsManager.getInstance().refresh();

        Config.LocateMode newMode = Config.getLocateMode();
        // On a mode change the GpsManager is stopped, and it is not restarted here.
        if (locateMode != newMode) {
            if (wifiLocator != null) {
                wifiLocator.stop();
            }
            locateMode = newMode;
        }
        // The scan interval is applied on every update while the mode is SAVE_GPS_POWER, whether
        // or not the mode just changed.
        if (locateMode == Config.LocateMode.SAVE_GPS_POWER) {
            if (wifiLocator != null) {
                wifiLocator.setScanInterval(scanDelay);
            }
        }
    }

    @Override
    public void dump(StringBuilder builder) {

    }

    private void startWifiApTrace() {
        // Read again from SdkConfig on each call; when the flag is disabled the tracer is left
        // untouched.
        wifiApAvailable = SdkConfig.getInstance().isWifiApTraceEnabled();
        if (!wifiApAvailable) {
            return;
        }

        if (context != null) {
            LocSdkLogger.debug(logTag + "[WIFI AP]startTrace");
            WifiApTracer wifiApTracer = WifiApTracer.getInstance(context);
            wifiApTracer.setListener(new TraceListener() {
                @Override
                public void onTrace(String s) {
                    LocSdkLogger.debug(s);
                }
            });
            // The tracer is set to a period of 2, with uploads disabled, and its trace strings are
            // only logged.
            wifiApTracer.setPeriod(2);
            wifiApTracer.setUploadEnabled(false);
            wifiApTracer.start();
        }
    }

    private void stopWifiApTrace() {
        LocSdkLogger.debug(logTag + "[WIFI AP]stopTrace");
        if (context != null) {
            WifiApTracer.getInstance(context).stop();
        }
    }

    //region wifi/wifi-tracer定位相关
    private void initWifi() {
        wifiLocator = GpsManager.getInstance();
        wifiLocator.start(context);
    }

    /**
     * Its onLocation does nothing; locate() reads GpsManager's last location directly instead.
     */
    private GpsManager.GpsListener wifiListener = new GpsManager.GpsListener() {


        @Override
        public void onLocation(RawLocation location) {
        }
    };

    private void registerWifiListener() {
        wifiLocator.addListener(wifiListener);
    }

    private void unregisterWifiListener() {
        if (wifiLocator != null) {
            wifiLocator.removeListener(wifiListener);
        }
    }

    private void clearWifi() {
        wifiLocator = null;
    }
    //endregion wifi/wifi-tracer定位相关

    //region network定位相关
    private void initNlpLocator() {
        // The flpEnabled setting chooses between the shared NlpLocator instance and a fresh one
        // owned by this strategy.
        if (SdkConfig.config().flpEnabled) {
            nlpLocator = NlpLocator.getInstance(context);
        } else {
            nlpLocator = new NlpLocator(context);
        }
    }

    private void startNlp() {
        nlpLocator.start();
        logFirstRequest();
    }

    private void stopNlp() {
        if (nlpLocator != null) {
            nlpLocator.stop();
        }
    }

    private void clearNlp() {
        nlpLocator = null;
    }

    private void logFirstRequest() {
        // Because && binds tighter than ||, the forced flag triggers the first request even when
        // context is null, while the enabled flag also needs a non-null context.
        if (context != null && ApolloProxy.getInstance().isWifiFirstRequestEnabled()
                || ApolloProxy.getInstance().isWifiFirstRequestForced()) {
            // The result of this first request is only logged.
            locateWithNlp(new LocateListener.LocateCallback() {
                @Override
                public void onSuccess(DIDILocation location) {
                    LocSdkLogger.debug("first request wifi success = " + location.toString());
                }

                @Override
                public void onFail(int errorCode, LocateError error) {
                    LocSdkLogger.debug("first request wifi fail= " + error.toString());
                }
            });
        }
    }
    //endregion network定位相关

    private void fillErrorMessage(Context context, int errorCode, LocateError locateError) {
        locateError.setErrorCode(errorCode);
        // Only codes 103, 301, 101 and 1000 get a message; any other code is set without changing
        // the message.
        switch (errorCode) {
            case 103:
                locateError.setErrorMessage("无法获取用于定位的wifi热点或基站信息。");
                break;
            case 301:
                locateError.setErrorMessage("网络连接错误，请检查网络。");
                break;
            case 101:
                locateError.setErrorMessage("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
                break;
            case 1000:
                locateError.setErrorMessage("其他原因引起的定位失败。");
                break;
            default:
                //do nothing
        }
    }
}
