/*
 * Records GPS status snapshots and sends two analytics events through OmegaSDK: one for a provider
 * status change and one for a gap between consecutive GPS fixes. saveSnapshot reads the current
 * state from DeviceInfo, VdrSettings, FLPManager and GpsManager and copies it into the public
 * static fields. It then stores a summary string in interruptionPeriods, keyed by wall-clock time.
 * trackGpsInterruption compares each fix time with lastGpsTime and reports a gap longer than
 * interruptionThresholdSeconds, attaching the cached snapshots. All state is static and shared; no
 * snapshot is kept until interruptionPeriods is assigned, and no gap is reported while the
 * threshold is not positive.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.didi.vdr.MemoryStats;
import com.didi.vdr.VdrSettings;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationSettings;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.cache.BoundedSizeMapCache;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.security.safecollector.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录卫星状态快照，并上报卫星断点和卫星状态埋点
 */
public class GpsStatusReporter {
    /**
     * Event names passed to OmegaSDK.trackEvent.
     */
    public static final String INTERRUPTION_EVENT = "pub_gps_interruption_bt";
    public static final String PROVIDER_STATUS_EVENT = "pub_gps_provider_status_bt";

    /**
     * Overwritten by saveSnapshot; both events read FLPManager.orderId directly, not this field.
     */
    public static String orderId = "";

    /**
     * 最近一次上次定位点的时间
     */
    public static long lastGpsTime = 0L;

    /**
     * 卫星断点的阈值（秒）
     */
    public static double interruptionThresholdSeconds = -1.0;
    /**
     * Only read in this class: copied into every interruption event and every snapshot summary, so
     * callers set them before saveSnapshot.
     */
    public static String gpsProviderStatus = "";
    public static String gpsProviderString = "";
    public static boolean isBackground = false;
    /**
     * In MB; stays -1 until the first snapshot.
     */
    public static double usedVmSize = -1;
    public static double vmSizeBytes = -1;
    public static boolean isEskfVersion = false;
    public static int driverState = -1;

    public static final int INVALID_VALUE = -1;
    public static final int STATE_NONE = 0;
    public static final int FLAG_ENABLED = 1;
    /**
     * When getTunnelState returns this value, gap detection is skipped.
     */
    public static final int TUNNEL_STATE_FLAG = 2;

    /**
     * -2 until the first snapshot; locSwitchLevel also falls back to -2 whenever appContext is
     * null.
     */
    public static int isTunnel = -2;
    public static int locSwitchLevel = -2;

    /**
     * 快照信息：保存时间 -> 状态摘要
     */
    public static BoundedSizeMapCache<Long, String> interruptionPeriods = null;

    /**
     * Copies of GpsManager readings, refreshed only by saveSnapshot.
     */
    public static int fixLocSatelliteNum = INVALID_VALUE;
    public static int totalSatelliteNum = INVALID_VALUE;
    public static float gpsSignalLevel = INVALID_VALUE;
    public static float fixLocGpsSignalLevel = INVALID_VALUE;
    public static String statusSummary = "";
    public static Context appContext = null;


    public static void setAppContext(Context context) {
        // A null argument leaves any earlier context in place.
        if (context == null) {
            return;
        }
        appContext = context;
    }

    /**
     * 已使用的内存大小，以MB为单位，保留两位小数
     */
    private static double computeUsedVmSize() {
        // Bytes to MB rounded to two decimals, e.g. 123,456,789 / 1,048,576 = 117.7375, times 100
        // rounds to 11774, giving 117.74.
        return Math.round(MemoryStats.instance.getUsedVmSize() / 1_048_576d * 100) / 100d;
    }

    public static void reportProviderStatus(String providerString, String providerStatus) {
        // Nothing is sent while tracking is disabled.
        if (!SdkConfig.isTrackingEnabled()) {
            return;
        }

        Map<String, Object> providerDict = new HashMap<>();
        providerDict.put("gps_provider_string", providerString);
        providerDict.put("gps_provider_status", providerStatus);
        providerDict.put("device_model", DeviceInfo.getDeviceModel());
        providerDict.put("is_eskf_version", VdrSettings.isEskfVersion());
        // Live values, not the snapshot fields.
        providerDict.put("order_id", FLPManager.orderId);
        providerDict.put("driver_state", FLPManager.currentBizState);
        providerDict.put("is_back_ground", DeviceInfo.isBackground());
        providerDict.put("build_version_sdk_int", Build.VERSION.SDK_INT);
        OmegaSDK.trackEvent(PROVIDER_STATUS_EVENT, providerDict);
    }

    public static void trackGpsInterruption(Location location) {

        // 仅在高频定位模式下检测卫星断点
        if (GpsManager.getInstance().getIntervalValue() != DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.getValue()) {
            return;
        }

        // 隧道状态为 TUNNEL_STATE_FLAG 时不检测
        if (FLPManager.getInstance().getTunnelState() == TUNNEL_STATE_FLAG) {
            return;
        }

        // Returning here, as with the early returns above, leaves lastGpsTime unchanged, so the
        // next gap is measured from the last fix that got past them.
        if (location == null) {
            return;
        }

        long currentTime = location.getTime();
        long gpsIntervalMills = currentTime - lastGpsTime;
        // lastGpsTime 0 marks the first fix, and a threshold of 0 or less turns detection off.
        // Example: lastGpsTime 10,000 ms, current fix 13,500 ms, threshold 3.0 s gives 3,500 >
        // 3,000, so an event is sent.
        if (lastGpsTime > 0 && interruptionThresholdSeconds > 0 && gpsIntervalMills > interruptionThresholdSeconds * 1000
                && SdkConfig.isTrackingEnabled()) {

            Map<String, Object> interruption = new HashMap<>();
            // 卫星状态
            interruption.put("gps_provider_status", gpsProviderStatus);
            interruption.put("gps_provider_string", gpsProviderString);
            // The snapshot history goes in as its toString form and is left out while the cache is
            // null.
            if (interruptionPeriods != null) {
                interruption.put("gps_status_interruption_period", interruptionPeriods.toString());
            }
            // Gap in milliseconds.
            interruption.put("gps_interruption_time", gpsIntervalMills);
            interruption.put("last_gps_time", lastGpsTime);
            interruption.put("is_eskf_version", VdrSettings.isEskfVersion());
            interruption.put("build_version_sdk_int", Build.VERSION.SDK_INT);
            interruption.put("device_model", DeviceInfo.getDeviceModel());
            interruption.put("is_back_ground", DeviceInfo.isBackground());
            interruption.put("driver_state", FLPManager.currentBizState);
            interruption.put("order_id", FLPManager.orderId);
            interruption.put("used_vm_size", computeUsedVmSize());
            interruption.put("loc_switch_level", LocationSettings.getLocSwitchLevel(appContext));
            interruption.put("is_tunnel", FLPManager.getInstance().getTunnelState());
            // 定位点的卫星个数
            interruption.put("fix_loc_satellite_num", GpsManager.getInstance().getFixLocSatelliteNum());
            interruption.put("gps_signal_level", GpsManager.getInstance().getGpsSignalLevel());
            interruption.put("total_satellite_num", GpsManager.getInstance().getTotalSatelliteNum());
            interruption.put("fix_loc_gps_signal_level", GpsManager.getInstance().getFixLocGpsSignalLevel());
            // lastGpsTime is updated below whether or not an event was sent.
            OmegaSDK.trackEvent(INTERRUPTION_EVENT, interruption);
        }
        // 记录当前点的时间
        lastGpsTime = location.getTime();
    }

    // 保存当前状态快照，以当前时间为键放入快照缓存
    public static void saveSnapshot() {
        // While the cache is null, the static fields are not refreshed either.
        if (interruptionPeriods == null) {
            return;
        }

        // Read from live sources and kept in the public fields, so the last snapshot's values stay
        // readable after this call.
        isBackground = DeviceInfo.isBackground();
        usedVmSize = computeUsedVmSize();
        isEskfVersion = VdrSettings.isEskfVersion();
        orderId = FLPManager.orderId;
        driverState = FLPManager.currentBizState;
        if (appContext != null) {
            locSwitchLevel = LocationSettings.getLocSwitchLevel(appContext);
        } else {
            // Uses the same -2 as the initial value, marking that no context was available.
            locSwitchLevel = -2;
        }
        isTunnel = FLPManager.getInstance().getTunnelState();

        fixLocSatelliteNum = GpsManager.getInstance().getFixLocSatelliteNum();
        totalSatelliteNum = GpsManager.getInstance().getTotalSatelliteNum();
        gpsSignalLevel = GpsManager.getInstance().getGpsSignalLevel();
        fixLocGpsSignalLevel = GpsManager.getInstance().getFixLocGpsSignalLevel();

        // Comma-separated key:value pairs using the same keys as the interruption event.
        statusSummary = "gps_provider_status:" + gpsProviderStatus
                + ",gps_provider_string:" + gpsProviderString
                + ",is_back_ground:" + isBackground
                + ",used_vm_size:" + usedVmSize
                + ",is_eskf_version:" + isEskfVersion
                + ",order_id:" + orderId
                + ",driver_state:" + driverState
                + ",loc_switch_level:" + locSwitchLevel
                + ",is_tunnel:" + isTunnel
                + ",fix_loc_satellite_num:" + fixLocSatelliteNum
                + ",gps_signal_level:" + gpsSignalLevel
                + ",total_satellite_num:" + totalSatelliteNum
                + ",fix_loc_gps_signal_level:" + fixLocGpsSignalLevel;
        // The key is the device clock in milliseconds, not location.getTime, which the gap check
        // uses.
        interruptionPeriods.put(System.currentTimeMillis(), statusSummary);
    }

}
