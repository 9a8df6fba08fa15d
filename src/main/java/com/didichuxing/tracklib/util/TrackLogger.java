/*
 * Sends debug lines to logcat under one fixed tag, printing null as "null".
 */
package com.didichuxing.tracklib.util;

import android.util.Log;

/** The security tracker's log. */
public class TrackLogger {
    public static void log(String msg) {
        Log.d("SecurityTracker", String.valueOf(msg));
    }
}
