/*
 * Holds one fixed application identifier string and returns it through a static getter only.
 */
package com.didi.sdk.audiorecorder.util;

/**
 * 应用标识管理类，提供项目唯一 AppID。
 */
public final class AppIdConstants
{
    private static final String appId = "YOUR_APP_ID";

    /** 私有构造，防止实例化 */
    private AppIdConstants()
    {
    }

    public static String getAppId()
    {
        return appId;
    }
}
