package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** Satellite figures for the network strategy, read from GpsManager; reset() clears them until the next flush. */
public class GpsStatusMonitor {
    private static final GpsStatusMonitor INSTANCE = new GpsStatusMonitor();
    private volatile int fixSatelliteNum;
    private volatile float signalLevel;

    public static GpsStatusMonitor getInstance() { return INSTANCE; }

    public void reset() {
        fixSatelliteNum = 0;
        signalLevel = 0;
    }

    public void flush() {
        fixSatelliteNum = GpsManager.getInstance().getFixLocSatelliteNum();
        signalLevel = GpsManager.getInstance().getGpsSignalLevel();
    }

    public int getFixSatelliteNum() { return fixSatelliteNum; }
    public float getGpsSignalLevel() { return signalLevel; }
}
