package com.didi.navi.outer.navigation;

/** The current navigation's order and event; set when a navigation starts. */
public class NavigationUtils {
    private static volatile String orderId;
    private static volatile long eventId;

    public static void setCurrent(String order, long event) {
        orderId = order;
        eventId = event;
    }

    public static String getOrderId() { return orderId; }
    public static long getEventId() { return eventId; }
}
