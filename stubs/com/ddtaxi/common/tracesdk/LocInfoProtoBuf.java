// Stand-in for the trace SDK's generated protobuf messages (maker's library): the Bluetooth entry only.
package com.ddtaxi.common.tracesdk;

public class LocInfoProtoBuf {
    public static class BluetoothInfo {
        public static class Bluetooth {
            public String mac = "";
            public int rssi;
        }
    }
}
