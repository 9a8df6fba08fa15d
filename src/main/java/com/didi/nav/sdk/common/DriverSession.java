package com.didi.nav.sdk.common;

/** The navigation SDK's current driver and trip; the host sets it when a trip's navigation starts. */
public class DriverSession {
    private static final DriverSession INSTANCE = new DriverSession();

    private volatile String driverId;
    private volatile String travelId;
    private volatile int naviType;

    public static DriverSession getInstance() {
        return INSTANCE;
    }

    public void start(String driverId, String travelId, int naviType) {
        this.driverId = driverId;
        this.travelId = travelId;
        this.naviType = naviType;
    }

    public String getDriverId() { return driverId; }
    public String getTravelId() { return travelId; }
    /** 3 = light navigation. */
    public int getNaviType() { return naviType; }
}
