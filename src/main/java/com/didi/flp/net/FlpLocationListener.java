package com.didi.flp.net;

import android.location.Location;

/** FLP asks the app for network fixes around a GPS fix; answers go to the callback FLP set. */
public interface FlpLocationListener {
    void onLocation(long time, Location location);

    void setCallback(FlpCallback callback);
}
