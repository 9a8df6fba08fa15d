/*
 * Immutable record of one arrival event: the callback type, the route id and three points
 * (destination, matched and original). The constructor sets each field once and checks none of
 * them, so any point may be null.
 */
package com.didi.navi.core.model;

/** What the nav engine tells on arrival: how it was detected, the route and three points. */
public class NavArrivedEventBackInfo {

    /** A point as latitude,longitude. */
    public static class Point {
        public final double lat;
        public final double lng;

        public Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        @Override
        public String toString() {
            // Prints lat and lng joined by a comma, for example 39.9,116.4. Java's default double
            // formatting shows a whole value as 40.0.
            return lat + "," + lng;
        }
    }

    private final int callBackType;
    private final String routeId;
    private final Point destPoint;
    private final Point matchedPoint;
    private final Point originalPoint;

    public NavArrivedEventBackInfo(int callBackType, String routeId, Point dest, Point matched, Point original) {
        this.callBackType = callBackType;
        this.routeId = routeId;
        this.destPoint = dest;
        this.matchedPoint = matched;
        this.originalPoint = original;
    }

    public int getCallBackType() { return callBackType; }
    public String getRouteId() { return routeId; }
    public Point getDestPoint() { return destPoint; }
    public Point getMatchedPoint() { return matchedPoint; }
    public Point getOriginalPoint() { return originalPoint; }
}
