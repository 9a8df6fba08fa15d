/*
 * Sends named events to OmegaSDK. When pay params exist, it first adds order fields from those
 * params to the event's property map.
 */
package com.kf.universal.base.track;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    public static void trackEvent(String event, Map<String, Object> define) {
        UniversalPayParams p = PayContext.ParamsAccess.getPayParams();
        if (p != null) {
            // A map passed in by the caller is changed in place. If no params exist and no map was
            // given, null is passed to the SDK.
            if (define == null) {
                define = new HashMap<>();
            }
            define.put(Keys.PayKeys.businessId, p.bid);
            define.put(Keys.PayKeys.orderId, p.oid);
            define.put(Keys.PayKeys.orderStatus, p.orderStatus);
            define.put(Keys.PayKeys.carLevel, p.carLevel);
            // Prepay orders always report source 1, whatever p.source holds.
            define.put(Keys.PayKeys.source, p.isPrepay ? 1 : p.source);
        }

        OmegaSDK.trackEvent(event, define);
    }
}
