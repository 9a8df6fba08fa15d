package com.didichuxing.tracklib;

/** The fall-back identity: its id is used as the tracker's secondary id. */
public class FallController {
    private final String id;

    public FallController(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
