package com.didi.thirdpartylogin.base;

/**
 * Sink for LoginManager.log; it only receives non-empty messages.
 */
public interface Logger2 {
    void log(String msg);
}
