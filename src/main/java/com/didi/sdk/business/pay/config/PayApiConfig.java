/*
 * Fixed build settings for the pay API: debug off, a status value, a version string, release build
 * type, and channel, environment, group and package labels.
 */
package com.didi.sdk.business.pay.config;

public final class PayApiConfig {
    /**
     * javac inlines these compile-time constants into their readers, so any change needs those
     * classes rebuilt.
     */
    public static final boolean DEBUG = false;

    public static final int STATUS_ENABLED = 1;

    public static final String ENV_ARM_ALL = "kfArmAll";

    /**
     * Holds the same label as CHANNEL.
     */
    public static final java.lang.String listeners = "kf";

    public static final java.lang.String VERSION = "1.0";

    public static final java.lang.String GROUP = "hh";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.pay.api";

    public static final String ARM_ALL = "armAll";

    public static final String CHANNEL = "kf";

    public static final String BUILD_TYPE = "release";

}
