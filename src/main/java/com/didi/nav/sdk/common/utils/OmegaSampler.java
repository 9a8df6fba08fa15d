/*
 * Decides by random sampling whether an analytics event should be sent, and builds events for the
 * Omega SDK. The two sampling helpers draw from one shared Random and compare the draw against a
 * threshold. EventBuilder collects attributes in a map and, on track(), wraps them in an Event
 * tagged with the network type before handing it to OmegaSDK.
 */
package com.didi.nav.sdk.common.utils;

import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Omega输出采样类
 */
public class OmegaSampler {
    private OmegaSampler() {}

    /**
     * A single Random instance serves every sampling call in the process.
     */
    private static final Random RANDOM = new Random();

    public static EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * 根据百分比进行采样控制
     * @param sample 控制值(0 ~ 100)
     */
    public static boolean sampleByPercent(int sample) {
        // Values at or above 100 always pass and values at or below 0 never pass. Otherwise
        // nextInt(100) yields 0–99 and the check passes when the draw is below sample, so sample
        // 30 passes for 30 of 100 outcomes, or 30%.
        if (sample >= 100) {
            return true;
        }

        if (sample <= 0) {
            return false;
        }

        int random = RANDOM.nextInt(100);
        if (random >= sample) {
            return false;
        }

        return true;
    }

    /**
     * 根据千分比进行采样控制
     * @param sample 控制值(0 ~ 1000)
     */
    public static boolean sampleByPermille(int sample) {
        if (sample >= 1000) {
            return true;
        }

        if (sample <= 0) {
            return false;
        }

        // Same scheme on a scale of 1000: sample 5 passes for draws 0–4, or 0.5% of calls.
        int random = RANDOM.nextInt(1000);
        if (random >= sample) {
            return false;
        }

        return true;
    }

    public static class EventBuilder {
        private final String eventName;
        /**
         * Putting an existing key overwrites its earlier value. getAttrs hands out this same map,
         * so edits made through it change what track sends.
         */
        private final Map<String, Object> attrs = new HashMap<>();

        private EventBuilder(String eventName) {
            this.eventName = eventName;
        }

        public EventBuilder put(String key, Object value) {
            attrs.put(key, value);
            return this;
        }

        public EventBuilder putAll(Map<String, Object> otherAttrs) {
            attrs.putAll(otherAttrs);
            return this;
        }

        public Map<String, Object> getAttrs() {
            return attrs;
        }

        public void track() {
            Event event = new Event(eventName);
            event.putNetType();
            event.putAllAttrs(attrs);
            OmegaSDK.trackEvent(event);
        }

        /**
         * Identical to track.
         */
        public void report() {
            track();
        }
    }
}
