/*
 * Declares queries for fresh, cached and last fixes bounded by a count, start and stop, a fix
 * chosen by flag, Wi-Fi and cell scan data, and the gzipped Wi-Fi request with its cached
 * response.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;

import java.util.List;

/** Location query service. */
public interface LocationService {
    List<DIDILocation> getFreshLocations(int maxCount);
    List<DIDILocation> getCachedLocations(int maxCount);
    List<DIDILocation> getLastLocations(int max);
    void start(Context context);
    void stop();
    DIDILocation getLocation(int flag);
    List<LocDataDef.LocWifiInfo> getWifiList();
    /**
     * Async Wi-Fi lists arrive through the callback, with or without a context.
     */
    void getWifiListAsync(Context context, AsyncWifiManagerWrapper.WifiListCallback callback);
    void getWifiListAsync(AsyncWifiManagerWrapper.WifiListCallback callback);
    String getCellInfo();
    byte[] getWifiLocRequestGzip();
    String getCachedWifiLocResponse();
}
