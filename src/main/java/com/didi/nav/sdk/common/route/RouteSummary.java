/*
 * Plain holder of one candidate route's id, name and figures; the constructor sets them, but every
 * field stays public and mutable.
 */
package com.didi.nav.sdk.common.route;

/** Summary of one candidate route. */
public class RouteSummary {
    public String id;
    public String name;
    public int distance;
    public int duration;
    public int tollFee;
    public int lightCount;

    public RouteSummary(String id, String name, int distance, int duration, int tollFee, int lightCount) {
        this.id = id;
        this.name = name;
        this.distance = distance;
        this.duration = duration;
        this.tollFee = tollFee;
        this.lightCount = lightCount;
    }
}
