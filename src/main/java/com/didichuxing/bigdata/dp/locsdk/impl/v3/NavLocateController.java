/*
 * Switches the global locate mode to HIGH_ACCURACY while navigating and restores the previous mode
 * afterwards.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.Config;

/** Navigation-mode boost: while navigating, GPS runs at the high-frequency interval in high-accuracy mode. */
public class NavLocateController {
    private static final NavLocateController INSTANCE = new NavLocateController();
    private volatile boolean navigating;
    /**
     * Mode in force before start, put back by stop.
     */
    private Config.LocateMode savedMode;

    public static NavLocateController getInstance() { return INSTANCE; }

    public synchronized void start() {
        // A second start is ignored, so savedMode is not overwritten with HIGH_ACCURACY.
        if (navigating) return;
        navigating = true;
        savedMode = Config.getLocateMode();
        Config.setLocateMode(Config.LocateMode.HIGH_ACCURACY);
    }

    public synchronized void stop() {
        if (!navigating) return;
        navigating = false;
        // Nothing is restored unless a mode was saved.
        if (savedMode != null) Config.setLocateMode(savedMode);
    }

    public boolean isNavigating() { return navigating; }
}
