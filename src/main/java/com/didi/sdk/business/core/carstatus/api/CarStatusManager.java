package com.didi.sdk.business.core.carstatus.api;

/** The driver's online state (listening for orders or not), as the car-status page sets it. */
public final class CarStatusManager {
    private static final CarStatusManager INSTANCE = new CarStatusManager();
    private volatile boolean online;

    public static CarStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
