/*
 * A single-method sink that LoginManager.log forwards nonempty messages to.
 */
package com.didi.thirdpartylogin.base;

public interface Logger {
    void log(String msg);
}
