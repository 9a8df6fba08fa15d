/*
 * Compile-time build flags for this package, fixed to a release build without debug output.
 */
package com.didi.tools.performance;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.didi.tools.performance";
    public static final String BUILD_TYPE = "release";
}
