package com.didi.sdk.business.api;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Collections;
import java.util.Map;

/** The app's analytics: events with their parameters go to Omega. */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** A page that reports events; its class name is logged. */
    public void register(Object page) {
        if (page != null) {
            Logger.getInstance().i("EventTracker", "register " + page.getClass().getName());
        }
    }

    public void trackEvent(String event) {
        trackEvent(event, Collections.<String, Object>emptyMap());
    }

    public void trackEvent(String event, Map<String, ?> params) {
        OmegaSDK.trackEvent(event, params);
    }

    public void track(String event, Map<String, ?> params) {
        trackEvent(event, params);
    }
}
