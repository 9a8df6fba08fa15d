/*
 * Wraps android.util.Log with one process-wide minimum level held in a static field. Each level
 * method compares that field with its own Log priority constant, then either forwards to the
 * matching Log call and returns its result, or returns 0 without writing. setLevel changes the
 * threshold for all later calls, and logObjectWithCaller builds a debug line from an object's hash
 * code and the calling method.
 */
package jalmevia;

import android.util.Log;

public final class DidiLogger {

    private static final String LOG_LEVEL_FILE = "loglevel.txt";

    private static final String TAG = SdkInfo.TAG;

    /**
     * Starts at VERBOSE, the lowest Android priority, so every level passes until setLevel raises
     * it; e.g. setting Log.WARN (5) makes verbose, debug and info return 0.
     */
    private static int logLevel = Log.VERBOSE;

    private DidiLogger() {
        // Static-only class; throwing here also blocks creation through reflection.
        throw new RuntimeException();
    }

    public static int verbose(String tag, String msg) {
        // The comparison is strict, so a message passes when its priority equals the threshold.
        if (logLevel > Log.VERBOSE) {
            return 0;
        }
        return Log.v(tag, msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        if (logLevel > Log.VERBOSE) {
            return 0;
        }
        return Log.v(tag, msg, tr);
    }

    public static int debug(String tag, String msg) {
        if (logLevel > Log.DEBUG) {
            return 0;
        }
        return Log.d(tag, msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        if (logLevel > Log.DEBUG) {
            return 0;
        }
        return Log.d(tag, msg, tr);
    }

    public static int info(String tag, String msg) {
        if (logLevel > Log.INFO) {
            return 0;
        }
        return Log.i(tag, msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        if (logLevel > Log.INFO) {
            return 0;
        }
        return Log.i(tag, msg, tr);
    }

    public static int warn(String tag, String msg) {
        if (logLevel > Log.WARN) {
            return 0;
        }
        return Log.w(tag, msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        if (logLevel > Log.WARN) {
            return 0;
        }
        return Log.w(tag, msg, tr);
    }

    public static int warn(String tag, Throwable tr) {
        if (logLevel > Log.WARN) {
            return 0;
        }
        return Log.w(tag, tr);
    }

    public static int error(String tag, String msg) {
        if (logLevel > Log.ERROR) {
            return 0;
        }
        return Log.e(tag, msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        if (logLevel > Log.ERROR) {
            return 0;
        }
        return Log.e(tag, msg, tr);
    }

    public static void logObjectWithCaller(Object obj) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(obj.hashCode());
        // Index 0 is this method's own frame, so index 1 is the caller whose method name is
        // appended, giving e.g. "12345|onCreate".
        StackTraceElement[] ste = new Throwable().fillInStackTrace().getStackTrace();
        if (ste != null && ste.length >= 2) {
            if (ste[1] != null) {
                logBuilder.append("|");
                logBuilder.append(ste[1].getMethodName());
            }
        }
        debug(obj.getClass().getSimpleName(), logBuilder.toString());
    }

    private static boolean isLevelLocked() {
        return false;
    }

    public static void setLevel(int level) {
        if (isLevelLocked()) {
            logLevel = Log.VERBOSE;
            return;
        }

        // Any int is stored unchecked; a value above ERROR silences every method.
        logLevel = level;
    }

    @Deprecated
    static boolean isTracing() {
        return false;
    }
}
