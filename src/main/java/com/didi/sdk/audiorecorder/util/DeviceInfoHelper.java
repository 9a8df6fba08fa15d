package com.didi.sdk.audiorecorder.util;

import android.content.Context;

import com.didichuxing.security.safecollector.DeviceInfo;

/**
 * 获取设备信息工具类（统一使用 DeviceInfo SDK）。
 */
public final class DeviceInfoHelper
{
    private static volatile String deviceId;
    private static volatile String fallbackDeviceId;

    /**
     * 获取设备唯一标识（DID）。
     *
     * @return 设备 DID
     */
    public static String getDeviceId()
    {
        // Each call asks DeviceInfo directly, and nothing is cached in this class.
        return DeviceInfo.getDeviceId();
    }

    /**
     * 获取设备唯一标识（DID）。
     *
     * @param context Context 参数
     * @return 设备 DID
     */
    public static String getDeviceId(Context context)
    {
        // This is the Context-taking variant, and its value also comes straight from DeviceInfo.
        return DeviceInfo.getDeviceId(context);
    }

    /**
     * 获取兜底设备标识（FallbackId）。
     *
     * @return 设备 DID（FallbackId）
     */
    private static String getFallbackDeviceId()
    {
        // This reads the DeviceInfo fallback ID, which is a separate call from getDeviceId.
        return DeviceInfo.getFallbackId();
    }

    /** 私有构造，防止实例化 */
    private DeviceInfoHelper()
    {
    }
}
