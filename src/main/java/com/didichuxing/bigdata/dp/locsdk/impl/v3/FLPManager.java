/*
 * Singleton that feeds GPS fixes, GPS status and Bluetooth locations into the fused location
 * provider, and passes the provider's results to registered listeners on the main thread. The
 * provider starts when the first listener is added and stops when the last one is removed. When
 * the provider asks for a network fix, the request is built and sent on the worker thread. Its
 * results go back on the network thread through the callback that the provider handed over with
 * setCallback. Business state changes are stored in static fields and forwarded to the provider
 * and to other components.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.ddtaxi.common.tracesdk.TraceSdk;
import com.didi.flp.FlpListener;
import com.didi.flp.FlpLogCallback;
import com.didi.flp.FlpProvider;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.net.FlpCallback;
import com.didi.flp.net.FlpLocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.LocationBroadcaster;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.bigdata.dp.locsdk.RequestCallback;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.SdkLocation;
import com.didichuxing.bigdata.dp.locsdk.UiNotifier;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateManager;
import com.didichuxing.bigdata.dp.locsdk.check.CheckMonitor;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public class FLPManager implements BizStateListener {

    /**
     * Returned by getFlpState while no provider is running.
     */
    public static final int INVALID_STATUS = -1;

    public static final int STATUS_DISABLED = 0;
    public static final int STATUS_ENABLED = 2;
    public static final int STATUS_ERROR = 1;

    /**
     * startFlp does nothing while this is null, so setContext has to be called before the first
     * addListener.
     */
    private Context context;
    private FlpProvider flpProvider;
    private FlpCallback locationCallback;
    private GpsManager gpsManager;
    /**
     * Previous GPS fix, used only to measure the gap to the next one.
     */
    private SdkLocation lastLocation = null;

    private BluetoothManager bluetoothManager;

    /**
     * Time that the provider passed with its most recent location-update request; written on the
     * worker thread just before requestWifiLocation reads it.
     */
    private long locationTime;
    /**
     * Wall-clock time at which the current network request was built; it stamps every NetLocation
     * made from that request's answer.
     */
    private long requestTime;
    /**
     * Static business fields, written only by onStateChanged and read through the static getters.
     */
    public static String bizInfo = "";

    /**
     * Stays -1 until the first state change; unmapped states store Integer.MIN_VALUE.
     */
    public static int currentBizState = -1;
    public static String orderId = "";

    public static String getOrderId() {
        return orderId;
    }

    public static String getCurrentBizStateString() {
        return String.valueOf(currentBizState);
    }

    public static String getBizInfo() {
        return bizInfo;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        final static FLPManager INSTANCE = new FLPManager();
    }

    public static FLPManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FLPManager() {
    }

    /**
     * Hands timing data to the provider before the fix itself. From API N the elapsed time is
     * passed in nanoseconds, below that in milliseconds, so setGpsTimes gets different units on
     * different OS versions.
     */
    GpsManager.GpsListener gpsLocationListener = new GpsManager.GpsListener() {
        @Override
        public void onLocation(SdkLocation location) {

            if (flpProvider != null) {

                if (gpsManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        flpProvider.setGpsTimes(gpsManager.getElapsedNanos(), gpsManager.getUtcTime());
                    } else {
                        flpProvider.setGpsTimes(gpsManager.getElapsedMillis(), gpsManager.getUtcTime());
                    }
                }

                flpProvider.setLocation(location.getLocation());
                if (gpsManager != null) {
                    flpProvider.setSensorState(gpsManager.getStatus());
                }

                // Long gap since the previous GPS fix: refresh the permission flags
                if (lastLocation != null && SdkConfig.getMaxLocationAgeSeconds() > 0 && (location.getTime() - lastLocation.getTime()) > 1000L * SdkConfig.getMaxLocationAgeSeconds()) {
                    // With a max age of 30 seconds, fixes at 10000 and 41000 ms are 31000 ms
                    // apart, which is more than 30000, so the flags are read again. A setting of 0
                    // or less turns the check off, and the first fix never triggers it because
                    // lastLocation is still null.
                    flpProvider.setPermissions(PermissionSwitchUtils.getInstance().getPermissionFlags(context));
                }
            }
            // This is stored even when no provider is running, so after a restart the first gap is
            // measured against a fix from the earlier session.
            lastLocation = location;
        }
    };

    /**
     * Forwards the satellite count and PVT string; the stop event is ignored.
     */
    GpsManager.StatusListener gpsStatusListener = new GpsManager.StatusListener() {
        @Override
        public void onGpsStatus(String pvtStr, long satellites) {
            if (flpProvider != null) {
                flpProvider.setGpsStatus(satellites, pvtStr);
            }
        }

        @Override
        public void onStop() {
        }
    };

    /**
     * Puts the elapsed realtime and source byte into a fresh Bundle under fixed keys.
     * Location.setExtras replaces any extras the location already had.
     */
    BluetoothManager.BluetoothListener bluetoothListener = new BluetoothManager.BluetoothListener() {
        @Override
        public void onLocation(BluetoothLocation bluetoothLocation) {
            if (flpProvider != null && bluetoothListener != null) {
                Location location = bluetoothLocation.getLocation();
                Bundle extras = new Bundle();
                extras.putLong("didi_bt_loc_elapsed_realtime", bluetoothLocation.getElapsedRealtime());
                extras.putByte("didi_bt_loc_source", bluetoothLocation.getSource());
                location.setExtras(extras);
                flpProvider.setBluetoothLocation(location);
            }
        }
    };

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Order matters: the worker thread is started first, because the provider's update requests
     * post to it. The provider's callbacks are set before start() so that no early output is lost.
     * After that come GPS, Bluetooth, business-state and check-monitor registration. The
     * application context is used for the provider.
     */
    private void startFlp() {
        if (context != null) {
            ThreadDispatcher.getWorkerThread().start();
            // start Flp service
            flpProvider = FlpProvider.getInstance(context.getApplicationContext());
            flpProvider.setLogCallback(new FlpLogCallback() {
                @Override
                public void onDebug(String msg) {
                    LocSdkLogger.debug(msg);
                }

                @Override
                public void onInfo(String msg) {
                    LocSdkLogger.info(msg);
                }

                @Override
                public void onNotify(String msg) {
                    UiNotifier.getInstance().notifyUi(msg);
                }
            });
            flpProvider.setListener(new FlpListener() {
                @Override
                public void onFlpLocation(final FLPLocation location) {
                    // Any result whose provider is not "inertial" clears the low-confidence flag.
                    // Delivery is posted to the main thread, so listeners are always called there.
                    LocationRecorder.record(location);
                    // 除了inertial都认为是高精度定位
                    if (!Objects.equals(location.getProvider(), "inertial")) {
                        LowConfidenceDetector.getInstance().setLowConfidence(false);
                    }
                    ThreadDispatcher.getMainThread().post(new Runnable() {
                        @Override
                        public void run() {

                            notifyListeners(location);
                        }
                    });
                }

                @Override
                public void onDLocation(final DLocation location) {
                    LocationRecorder.record(location);
                    // 除了flp-inertial都认为是高精度定位
                    if (!Objects.equals(location.getSource(), "flp-inertial")) {
                        LowConfidenceDetector.getInstance().setLowConfidence(false);
                    }
                    ThreadDispatcher.getMainThread().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyListeners(location);
                        }
                    });
                }

                @Override
                public void onLocation(final Location location) {
                    LocationRecorder.recordSystemLocation(location);
                    // 系统定位都认为是高精度定位
                    LowConfidenceDetector.getInstance().setLowConfidence(false);
                    ThreadDispatcher.getMainThread().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyListeners(location);
                        }
                    });
                }

                @Override
                public void onStatusChanged(int i) {

                }
            });
            // The provider asks here for a network fix. The work runs on the worker thread, and
            // setCallback keeps the object that later receives the answer or the error.
            flpProvider.setLocationUpdateListener(new FlpLocationListener() {
                @Override
                public void onLocation(final long time, final Location location) {
                    ThreadDispatcher.getWorkerThread().post(new Runnable() {
                        @Override
                        public void run() {
                            locationTime = time;
                            requestWifiLocation(location);
                        }
                    });
                }

                @Override
                public void setCallback(FlpCallback callback) {
                    locationCallback = callback;
                }
            });
            // The tracer is attached before start so that tracing covers the whole session.
            flpProvider.setTracer(TraceSdk.create(context));
            flpProvider.start();

            gpsManager = GpsManager.getInstance();
            gpsManager.init(context);
            gpsManager.register(gpsLocationListener);
            gpsManager.register(gpsStatusListener);
            bluetoothManager = BluetoothManager.getInstance();
            bluetoothManager.addListener(bluetoothListener);

            BizStateManager.getInstance().addListener(this);

            CheckMonitor.INSTANCE.start();
        }
    }


    /**
     * Sends the request synchronously on the worker thread. A null location returns at once and
     * reports nothing, not even an error. Only a request flagged wifi or mixed is sent. Any other
     * flag answers onError(0) on the network thread. If the send returns null or has no locations,
     * no callback is made.
     */
    private void requestWifiLocation(Location location) {
        if (location == null) {
            return;
        }
        // A new sender is made for each request, so request state is not shared between calls.
        final LocationRequestSender sender = new LocationRequestSender(context);
        requestTime = System.currentTimeMillis();
        LocationServiceRequest request = sender.buildRequest();
        // The FLP time of this request, kept for its own answer: a newer request overwrites locationTime.
        final long requestLocationTime = locationTime;
        if (request.valid_flag == ValidFlagEnum.wifi.ordinal() || request.valid_flag == ValidFlagEnum.mixed.ordinal()) {
            final List<NetLocation> netLocations = new ArrayList<NetLocation>();
            RequestCallback callback = new RequestCallback();
            // The provider's location is attached to the request before sending.
            sender.addLocation(location, 1);
            LocationServiceResponse ret = sender.send(callback);
            if (ret != null && ret.locations != null) {
                for (location_info_t i : ret.locations) {
                    // All results of one response share the same requestTime stamp.
                    netLocations.add(toNetLocation(i, requestTime));
                }
                ThreadDispatcher.getNetworkThread().post(new Runnable() {
                    @Override
                    public void run() {
                        if (locationCallback != null) {
                            // The time passed in by FLP with this location, echoed back so the
                            // results can be matched to it.
                            locationCallback.onLocations(requestLocationTime, netLocations);
                        }
                    }
                });
            }
        } else {
            ThreadDispatcher.getNetworkThread().post(new Runnable() {
                @Override
                public void run() {
                    if (locationCallback != null) {
                        locationCallback.onError(0);
                    }
                }
            });
        }
    }

    /**
     * Copies GCJ latitude and longitude, accuracy and confidence. The timestamp is the time the
     * request was built, not the time the response came back.
     */
    private NetLocation toNetLocation(location_info_t info, long time) {
        NetLocation netLocation = new NetLocation();
        netLocation.setTimeStamp(time);
        netLocation.setAccuracy(info.accuracy);
        netLocation.setConfidence(info.confidence);
        netLocation.setLat(info.lat_gcj);
        netLocation.setLon(info.lon_gcj);
        return netLocation;
    }

    /**
     * Stops the worker thread first so that no further network requests run. Each manager is
     * unregistered and set to null, so the null checks in the listeners and public setters skip
     * their work after stopping. Called from removeListener when the set becomes empty.
     */
    private void stopFlp() {
        LocSdkLogger.debug("FLPManager stop mFLPProvider=" + flpProvider + " mGpsManager=" + gpsManager);
        ThreadDispatcher.getWorkerThread().stop();

        if (gpsManager != null) {
            gpsManager.unregister(gpsLocationListener);
            gpsManager.unregister(gpsStatusListener);
            gpsManager = null;
        }

        if (flpProvider != null) {
            flpProvider.stop();
            flpProvider = null;
        }

        if (bluetoothManager != null) {
            bluetoothManager.removeListener(bluetoothListener);
            bluetoothManager = null;
        }

        BizStateManager.getInstance().removeListener(this);
        CheckMonitor.INSTANCE.stop();
    }

    public interface LocationListener {
        void onStatusChanged(int status);

        void onLocation(Location location);

        void onFlpLocation(FLPLocation location);

        void onDLocation(DLocation location);

    }

    /**
     * CopyOnWriteArraySet lets notifyListeners iterate on the main thread while listeners are
     * added or removed elsewhere; adding an existing listener again leaves a single entry.
     */
    CopyOnWriteArraySet<LocationListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Synchronized with addListener so that start and stop, which depend on whether the set is
     * empty, cannot interleave. Removing a listener when the set is already empty still calls
     * stopFlp again.
     */
    public synchronized void removeListener(LocationListener l) {
        listeners.remove(l);
        if(listeners.isEmpty()) {
            stopFlp();
            LocSdkLogger.info("removeListenFLP stop");
        }
    }

    /**
     * The provider is started before the listener is added, and only when the set is empty. Adding
     * a second listener, or the same one twice, does not start it again.
     */
    public synchronized void addListener(LocationListener l) {
        if(listeners.isEmpty()) {
            startFlp();
            LocSdkLogger.info("requestListenFLP start");
        }
        listeners.add(l);
    }

    /**
     * These fan-out methods run on the main thread through the posts in startFlp.
     */
    private void notifyListeners(FLPLocation location) {
        for (LocationListener listener : listeners) {
            listener.onFlpLocation(location);
        }
    }

    private void notifyListeners(DLocation location) {
        for (LocationListener listener : listeners) {
            listener.onDLocation(location);
        }
    }

    private void notifyListeners(Location location) {
        for (LocationListener listener : listeners) {
            listener.onLocation(location);
        }
    }


    /**
     * The static fields, the broadcaster, the check monitor and the location store are updated
     * synchronously, and all of them receive Integer.MIN_VALUE for unmapped states. The provider
     * update is posted to the main thread. It is skipped for unmapped states and when no provider
     * is running.
     */
    @Override
    public void onStateChanged(BizState state, final String orderId, final String info) {
        // 记下当前业务状态
        final int stateCode = toStateCode(state);
        currentBizState = stateCode;
        FLPManager.orderId = orderId;
        bizInfo = info;
        LocationBroadcaster.setBizState(stateCode);
        ThreadDispatcher.getMainThread().post(new Runnable() {
            @Override
            public void run() {
                if (flpProvider != null && stateCode != Integer.MIN_VALUE) {
                    flpProvider.setOrderState(stateCode, orderId, info);
                }
            }
        });
        CheckMonitor.INSTANCE.setState(stateCode);
        LocationStore.getInstance().updateOrderState(orderId, stateCode);
    }

    /**
     * Maps each business state to the provider's numeric code; for example ORDER_ONTRIP gives 4
     * and ORDER_CANCEL gives 6. Any other state gives Integer.MIN_VALUE.
     */
    private int toStateCode(BizState state) {
        switch (state) {
            case USER_DRIVER_START_OFF:
                return 0;
            case USER_DRIVER_END_OFF:
                return 1;
            case ORDER_PICKUP:
                return 2;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
            default:
                return Integer.MIN_VALUE;
        }
    }

    /**
     * Returns -1 when no provider is running; otherwise returns the provider's own state.
     */
    public int getFlpState() {
        if (flpProvider != null) {
            return flpProvider.getState();
        } else {
            return INVALID_STATUS;
        }
    }

    /**
     * Ignored while the provider is stopped.
     */
    public void setFlpState(int state) {
        if (flpProvider != null) {
            flpProvider.setState(state);
        }
    }

    /**
     * Reports 0 while no provider is running.
     */
    public int getTunnelState() {
        return flpProvider != null ? flpProvider.getTunnelState() : 0;
    }

    /**
     * While stopped, the value is only logged and then dropped.
     */
    public void setNaviStopInfo(int stopInfo) {
        if (flpProvider != null) {
            flpProvider.setNaviStopInfo(stopInfo);
        } else {
            LocSdkLogger.info("FLPManager::setNaviStopInfo mFLPProvider is null");
        }
    }

    /**
     * didiLocation must not be null. The converted fix is dropped without notice when no provider
     * is running.
     */
    public void setWifiLocation(DIDILocation didiLocation) {
        if (flpProvider != null) {
            DidiWifiLocation location = didiLocation.toWifiLocation();
            flpProvider.setWifiLocation(location);
        }
    }


}
