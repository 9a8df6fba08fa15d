/*
 * Fixed build settings for the passport API: debug off, release build type, and channel,
 * environment, group and package labels.
 */
package com.didi.sdk.business.passport.config;

public final class PassportApiConfig {
    /**
     * javac inlines this compile-time constant into its readers, so flipping it needs them
     * recompiled too.
     */
    public static final boolean DEBUG = false;

    public static final String ENV_KF = "kf";

    public static final String ENV_ARM_ALL = "kfArmAll";

    public static final java.lang.String GROUP = "hh";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.passport.api";

    public static final String ARM_ALL = "armAll";

    public static final String CHANNEL = "kf";

    public static final String BUILD_TYPE = "release";

}
