// Stand-in for the logging library's LoggerFactory (maker's library): loggers that write to
// android.util.Log with the logger's name as tag (one logger per name).
package com.didi.sdk.logging;

import java.util.HashMap;
import java.util.Map;

public final class LoggerFactory {
    private static final Map<String, AndroidLogger> loggers = new HashMap<>();

    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        return get(name);
    }

    /** module names the log the logger belongs to; the tag stays the name. */
    public static Logger getLogger(String name, String module) {
        return get(name);
    }

    static synchronized AndroidLogger get(String name) {
        String key = name == null ? "Logger" : name;
        AndroidLogger l = loggers.get(key);
        if (l == null) {
            l = new AndroidLogger(key);
            loggers.put(key, l);
        }
        return l;
    }
}
