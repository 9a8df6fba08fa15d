/*
 * Fixed build settings for the security report module: debug off, release build type, and channel,
 * environment, group and package labels.
 */
package com.didi.sdk.business.securityreport;

public final class SecurityReportConfig {
    /**
     * javac copies this compile-time constant into its readers, so editing it requires them to be
     * recompiled.
     */
    public static final boolean DEBUG = false;

    public static final String ENV_KF = "kf";

    public static final String ENV_ARM_ALL = "kfArmAll";

    public static final java.lang.String GROUP = "hh";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.securityreport";

    public static final String ARM_ALL = "armAll";

    public static final String CHANNEL = "kf";

    public static final String BUILD_TYPE = "release";

}
