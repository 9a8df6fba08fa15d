// Stand-in for the logging library's logger (maker's library): writes to android.util.Log.
package com.didi.sdk.logging;

import android.util.Log;

final class AndroidLogger implements Logger {
    private final String tag;

    AndroidLogger(String tag) {
        this.tag = tag;
    }

    private static String fmt(String format, Object... args) {
        if (format == null) return "null";
        if (args == null || args.length == 0) return format;
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    @Override public void debug(String format, Object... args) { Log.d(tag, fmt(format, args)); }
    @Override public void info(String format, Object... args) { Log.i(tag, fmt(format, args)); }
    @Override public void warn(String format, Object... args) { Log.w(tag, fmt(format, args)); }
    @Override public void warn(String msg, Throwable t) { Log.w(tag, msg, t); }
    @Override public void error(String format, Object... args) { Log.e(tag, fmt(format, args)); }
    @Override public void error(String msg, Throwable t) { Log.e(tag, msg, t); }
}
