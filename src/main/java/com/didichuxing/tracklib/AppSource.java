package com.didichuxing.tracklib;

/** The host app the tracker runs in. */
public enum AppSource {
    DIDI_DRIVER, DIDI_HITCHHIKING
}
