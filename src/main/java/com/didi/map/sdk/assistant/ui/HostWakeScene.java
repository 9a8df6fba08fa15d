package com.didi.map.sdk.assistant.ui;

/** The host's scene that holds the assistant open; tells how long it still stays, in ms. */
public interface HostWakeScene {
    long getRetainTime();
}
