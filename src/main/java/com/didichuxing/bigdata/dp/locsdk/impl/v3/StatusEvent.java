package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationCallback;

/** Listener of located results and request reports. */
public interface StatusEvent {
    void onLocation(DIDILocation loc, long metricsId);

    void onCallback(LocationCallback callback, long metricsId);
}
