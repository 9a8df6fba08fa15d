// Stand-in for the logging library com.didi.sdk.logging (maker's library, not served): logger interface.
package com.didi.sdk.logging;

public interface Logger {
    void debug(String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);

    void warn(String msg, Throwable t);

    void error(String format, Object... args);

    void error(String msg, Throwable t);
}
