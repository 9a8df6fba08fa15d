package com.didi.sdk.audiorecorder;

import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;

/** A log event from the host; when it carries data, that data says where recorder logs go. */
public class LogEvent {
    private final String message;
    private final LogEventData data;

    public LogEvent(String message, LogEventData data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public LogEventData getData() {
        return data;
    }

    /** The log sink: an android.util.Log tag and optional host listeners. */
    public static class LogEventData {
        public final String tag;
        public final AudioRecorder.MessageListener messageListener;
        public final AudioRecorder.ErrorListener errorListener;

        public LogEventData(String tag, AudioRecorder.MessageListener messageListener,
                            AudioRecorder.ErrorListener errorListener) {
            this.tag = tag;
            this.messageListener = messageListener;
            this.errorListener = errorListener;
        }
    }
}
