// Stand-in for the com.logger.core logging library (outside library, not served): Logger.get().log(tag,
// msg) writes to android.util.Log.
package com.logger.core.core;

import android.util.Log;

public final class Logger {
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
