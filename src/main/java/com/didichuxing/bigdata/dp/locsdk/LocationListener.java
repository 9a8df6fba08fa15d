package com.didichuxing.bigdata.dp.locsdk;

/** Client callback of the location SDK. */
public interface LocationListener extends DIDILocationListener {
    void onLocationError(int errorCode, LocationError error);

    void onStatusUpdate(String name, int status, String desc);
}
