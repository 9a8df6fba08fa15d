/*
 * Watches consecutive GPS fixes and reports a suspected position jump. Each fix is compared with
 * the previous one, which is kept in a static field. When both the distance and the implied speed
 * exceed the configured thresholds, the pair is written as a hand-built JSON object with user,
 * satellite-count, base and jump sections. That JSON is encoded as UTF-8, compressed and encoded,
 * then posted on the upload executor so the caller never waits on the network.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.ddtaxi.common.tracesdk.TraceSdk;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DecimalFormatter;
import com.didichuxing.bigdata.dp.locsdk.GeoUtils;
import com.didichuxing.bigdata.dp.locsdk.LocSdkLogger;
import com.didichuxing.bigdata.dp.locsdk.SdkConfig;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.http.HttpClient;
import com.didichuxing.security.safecollector.DeviceInfo;

import java.io.UnsupportedEncodingException;

/**
 * 定位漂移上传
 */
public class LocationJumpUploader {

    /**
     * Baseline fix for the distance and speed checks. This is shared static state that is not
     * synchronized, and only onGpsLocation writes it.
     */
    public static DIDILocation lastLocation;

    public static void onGpsLocation(Location location) {
        if (!SdkConfig.isEnabled()) {
            return;
        }

        if (location == null) {
            return;
        }

        DIDILocation curLocation = DIDILocation.create(location, "gps",
                1, System.currentTimeMillis());

        // Takes a local copy so the whole comparison uses one value, even though the static field
        // is reassigned at the end.
        DIDILocation lastLocation = LocationJumpUploader.lastLocation;
        // The first fix only seeds the baseline, because no jump can be judged without a
        // predecessor.
        if (lastLocation == null) {
            LocationJumpUploader.lastLocation = curLocation;
            return;
        }

        double distance = GeoUtils.getDistance(lastLocation.getLongitude(), lastLocation.getLatitude(),
                location.getLongitude(), location.getLatitude());

        if (distance > SdkConfig.getJumpConfig().jumpDistanceThreshold) {
            // Whole seconds between the two fix times. Integer division truncates, so fixes less
            // than a second apart give 0 and are skipped, which also guards the division below.
            // For example, a distance of 900 over 3500 ms gives timeDiff 3 and speed 300.
            long timeDiff = (location.getTime() - lastLocation.getTime()) / 1000;
            if (timeDiff > 0) {
                double speed = distance / timeDiff;
                if (speed > SdkConfig.getJumpConfig().jumpSpeedThreshold) {
                    uploadJumpLocation(curLocation, lastLocation);
                }
            }
        }
        // The baseline advances on every fix, jump or not, so each check compares consecutive
        // fixes rather than the last fix that was not a jump.
        LocationJumpUploader.lastLocation = curLocation;
    }

    /**
     * Builds the drift report and queues its upload. It returns silently when no application
     * context is cached yet.
     */
    public static void uploadJumpLocation(final DIDILocation jumpLocation, DIDILocation baseLocation) {
        Context context = DAppContextCache.INSTANCE.getApplicationContext();
        if (context == null) {
            return;
        }
        location_user_info_t userInfo = new location_user_info_t();
        userInfo.timestamp = System.currentTimeMillis();
        userInfo.modellevel = DeviceInfo.getModel(context) + "/" + Build.VERSION.SDK_INT;
        userInfo.app_id = DIDILocationManager.logTag;
        userInfo.uid = TraceSdk.getUid(context);
        userInfo.user_id = DeviceInfo.getUserId(context);
        userInfo.app_version = DeviceInfo.getAppVersion(context);

        gps_info_t baseGps = new gps_info_t();
        baseGps.ts = baseLocation.getTime();
        baseGps.lon = baseLocation.getLongitude();
        baseGps.lat = baseLocation.getLatitude();
        baseGps.acy = baseLocation.getAccuracy();
        baseGps.dir = baseLocation.getBearing();
        baseGps.coordinate = baseLocation.getCoordinate();
        baseGps.spd = baseLocation.getSpeed();

        gps_info_t jumpGps = new gps_info_t();
        jumpGps.ts = jumpLocation.getTime();
        jumpGps.lon = jumpLocation.getLongitude();
        jumpGps.lat = jumpLocation.getLatitude();
        jumpGps.acy = jumpLocation.getAccuracy();
        jumpGps.dir = jumpLocation.getBearing();
        jumpGps.coordinate = jumpLocation.getCoordinate();
        jumpGps.spd = jumpLocation.getSpeed();

        // The satellite count is read when the report is built, not when either fix was taken.
        int svCnt = GnssStatusMonitor.getInstance().getSatelliteCount();

        StringBuilder sb = new StringBuilder();
        // The JSON is assembled by concatenation, and the output of each nested toJson is inserted
        // as-is.
        sb.append("{");
        sb.append("\"" + "user_info" + "\"").append(":").append(userInfo.toJson())
                .append(",").append("\"" + "satellite_num" + "\"").append(":").append(svCnt)
                .append(",").append("\"" + "base_gps" + "\"").append(":").append(baseGps.toJson())
                .append(",").append("\"" + "jump_gps" + "\"").append(":").append(jumpGps.toJson())
                .append("}");
        LocSdkLogger.info("uploadJumpLoc requestJson:" + sb.toString());

        byte[] dataToSend = null;
        try {
            dataToSend = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LocSdkLogger.error(e);
        }
        try {
            if (dataToSend != null && dataToSend.length > 0) {
                // Compresses first and then encodes. A null or empty result at either stage means
                // nothing is sent.
                byte[] encoded = DecimalFormatter.encode(DecimalFormatter.compress(dataToSend), false);
                if (encoded != null && encoded.length > 0) {
                    // The POST runs off the calling thread. Only success is logged, and a response
                    // other than 200 is ignored.
                    ThreadDispatcher.getUploadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpClient.HttpResponse response = HttpClient.post("https://map.example/v1/drift_collect", encoded);
                                if (response != null && response.status == 200) {
                                    LocSdkLogger.info("jumpLocServer upload success");
                                }
                            } catch (Exception e) {
                                LocSdkLogger.error(e);
                            }
                        }
                    });
                }
            }
        } catch (OutOfMemoryError oom) {
            // If allocation fails while building the payload, the failure is logged and the report
            // is dropped.
            LocSdkLogger.info("-DIDILocBusinessHelperImpl- sendRequest:" + oom.getClass().getSimpleName() + ": " + oom.getMessage());
        }
    }
}
