/*
 * The callback through which the FLP core hands out its results: locations in three formats, plus
 * status codes.
 */
package com.didi.flp;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

/** Output of the FLP core. */
public interface FlpListener {
    void onFlpLocation(FLPLocation location);

    void onDLocation(DLocation location);

    void onLocation(Location location);

    void onStatusChanged(int status);
}
