package com.sdk.poibase;

import android.content.Context;

/**
 * 位置回调接口
 */
public interface LocationCallback {
    /**
     * 位置信息回调
     * 
     * @param context 上下文
     * @param lng 经度
     * @param lat 纬度
     * @param cityId 城市ID
     */
    void onLocation(Context context, double lng, double lat, String cityId);
    
    /**
     * 默认返回false
     */
    default boolean isEnabled() {
        // Implementations report disabled unless they override this.
        return false;
    }
}
