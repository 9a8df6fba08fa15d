// Stand-in for the Omega analytics SDK's entry class (maker's library): the same recorder as Omega.
package com.didichuxing.omega.sdk.init;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;

public final class OmegaSDK {
    private OmegaSDK() {
    }

    public static void trackEvent(String eventId) {
        Omega.trackEvent(eventId);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        Omega.trackEvent(eventId, attrs);
    }

    /** With a label: kept as the attribute "label" when not empty. */
    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Event e = new Event(eventId);
        if (label != null && !label.isEmpty()) e.putAttr("label", label);
        e.putAllAttrs(attrs);
        Omega.trackEvent(e);
    }

    public static void trackEvent(Event event) {
        Omega.trackEvent(event);
    }
}
