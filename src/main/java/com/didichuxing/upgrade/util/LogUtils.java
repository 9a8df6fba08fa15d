package com.didichuxing.upgrade.util;

import android.util.Log;

/** The upgrade SDK's log. */
public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
