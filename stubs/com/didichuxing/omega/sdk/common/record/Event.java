// Stand-in for the Omega SDK's event record (maker's library): an event id with attributes.
package com.didichuxing.omega.sdk.common.record;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didichuxing.omega.sdk.feedback.util.SwarmUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private final long time = System.currentTimeMillis();
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getTime() {
        return time;
    }

    public synchronized void putAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public synchronized void putAllAttrs(Map<String, ?> map) {
        if (map != null) attrs.putAll(map);
    }

    public synchronized Object getAttr(String key) {
        return attrs.get(key);
    }

    public synchronized Map<String, Object> getAllAttrs() {
        return new LinkedHashMap<>(attrs);
    }

    /** Adds "net_type": WIFI / MOBILE / ... / NONE, from the connectivity service. */
    @SuppressWarnings("deprecation")
    public void putNetType() {
        String type = "NONE";
        Context app = SwarmUtil.getApplication();
        if (app != null) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) type = info.getTypeName();
        }
        putAttr("net_type", type);
    }

    @Override
    public synchronized String toString() {
        return eventId + " " + attrs;
    }
}
