package com.didichuxing.bigdata.dp.locsdk;

/** Data definitions shared with callers. */
public class LocDataDef {
    /** One Wi-Fi scan entry. */
    public static class LocWifiInfo {
        public String bssid, ssid;
        public int level, frequency;
        public long timestamp;

        @Override
        public String toString() {
            return bssid + "," + ssid + "," + level;
        }
    }
}
