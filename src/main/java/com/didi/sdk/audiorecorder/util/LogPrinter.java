/*
 * Defines the sink that LogUtil forwards messages, message lists, events and errors to.
 */
package com.didi.sdk.audiorecorder.util;

import com.didi.sdk.audiorecorder.LogEvent;

public interface LogPrinter {
    void printMessage(String message);

    void printMessages(String... message);

    void printEvent(LogEvent event);

    void printError(String message, Throwable error);
}
