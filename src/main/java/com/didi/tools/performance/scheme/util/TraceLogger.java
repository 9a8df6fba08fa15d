package com.didi.tools.performance.scheme.util;

import android.util.Log;

/** Tagged log of the launch-time scheme and upload (android.util.Log). */
public final class TraceLogger {
    private static final TraceLogger INSTANCE = new TraceLogger();

    public static TraceLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
