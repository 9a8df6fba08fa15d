/*
 * Builds the shared parameter map for business requests from UserSession, GrabConfig, DeviceInfo
 * and the OS version; getOrderParams adds the driver's pid.
 */
package com.didi.sdk.business.api;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/** Parameters sent with every business request: who asks (uid, sign-in token) and from what device. */
public final class CommonParams {
    private static final CommonParams INSTANCE = new CommonParams();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getCommonParams() {
        UserSession session = UserSession.getInstance();
        // A fresh LinkedHashMap each call keeps key order and lets getOrderParams add pid without
        // touching other callers' maps.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", session.getUid());
        map.put("token", session.getTicket());
        map.put("app_id", GrabConfig.getInstance().getAppId());
        map.put("os_type", "android");
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("model", DeviceInfo.getInstance().getModel());
        return map;
    }

    public Map<String, Object> getBaseParams() {
        return getCommonParams();
    }

    /** Order requests also carry the driver's pid. */
    public Map<String, Object> getOrderParams() {
        Map<String, Object> map = getCommonParams();
        // Empty string until setDriverInfo has been called.
        map.put("pid", DriverInfoService.getInstance().getPid());
        return map;
    }
}
