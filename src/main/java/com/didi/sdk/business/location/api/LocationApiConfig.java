/*
 * Fixed build settings for the location API: debug off, release build type, and channel,
 * environment, group and package labels.
 */
package com.didi.sdk.business.location.api;

public final class LocationApiConfig {
    /**
     * javac inlines this compile-time constant into every class that reads it, so changing it
     * needs those classes recompiled.
     */
    public static final boolean DEBUG = false;

    public static final String ENV_KF = "kf";

    public static final String ENV_ARM_ALL = "kfArmAll";

    public static final java.lang.String GROUP = "hh";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.location.api";

    public static final String ARM_ALL = "armAll";

    public static final String CHANNEL = "kf";

    public static final String BUILD_TYPE = "release";

}
