/*
 * Fixed build flags for the scheme package: a release build with debug output turned off.
 */
package com.didi.tools.performance.scheme;

public final class SchemeBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.didi.tools.performance.scheme";
    public static final String BUILD_TYPE = "release";
}
