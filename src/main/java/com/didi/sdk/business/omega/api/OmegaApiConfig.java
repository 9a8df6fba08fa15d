/*
 * Fixed build settings for the omega API: debug off, release build type, and channel, environment,
 * group and package labels.
 */
package com.didi.sdk.business.omega.api;

public final class OmegaApiConfig {
    /**
     * As a compile-time constant this is copied into readers by javac, so an edit takes effect
     * only after they are rebuilt.
     */
    public static final boolean DEBUG = false;

    public static final String ENV_KF = "kf";

    public static final String ENV_ARM_ALL = "kfArmAll";

    public static final java.lang.String GROUP = "hh";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.omega.api";

    public static final String ARM_ALL = "armAll";

    public static final String CHANNEL = "kf";

    public static final String BUILD_TYPE = "release";

}
