/*
 * Routes the SDK's log calls to Android logcat and to a file logger, each behind its own static
 * switch. Every public method goes through safeLog, which swallows any exception, and then doLog.
 * doLog builds a caller tag and source location from the stack, formats the text with
 * String.format and writes to each enabled sink. Logcat takes all five levels, while the file
 * logger only takes INFO, WARN and ERROR. setLogDirectory replaces the file logger with a
 * FileLogger on a given existing directory.
 */
package com.sdk.poibase;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Poi SDK内部日志管理，可开关本地日志与文件日志
 */
public class PoiLogger {
    /**
     * Used only to obtain the default file logger; logcat calls use the tag passed by the caller.
     */
    private static final String TAG = "PoiBaseSDK";

    // 日志写入实例
    private static com.didi.sdk.logging.Logger logger = com.didi.sdk.logging.LoggerFactory.getLogger(TAG);

    /**
     * 是否打印本地日志，默认关闭
     */
    private static boolean androidLogEnabled = false;

    /**
     * 是否写入文件日志，默认开启
     */
    private static boolean fileLogEnabled = true;

    private PoiLogger() {}

    /**
     * Package-private, so only code in this package can flip the switches; the fields are plain
     * statics without synchronization.
     */
    static void setAndroidLogEnabled(boolean logOn) {
        androidLogEnabled = logOn;
    }

    static void setFileLogEnabled(boolean enabled) {
        fileLogEnabled = enabled;
    }

    static void setLogDirectory(File logDirectory) {
        // A null path, a missing path or a path that is not a directory is ignored, and the
        // current logger is kept.
        if (logDirectory == null || !logDirectory.exists() || !logDirectory.isDirectory()) {
            return;
        }

        logger = new FileLogger(logDirectory);
    }

    private static CallerInfo buildCallerInfo(String tag) {
        CallerInfo callerInfo = new CallerInfo();
        // Reads a fixed frame depth, so adding or removing a wrapper between the public methods
        // and this one changes which frame is used. With six or fewer frames, no tag or location
        // is set from the stack.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 5) {
            StackTraceElement stackTraceElement = stackTraceElements[5];
            String className = stackTraceElement.getClassName();
            if (!TextUtils.isEmpty(className)) {
                String tFileName = stackTraceElement.getFileName();
                String tClassName = "";

                // The tag prefers the file name up to its first dot, so PoiLogger.java gives
                // PoiLogger. Without a file name, it falls back to the class name after the last
                // dot.
                if (!TextUtils.isEmpty(tFileName) && tFileName.contains(".")) {
                    tClassName = tFileName.substring(0, tFileName.indexOf("."));
                }
                callerInfo.tag = TextUtils.isEmpty(tClassName)
                        ? className.substring(className.lastIndexOf(".") + 1, className.length())
                        : tClassName;
                callerInfo.location =
                        " (" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ") ";
            }
        }
        // A non-empty explicit tag overrides the stack-derived tag, but the location is kept.
        if (!TextUtils.isEmpty(tag)) {
            callerInfo.tag = tag;
        }
        return callerInfo;
    }

    private static void safeLog(int logLevel, Throwable throwable, String fTag, String text, Object... objs) {
        // Any exception, for example from a format string that does not match its arguments, is
        // dropped so logging never throws to the caller.
        try {
            doLog(logLevel, throwable, fTag, text, objs);
        } catch (Exception e) {
        }
    }

    private static void doLog(int logLevel, Throwable throwable, String fTag, String text, Object... objs) {
        // Nothing is logged when the text is empty and there is no throwable.
        if (!TextUtils.isEmpty(text) || throwable != null) {
            String content = "";
            String message = null;

            CallerInfo callerInfo = buildCallerInfo(fTag);

            if (androidLogEnabled) { // 本地日志
                // Formatted once here and reused for the file log. Empty text gives an empty
                // message, which is how throwable-only calls are logged.
                message = TextUtils.isEmpty(text) ? "" : String.format(text, objs);
                String logMessage =
                        new StringBuffer().append(callerInfo.tag).append(" ").append(message).append(" ")
                                .append(callerInfo.location).toString();
                if (!TextUtils.isEmpty(logMessage)) {
                    switch (logLevel) {
                        case Log.VERBOSE:
                            Log.v(fTag, logMessage);
                            break;
                        case Log.DEBUG:
                            Log.d(fTag, logMessage);
                            break;
                        case Log.INFO:
                            Log.i(fTag, logMessage);
                            break;
                        case Log.WARN:
                            // Only WARN and ERROR hand the throwable to logcat; the public methods
                            // for the lower levels always pass null.
                            Log.w(fTag, logMessage, throwable);
                            break;
                        case Log.ERROR:
                            Log.e(fTag, logMessage, throwable);
                            break;
                    }
                }
            }

            if (fileLogEnabled) { // 文件日志
                // Android level constants rise from VERBOSE to ERROR, so VERBOSE and DEBUG go to
                // logcat only.
                if (logLevel >= Log.INFO) {
                    // Reuses the logcat message when one was built and otherwise formats now, so
                    // the text is formatted at most once per call.
                    content = message == null ? (TextUtils.isEmpty(text) ? "" : String.format(text, objs)) : message;
                    switch (logLevel) {
                        case Log.WARN:
                            if (throwable == null) {
                                // Without a throwable, the format and arguments are passed to the
                                // logger; with one, the string is built first and passed with the
                                // throwable.
                                logger.warn("%s %s", callerInfo.tag, content);
                            } else {
                                logger.warn(String.format("%s %s", callerInfo.tag, content), throwable);
                            }
                            break;
                        case Log.ERROR:
                            if (throwable == null) {
                                logger.error("%s %s", callerInfo.tag, content);
                            } else {
                                logger.error(String.format("%s %s", callerInfo.tag, content), throwable);
                            }
                            break;
                        case Log.INFO:
                            logger.info("%s %s", callerInfo.tag, content);
                            break;
                    }
                }
            }
        }
    }

    public static void verbose(String tag, String text, Object... objs) {
        safeLog(Log.VERBOSE, null, tag, text, objs);
    }

    public static void debug(String tag, String text, Object... objs) {
        safeLog(Log.DEBUG, null, tag, text, objs);
    }

    public static void info(String tag, String text, Object... objs) {
        safeLog(Log.INFO, null, tag, text, objs);
    }

    public static void warn(String tag, String text, Object... objs) {
        safeLog(Log.WARN, null, tag, text, objs);
    }

    public static void warn(String tag, Throwable throwable) {
        // Throwable-only calls pass null text and no arguments, so the entry is just the tag plus
        // the throwable.
        safeLog(Log.WARN, throwable, tag, null, new Object[] {});
    }

    public static void warn(Throwable throwable) {
        // A null tag leaves the stack-derived tag in place.
        safeLog(Log.WARN, throwable, null, null, new Object[] {});
    }

    public static void error(String tag, Throwable throwable, String text, Object... objs) {
        safeLog(Log.ERROR, throwable, tag, text, objs);
    }

    public static void error(String tag, String text, Object... objs) {
        safeLog(Log.ERROR, null, tag, text, objs);
    }

    public static void error(String tag, Throwable throwable) {
        safeLog(Log.ERROR, throwable, tag, null, new Object[] {});
    }

    public static void error(Throwable throwable) {
        safeLog(Log.ERROR, throwable, null, null, new Object[] {});
    }

    /**
     * Fields default to empty strings, so a shallow stack still gives a usable tag and location.
     */
    private static class CallerInfo {
        private String tag = "";
        private String location = "";

        private CallerInfo() {}

        private CallerInfo(String tag, String location) {
            this.tag = tag;
            this.location = location;
        }
    }
}
