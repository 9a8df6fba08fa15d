/*
 * Sends log calls to one shared static printer. That printer exists only after dispatchEvent has
 * received an event that carries data, and until then every log method does nothing.
 */
package com.didi.sdk.audiorecorder.util;

import com.didi.sdk.audiorecorder.LogEvent;

public class LogUtil {
    static private final String tagPrefix = "LogUtil -> ";

    static private LogPrinter printer;

    public static void dispatchEvent(LogEvent event) {
        if (event == null) {
            return;
        }
        LogEvent.LogEventData data = event.getData();
        if (data != null) {
            LogPrinter listener = new EventLogPrinter(data);
            listener.printEvent(event);
            // Each event that carries data replaces the shared printer, so later messages go to
            // the printer built from the latest such event.
            printer = listener;
        }
    }

    public static void logMessages(String... args) {
        if (printer != null) {
            printer.printMessages(args);
        }
    }

    public static void logMessage(String arg) {
        if (printer != null) {
            printer.printMessage(arg);
        }
    }

    public static void logError(String message, Throwable throwable) {
        if (printer != null) {
            printer.printError(message, throwable);
        }
    }
}
