/*
 * Holds shared numeric constants for time and byte unit conversion, circle and latitude angles,
 * and default sizes, all readable as compile-time constants.
 */
package com.didi.sdk.tools.constants;

public interface Constants
{
  public static final int BITS_PER_INT = 32;
  public static final int BYTES_PER_KILOBYTE = 1024;
  public static final int BYTES_PER_LONG = 8;
  public static final int DEFAULT_CAPACITY = 1000;
  public static final int FULL_CIRCLE_DEGREES = 360;
  public static final int HALF_CIRCLE_DEGREES = 180;
  public static final int HOURS_PER_DAY = 24;
  public static final int MAX_AGE_HOURS = 24;
  public static final int MAX_LATITUDE_DEGREES = 90;
  /**
   * Equals 24 × 60 × 60 × 1000 milliseconds.
   */
  public static final long MILLIS_PER_DAY = 86400000L;
  public static final long MILLIS_PER_HOUR = 3600000L;
  public static final long MILLIS_PER_MINUTE = 60000L;
  public static final long MILLIS_PER_SECOND = 1000L;
  public static final int MINUTES_PER_HOUR = 60;
  /**
   * Equals 1024 cubed, 2^30, which still fits in an int.
   */
  public static final long ONE_GIGABYTE = 1073741824L;
  public static final int ONE_MEGABYTE = 1048576;
  /**
   * Equals 2^40, beyond the int range, so it must be a long.
   */
  public static final long ONE_TERABYTE = 1099511627776L;
  public static final int POOL_SIZE = 16;
  public static final int SECONDS_PER_MINUTE = 60;
  public static final int THOUSAND = 1000;
  public static final int THREE_QUARTER_CIRCLE_DEGREES = 270;
}
