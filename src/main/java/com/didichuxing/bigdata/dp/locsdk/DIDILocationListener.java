package com.didichuxing.bigdata.dp.locsdk;

/** Receives locations; LocationListener adds status and errors. */
public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);
}
