package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocateError;
import com.didichuxing.bigdata.dp.locsdk.LocationError;

/** Holder of the single-shot result callback; each pair of names bridges to the other. */
public interface LocateListener {
    interface LocateCallback {
        default void onLocation(DIDILocation location) { onSuccess(location); }

        default void onError(int errorCode, LocationError error) { onFail(errorCode, LocateError.of(error)); }

        default void onSuccess(DIDILocation location) { onLocation(location); }

        default void onFail(int errorCode, LocateError error) { onError(errorCode, (LocationError) error); }
    }
}
