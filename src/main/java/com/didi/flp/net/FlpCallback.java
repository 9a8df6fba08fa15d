package com.didi.flp.net;

import com.didi.flp.data_structure.NetLocation;

import java.util.List;

/** Answer to FLP's request for network fixes. */
public interface FlpCallback {
    void onLocations(long time, List<NetLocation> locations);

    void onError(int code);
}
