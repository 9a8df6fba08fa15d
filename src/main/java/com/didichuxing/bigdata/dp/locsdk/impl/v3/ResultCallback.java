/*
 * Receives a strategy's continuing outcomes: each fix or each error arrives together with a
 * fixTime value.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationError;

/** Continuous results of a strategy. */
public interface ResultCallback {
    void onLocation(DIDILocation location, long fixTime);

    void onError(LocationError error, long fixTime);
}
