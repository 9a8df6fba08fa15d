// Stand-in for the Omega analytics SDK (com.didichuxing.omega.sdk, maker's library, not served): every
// tracked event is kept in memory (events(), for tests and the log) and written to android.util.Log
// under the tag "Omega". No upload.
package com.didichuxing.omega.sdk;

import android.util.Log;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Omega {
    private static final int MAX = 1000;
    private static final List<Event> recorded = new ArrayList<>();

    private Omega() {
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(Event event) {
        if (event == null) return;
        synchronized (recorded) {
            if (recorded.size() == MAX) recorded.remove(0);
            recorded.add(event);
        }
        Log.i("Omega", event.toString());
    }

    public static void trackEvent(String eventId) {
        trackEvent(new Event(eventId));
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        Event e = new Event(eventId);
        e.putAllAttrs(attrs);
        trackEvent(e);
    }

    /** The events tracked so far, oldest first. */
    public static List<Event> events() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    public static void clearEvents() {
        synchronized (recorded) {
            recorded.clear();
        }
    }
}
