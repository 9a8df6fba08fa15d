/*
 * Sends the audio recorder's log lines to android.util.Log under the tag from LogEventData, then
 * to the host's message and error listeners when they are set.
 */
package com.didi.sdk.audiorecorder.util;

import android.util.Log;

import com.didi.sdk.audiorecorder.LogEvent;

/** Prints recorder logs to android.util.Log under the event's tag and to the host's listeners. */
class EventLogPrinter implements LogPrinter {
    private final LogEvent.LogEventData data;

    EventLogPrinter(LogEvent.LogEventData data) {
        this.data = data;
    }

    @Override
    public void printMessage(String message) {
        // String.valueOf writes a null message as "null" to Log; the listener gets the raw value,
        // null included.
        Log.i(data.tag, String.valueOf(message));
        if (data.messageListener != null) data.messageListener.onLog(message);
    }

    @Override
    public void printMessages(String... message) {
        // Parts are joined with spaces, ("a", "b") gives "a b"; a null array is passed on as a
        // null message.
        printMessage(message == null ? null : String.join(" ", message));
    }

    @Override
    public void printEvent(LogEvent event) {
        Log.i(data.tag, String.valueOf(event.getMessage()));
        if (data.messageListener != null) data.messageListener.onMessage(event.getMessage());
    }

    @Override
    public void printError(String message, Throwable error) {
        Log.e(data.tag, String.valueOf(message), error);
        if (data.errorListener != null) {
            // The listener gets the message alone, or "message: " plus the error's toString, one
            // string either way.
            data.errorListener.onError(error == null ? message : message + ": " + error);
        }
    }
}
