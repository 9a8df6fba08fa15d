package com.didi.map.sdk.assistant;

import android.util.Log;

/** The voice assistant's log. */
public class AssistantLog {

    /** Where assistant log lines go: logcat under the assistant's tag prefix. */
    public static class LogSink {
        private static final LogSink INSTANCE = new LogSink();

        public static LogSink getInstance() {
            return INSTANCE;
        }

        public void log(String tag, String msg) {
            Log.i("Assistant-" + tag, String.valueOf(msg));
        }
    }
}
