/*
 * Builds analytics events in a fluent style. create(eventId) returns a builder, addParam collects
 * name and value pairs in a HashMap, and track() passes the id and the map to OmegaSDK.trackEvent.
 */
package com.didi.map.sdk.assistant.business;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    private EventTracker() {
    }




    public static EventBuilder create(String eventId) {
        return new EventBuilder(eventId);
    }


    public static class EventBuilder {
        private final String eventId;
        private final Map<String, Object> params = new HashMap<>();

        private EventBuilder(String eventId) {
            this.eventId = eventId;
        }


        public EventBuilder addParam(String name, Object value) {
            // A repeated name overwrites the value stored earlier.
            params.put(name, value);
            return this;
        }


        public void track() {
            OmegaSDK.trackEvent(eventId, params);
        }
    }
}
