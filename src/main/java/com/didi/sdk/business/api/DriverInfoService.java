/*
 * Holds the driver's profile fields as the app sets them and the list of login-state listeners.
 * Writes and reads go through volatile fields, and dispatchLoginState calls each listener on the
 * caller's thread.
 */
package com.didi.sdk.business.api;

import java.util.concurrent.CopyOnWriteArrayList;

/** The driver's profile (as the app sets it) and the hub of login-state listeners. */
public final class DriverInfoService {
    private static final DriverInfoService INSTANCE = new DriverInfoService();
    /**
     * Copy-on-write, so listeners can be added during a dispatch without disturbing the loop.
     */
    private final CopyOnWriteArrayList<DriverInfoServiceProvider.LoginStateChangedListener> listeners =
            new CopyOnWriteArrayList<>();
    private volatile String carLevel;
    private volatile String registeredCity;
    /**
     * Starts as "" and setDriverInfo maps null to "", so getPid never returns null; carLevel and
     * registeredCity may be null.
     */
    private volatile String pid = "";

    public static DriverInfoService getInstance() {
        return INSTANCE;
    }

    public void addLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener l) {
        if (l != null) {
            listeners.addIfAbsent(l);
        }
    }

    /**
     * Package-private, so only code in this package can announce a login change.
     */
    void dispatchLoginState(boolean isLogin) {
        for (DriverInfoServiceProvider.LoginStateChangedListener l : listeners) {
            l.onLoginStateChanged(isLogin);
        }
    }

    /** Set when the driver's profile arrives. */
    public void setDriverInfo(String pid, String carLevel, String registeredCity) {
        // The three fields are written one by one, so a reader on another thread can see a mix of
        // old and new values.
        this.pid = pid == null ? "" : pid;
        this.carLevel = carLevel;
        this.registeredCity = registeredCity;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public String getRegisteredCity() {
        return registeredCity;
    }

    public String getPid() {
        return pid;
    }
}
