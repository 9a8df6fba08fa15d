// Stand-in for the DiDi security SDK (com.didi.security.wireless.adapter.SecurityWrapper), a native
// risk-control library: it records what the app reports. As the real SDK, it takes reports only from
// an initialised app whose user is signed in (a ticket from the identity callback).
package com.didi.security.wireless.adapter;

import android.app.Application;
import android.view.MotionEvent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SecurityWrapper {
    public enum uMode { COM, UNCOM }

    private static uMode mode;
    private static SecurityInitCallback callback;
    private static boolean started;
    private static int touches;
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private SecurityWrapper() {
    }

    public static void init(Application app, uMode m) {
        mode = m;
    }

    public static void init(Application app, SecurityInitCallback cb) {
        if (mode == null) {
            throw new IllegalStateException("mode not set");
        }
        callback = cb;
        cb.onInit(0);
    }

    /** uid of the signed-in user, or null when there is none (no report is taken then). */
    private static String signedInUid() {
        SecurityInitCallback cb = callback;
        if (cb == null) {
            return null;
        }
        String ticket = cb.getTicket();
        return ticket == null || ticket.isEmpty() ? null : cb.getUid();
    }

    public static void reportEvent(String event, String orderId) {
        String uid = signedInUid();
        if (uid != null) {
            EVENTS.add(event + ":" + orderId + ":" + uid);
        }
    }

    public static void reportEvent(String event) {
        reportEvent(event, null);
    }

    public static void start() {
        started = signedInUid() != null;
    }

    public static void recordTouchEvent(MotionEvent e) {
        if (e != null && callback != null) {
            touches++;
        }
    }

    /** The value signed with the user's ticket ("value.signature"); unsigned without a signed-in user. */
    public static String wrapValue(String value) {
        SecurityInitCallback cb = callback;
        String ticket = cb != null ? cb.getTicket() : null;
        if (value == null || ticket == null || ticket.isEmpty()) {
            return value;
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((ticket + ":" + value).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(value).append('.');
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", d[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return value;
        }
    }

    /** What was reported, as "event:orderId:uid" (for the app's log and tests). */
    public static List<String> getReportedEvents() {
        return new ArrayList<>(EVENTS);
    }

    public static boolean isStarted() {
        return started;
    }

    public static int getTouchCount() {
        return touches;
    }
}
