/*
 * Builds analytics events for the order pages. The show, grab-click and refuse-click methods each
 * send one event with oid, product category and trans params, and each has an sfc variant that
 * differs only in event name. trackStriveResult sends a result event and, when
 * BroadOrderResultApollo allows it, a second event carrying the elapsed cost.
 */
package com.didi.sdk.business.core.broadorder.tracker;

import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.core.broadorder.view.apollo.BroadOrderResultApollo;

import java.util.HashMap;
import java.util.Map;

/** Analytics events of the order pages (both the assign and the grab page). */
public final class BroadOrderTracker {
    private BroadOrderTracker() {
    }

    public static void trackShow(String oid, int category, String transParams) {
        track("hh_broadorder_card_sw", oid, category, transParams);
    }

    public static void trackSfcShow(String oid, int category, String transParams) {
        track("hh_broadorder_sfc_card_sw", oid, category, transParams);
    }

    public static void trackGrabClick(String oid, int category, String transParams) {
        track("hh_broadorder_grab_ck", oid, category, transParams);
    }

    public static void trackSfcGrabClick(String oid, int category, String transParams) {
        track("hh_broadorder_sfc_grab_ck", oid, category, transParams);
    }

    public static void trackRefuseClick(String oid, int category, String transParams) {
        track("hh_broadorder_refuse_ck", oid, category, transParams);
    }

    public static void trackSfcRefuseClick(String oid, int category, String transParams) {
        track("hh_broadorder_sfc_refuse_ck", oid, category, transParams);
    }

    /** A won order; with the result-tracking switch on, also the time from offer to outcome. */
    public static void trackStriveResult(String oid, int errno, String from, boolean assign, int striveType, long costMs) {
        // The same map is reused, so the second event carries every field of the first plus
        // cost_ms.
        Map<String, Object> p = new HashMap<>();
        p.put("oid", oid);
        p.put("errno", errno);
        p.put("from", from);
        p.put("is_assign", assign ? 1 : 0);
        p.put("strive_type", striveType);
        EventTracker.getInstance().trackEvent("hh_broadorder_strive_result", p);
        // cost_ms is sent only when this switch allows it; the first event is sent regardless.
        if (BroadOrderResultApollo.allowTrack()) {
            p.put("cost_ms", costMs);
            EventTracker.getInstance().trackEvent("tech_hh_broadorder_result_perf", p);
        }
    }

    /**
     * A null oid or trans params is put into the map as null, which HashMap accepts.
     */
    private static void track(String event, String oid, int category, String transParams) {
        Map<String, Object> p = new HashMap<>();
        p.put("oid", oid);
        p.put("product_category", category);
        p.put("trans_params", transParams);
        EventTracker.getInstance().trackEvent(event, p);
    }
}
