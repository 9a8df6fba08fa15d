// Stand-in for the trace SDK's Bluetooth scan callback (maker's library).
package com.ddtaxi.common.tracesdk;

import java.util.List;

public interface BluetoothCallback {
    void onScanned(List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> list);

    void onFound(List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> list);
}
