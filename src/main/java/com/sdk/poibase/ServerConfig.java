/*
 * Holds the SDK's server base address in a public static field and switches it between two fixed
 * hosts; the field can also be assigned directly.
 */
package com.sdk.poibase;

/**
 * 服务器配置工具类
 * 用于配置SDK的服务器地址
 */
public class ServerConfig {

    private static final String DEFAULT_BASE_URL = "https://poi.primary.example";
    private static final String ALT_BASE_URL = "https://poi.alt.example";
    public static String baseUrl = DEFAULT_BASE_URL;

    /**
     * 使用默认服务器(默认)
     */
    public static void useDefaultServer() {
        baseUrl = DEFAULT_BASE_URL;
    }

    /**
     * 使用备用服务器
     */
    public static void useAltServer() {
        baseUrl = ALT_BASE_URL;
    }
}
