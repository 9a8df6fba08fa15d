/*
 * Reports analytics events through OmegaSDK. trackEvent forwards to trackEventWithParams with an
 * empty map, which stamps the passenger and city ids from CommonInfo onto the parameters before
 * sending. trackError sends only for error codes it recognises and adds no common ids.
 */
package com.didi.payment.sign.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.common.CommonInfo;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    public static void trackEvent(Context context, String eventName) {
        trackEventWithParams(context, eventName, new HashMap<String, Object>());
    }

    /**
     * Writes into the caller's map, so params must be mutable and non-null, and any existing
     * passenger_id or city_id entries are overwritten.
     */
    public static void trackEventWithParams(Context context,String eventName, Map<String, Object> params) {
        Map commonMap = CommonInfo.getCommonParams(context);
        params.put(TrackingConstants.ParamKeys.passengerId, commonMap.get("uid"));
        params.put(TrackingConstants.ParamKeys.cityId, commonMap.get("city_id"));
        OmegaSDK.trackEvent(eventName, params);
    }

    public static void trackError(int errorCode, String errMsg) {
        String eventName = null;
        // Codes 133 and 194 both report the WeChat bind error and 134 reports the Alipay one. Any
        // other code, such as 500, leaves eventName null and nothing is sent.
        switch (errorCode) {
            case 194:
            case 133:
                eventName = TrackingConstants.EventNames.passwordFreeWechatBindError;
                break;
            case 134:
                eventName = TrackingConstants.EventNames.passwordFreeAlipayBindError;
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(eventName)) {
            Map<String, Object> params = new HashMap<>();
            params.put("errMsg", errMsg);
            OmegaSDK.trackEvent(eventName, "", params);
        }
    }

}
