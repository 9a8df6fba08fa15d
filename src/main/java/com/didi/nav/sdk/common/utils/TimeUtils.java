/*
 * Formats the current time or a given Date in the device's default time zone. A new
 * SimpleDateFormat is built on each call, so calls on different threads share no formatter.
 */
package com.didi.nav.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Local-time formatting for the navigation reports. */
public class TimeUtils {
    public static String nowFormatted(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
