package com.didi.payment.base.common;

import android.content.Context;

import com.didi.sdk.business.api.CommonParams;
import com.didi.sdk.business.api.LocationInfo;

import java.util.Map;

/** Common pay params of the signed-in driver: the shared request params plus the current city. */
public final class CommonInfo {
    private CommonInfo() {
    }

    public static Map<String, Object> getCommonParams(Context context) {
        Map<String, Object> map = CommonParams.getInstance().getCommonParams();
        map.put("city_id", LocationInfo.getInstance().getCityId());
        return map;
    }
}
