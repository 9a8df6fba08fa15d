/*
 * Compile-time constants for the base module's release build: debugging off, application id, and
 * version 1.0 with code 1.
 */
package com.didi.unifylogin.base;

public final class BaseBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.unifylogin.base";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
}
