package com.didi.map.sdk.assistant.ui;

/** A wake scene: the situation in which the assistant listens (e.g. an order popup). */
public class WakeScene {
    public final String name;

    public WakeScene(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "WakeScene{" + name + "}";
    }
}
