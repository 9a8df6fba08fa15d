/*
 * Named levels map onto android.util.Log: i, info and log go to info, debug to debug, w and warn
 * to warn, error to error. Methods without a tag use "Driver".
 */
package com.didi.sdk.business.api;

import android.util.Log;

/** The app's logger: every call goes to android.util.Log (tag "Driver" when the caller gives none). */
public final class Logger {
    private static final String TAG = "Driver";
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static Logger getLogger() {
        return INSTANCE;
    }

    public void i(String msg) {
        // String.valueOf turns a null message into "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void info(String msg) {
        i(msg);
    }

    public void info(String tag, String msg) {
        i(tag, msg);
    }

    public void log(String tag, String msg) {
        i(tag, msg);
    }

    public void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void debug(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void warn(String msg, Throwable t) {
        Log.w(TAG, String.valueOf(msg), t);
    }

    public void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
