/*
 * Fixed build settings for the security report API: debug off, a status value, a version string,
 * release build type, and channel, environment, group and package labels.
 */
package com.didi.sdk.business.securityreport.config;

public final class SecurityReportApiConfig {
    public static final int STATUS_ENABLED = 1;

    /**
     * javac inlines this compile-time constant into its readers, so a change needs them rebuilt.
     */
    public static final boolean DEBUG = false;

    public static final java.lang.String GROUP = "hh";

    /**
     * Holds the same label as CHANNEL.
     */
    public static final java.lang.String listeners = "kf";

    public static final java.lang.String PACKAGE_NAME = "com.didi.sdk.business.securityreport.api";

    public static final java.lang.String VERSION = "1.0";

    public static final java.lang.String ARM_ALL = "armAll";

    public static final java.lang.String ENV_ARM_ALL = "kfArmAll";

    public static final java.lang.String CHANNEL = "kf";

    public static final java.lang.String BUILD_TYPE = "release";

}
